/*
 * Extends MainActivity to bind its layout views, wire the three tab clicks and delay the
 * back-press reset. onCreate swaps in this activity's own OnViewChangedNotifier while init_
 * registers the activity as a listener, then restores the previous notifier. The later
 * setContentView makes that notifier call onViewChanged, which fills the view fields, attaches the
 * click listeners and only then calls init(). The static intent methods return an IntentBuilder_
 * that starts this activity from a Context or from either kind of Fragment.
 */
package weldatra.morosos.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import weldatra.morosos.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one, so the
        // registerOnViewChangedListener call inside init_ attaches to it; the old notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate and is the only place the layout is set, so view binding
        // and init() happen here through the overridden setContentView.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById gives null for an id missing from the layout; onViewChanged checks only the
        // three tab views for null before using them.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies after the content is set, so replacing the content view
     * binds every field again and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    /**
     * Accepts a framework android.app.Fragment; the builder takes its host activity as the
     * context.
     */
    public static MainActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored value; a class that was never put gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any listener or init() runs, because selectTab and setUpAds
        // use them.
        tabDebtsSelector = hasViews.internalFindViewById(R.id.tabDebtsSelector);
        tabDebtorsSelector = hasViews.internalFindViewById(R.id.tabDebtorsSelector);
        tabDatabaseSelector = hasViews.internalFindViewById(R.id.tabDatabaseSelector);
        tabDebts = hasViews.internalFindViewById(R.id.tabDebts);
        tabDebtors = hasViews.internalFindViewById(R.id.tabDebtors);
        tabDatabase = hasViews.internalFindViewById(R.id.tabDatabase);
        adView = hasViews.internalFindViewById(R.id.adView);
        if (tabDebts!= null) {
            tabDebts.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabDebtsSelected();
                }

            }
            );
        }
        if (tabDebtors!= null) {
            tabDebtors.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabDebtorsSelected();
                }

            }
            );
        }
        if (tabDatabase!= null) {
            tabDatabase.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabDatabaseSelected();
                }

            }
            );
        }
        // Called last so that adView and the tab views are bound before the first fragment is
        // shown and the ad is loaded.
        init();
    }

    @Override
    void releaseBack() {
        // Posts the reset to the UI thread 2000 ms later, so after the first back press isExit
        // stays true for two seconds and a second press in that window exits.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.releaseBack();
            }

        }
        , 2000L);
    }

    /**
     * Holds at most one of fragment_ and fragmentSupport_, depending on which constructor built
     * it; startForResult uses that field to decide who launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then framework fragment,
         * then an Activity context. A non-Activity context falls back to startActivity, which
         * delivers no result and drops requestCode.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The same PostActivityStarter over the builder's context is returned whichever branch
            // launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
