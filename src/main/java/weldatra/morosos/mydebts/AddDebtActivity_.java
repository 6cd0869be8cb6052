/*
 * Extends AddDebtActivity to copy the launching Intent's extras into its type, add-or-edit and
 * debt id fields, bind the layout views, wire the save and date buttons, and then call init(). In
 * onCreate, init_ registers the listener and injects the extras before super.onCreate, so
 * setUpView already sees them when setContentView triggers onViewChanged and init(). setIntent
 * injects the extras again but does not rerun init, so the shown form is not refreshed.
 * IntentBuilder_ writes the extras under the same keys that injectExtras_ reads back.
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

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddDebtActivity_
    extends AddDebtActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys tie the builder to injectExtras_; any launcher that does not use IntentBuilder_
     * must put its ints under exactly these names.
     */
    public final static String EXTRA_TYPE_EXTRA = "extraType";
    public final static String EXTRA_ADD_OR_EDIT_EXTRA = "extraAddOrEdit";
    public final static String EXTRA_DEBT_ID_EXTRA = "extraDebtId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes registerOnViewChangedListener in init_ attach to this activity's
        // notifier; the old one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The extras were injected during init_, before this call, so the init() reached through
        // onViewChanged already has extraType, extraAddOrEdit and extraDebtId.
        setContentView(R.layout.activity_add_debt);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null for an id missing from the layout; only the two buttons are checked for null
        // before use.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after the content is set, so a new content view
        // binds the fields and runs init() again.
        super.setContentView(layoutResID);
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

    public static AddDebtActivity_.IntentBuilder_ intent(Context context) {
        return new AddDebtActivity_.IntentBuilder_(context);
    }

    public static AddDebtActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new AddDebtActivity_.IntentBuilder_(supportFragment);
    }

    public static AddDebtActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AddDebtActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; gives null for a class never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are filled before init(), since setUpView, setUpUI and setUpAds write to
        // them.
        lblDebtor = hasViews.internalFindViewById(R.id.lblDebtor);
        tvDate = hasViews.internalFindViewById(R.id.tvDate);
        etOweTo = hasViews.internalFindViewById(R.id.etOweTo);
        etAmount = hasViews.internalFindViewById(R.id.etAmount);
        etConcept = hasViews.internalFindViewById(R.id.etConcept);
        btnChangeDate = hasViews.internalFindViewById(R.id.btnChangeDate);
        btnAddDebt = hasViews.internalFindViewById(R.id.btnAddDebt);
        adView = hasViews.internalFindViewById(R.id.adView);
        if (btnAddDebt!= null) {
            btnAddDebt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddDebtActivity_.this.addDebt();
                }

            }
            );
        }
        if (btnChangeDate!= null) {
            btnChangeDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddDebtActivity_.this.changeDate();
                }

            }
            );
        }
        // Runs last so every view and click listener is in place before the form is filled.
        init();
    }

    private void injectExtras_() {
        // With no extras all three fields keep their default of 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves its field unchanged, so after setIntent a key absent from the
            // new Intent keeps the value read earlier.
            if (extras_.containsKey(EXTRA_TYPE_EXTRA)) {
                extraType = extras_.getInt(EXTRA_TYPE_EXTRA);
            }
            if (extras_.containsKey(EXTRA_ADD_OR_EDIT_EXTRA)) {
                extraAddOrEdit = extras_.getInt(EXTRA_ADD_OR_EDIT_EXTRA);
            }
            if (extras_.containsKey(EXTRA_DEBT_ID_EXTRA)) {
                extraDebtId = extras_.getInt(EXTRA_DEBT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed; init is not called again, so the views still show what
        // was loaded at creation.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddDebtActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddDebtActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), AddDebtActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddDebtActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then framework fragment,
            // then an Activity context. Otherwise a plain startActivity delivers no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AddDebtActivity_.IntentBuilder_ extraType(int extraType) {
            // Each extra setter returns the builder, so calls chain, e.g.
            // extraType(...).extraAddOrEdit(...).extraDebtId(...).
            return super.extra(EXTRA_TYPE_EXTRA, extraType);
        }

        public AddDebtActivity_.IntentBuilder_ extraAddOrEdit(int extraAddOrEdit) {
            return super.extra(EXTRA_ADD_OR_EDIT_EXTRA, extraAddOrEdit);
        }

        public AddDebtActivity_.IntentBuilder_ extraDebtId(int extraDebtId) {
            return super.extra(EXTRA_DEBT_ID_EXTRA, extraDebtId);
        }

    }

}
