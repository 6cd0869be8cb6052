/*
 * Extends the detail screen with its wiring: it reads the intent extras, creates the preferences,
 * finds the views, attaches the button clicks and offers a builder for intents that open it.
 * onCreate reads the extras before the layout is set, and setting the layout fires onViewChanged.
 * That finds the views, hooks btnEdit and btnDelete, then calls init() so the record is loaded and
 * shown with extraType and extraDebtId already in place. The static intent(...) methods return an
 * IntentBuilder_ whose extraType and extraDebtId calls put the same keys that injectExtras_ reads
 * back.
 */
package weldatra.morosos.mydebts;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import weldatra.morosos.R;
import weldatra.morosos.common.MyPrefs_;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebtDetailActivity_
    extends DebtDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are the ones
     * told when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys used both by the builder setters below and by injectExtras_, so writer and reader
     * share one spelling.
     */
    public final static String EXTRA_TYPE_EXTRA = "extraType";
    public final static String EXTRA_DEBT_ID_EXTRA = "extraDebtId";
    /**
     * Bean store for BeanHolder, keyed by class; a second put with the same key replaces the
     * first, and getBean returns null for a key never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so that registerOnViewChangedListener inside
        // init_ attaches to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before setContentView below: prefs and the extras have to be ready when
        // onViewChanged calls init(), which reads extraType and extraDebtId to load the record.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so it ends in onViewChanged and therefore in init().
        setContentView(R.layout.activity_debt_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new MyPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners after the layout is attached, so the
        // lookups in onViewChanged find the new views; calling any of them again reruns
        // onViewChanged and so init(), reloading the record.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DebtDetailActivity_.IntentBuilder_ intent(Context context) {
        return new DebtDetailActivity_.IntentBuilder_(context);
    }

    public static DebtDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DebtDetailActivity_.IntentBuilder_(fragment);
    }

    public static DebtDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DebtDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must be a TextView or Button in the layout. An id missing from the layout
        // leaves its field null.
        debtDetailDate = hasViews.internalFindViewById(R.id.debtDetailDate);
        debtDetailDebtor = hasViews.internalFindViewById(R.id.debtDetailDebtor);
        debtDetailAmount = hasViews.internalFindViewById(R.id.debtDetailAmount);
        debtDetailConcept = hasViews.internalFindViewById(R.id.debtDetailConcept);
        btnEdit = hasViews.internalFindViewById(R.id.btnEdit);
        btnDelete = hasViews.internalFindViewById(R.id.btnDelete);
        // A listener is attached only when the button was found.
        if (btnEdit!= null) {
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebtDetailActivity_.this.onEditDebtClick();
                }
            }

            );
        }
        if (btnDelete!= null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebtDetailActivity_.this.onDeleteDebtClick();
                }
            }

            );
        }
        // Runs last so the buttons exist before init() recolours them and the text views exist
        // before bindView fills them.
        init();
    }

    private void injectExtras_() {
        // Missing extras or missing keys leave extraType and extraDebtId unchanged, which on a
        // fresh instance means Java's default of zero.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_TYPE_EXTRA)) {
                extraType = extras_.getInt(EXTRA_TYPE_EXTRA);
            }
            if (extras_.containsKey(EXTRA_DEBT_ID_EXTRA)) {
                extraDebtId = extras_.getInt(EXTRA_DEBT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the replacement intent, but the record on screen is only
        // reloaded when init() runs again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DebtDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DebtDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context; the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), DebtDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DebtDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: support fragment, then platform fragment, then Activity. A plain Context falls
         * back to startActivity, which gives no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public DebtDetailActivity_.IntentBuilder_ extraType(int extraType) {
            // Stored under the key injectExtras_ reads; returns the builder for chaining, as in
            // intent(ctx).extraDebtId(id).extraType(t).start().
            return super.extra(EXTRA_TYPE_EXTRA, extraType);
        }

        public DebtDetailActivity_.IntentBuilder_ extraDebtId(int extraDebtId) {
            return super.extra(EXTRA_DEBT_ID_EXTRA, extraDebtId);
        }

    }

}
