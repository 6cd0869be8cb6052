/*
 * Extends the debts list fragment with lifecycle hooks that fill its fields. onCreate builds the
 * preferences object, reads the type argument and fetches the list adapter, while its own
 * OnViewChangedNotifier is installed so that the listener registration lands on it. onCreateView
 * keeps the root view and onViewCreated fires the notifier. onViewChanged then looks up each view
 * through internalFindViewById, wires the button, list and search listeners and calls bindAdapter.
 * onDestroyView drops the view references, and the nested builder stores the type argument in a
 * Bundle for the new instance.
 */
package weldatra.morosos.mydebts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import weldatra.morosos.R;
import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.database.Debt;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyDebtsFragment_ extends MyDebtsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle key under which the builder writes argType and injectFragmentArguments_ reads it
     * back.
     */
    public static final String ARG_TYPE_ARG = "argType";

    /**
     * Private to this instance; onCreate makes it the current notifier while init_ registers this
     * fragment, so its later notifyViewChanged reaches onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backs getBean and putBean, with at most one entry per class; a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * internalFindViewById searches only under this root, so every lookup yields null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;

    public MyDebtsFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier hands back the notifier it displaces; restoring it right after init_ and
        // super.onCreate keeps the swap limited to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so prefs, argType and adapter are already set when the
        // parent's onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return contentView_ != null ? contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view returned by the parent wins; the layout is inflated only as a fallback, with
        // attachToRoot false because the fragment's container attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
        {
            contentView_ = inflater.inflate(R.layout.fragment_mydebts, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping these references lets the old view tree be collected while the fragment lives
        // on; onViewChanged fills them again for the next view.
        contentView_ = null;
        debtList = null;
        acTextViewSearch = null;
        tvTotalAmount = null;
        rootLayout = null;
        btnAddDebt = null;
        noDebtsData = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        prefs = new MyPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The adapter is obtained with the activity and this fragment as its two arguments.
        adapter = DebtListAdapter_.getInstance_(getActivity(), this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, when contentView_ already holds the root set in
        // onCreateView, so the lookups in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public <T extends Object> T getBean(Class<T> clazz)
    {
        // Unchecked cast of the stored value; a class never passed to putBean gives null.
        return (T)beans_.get(clazz);
    }

    public <T extends Object> void putBean(Class<T> clazz, T bean)
    {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // A lookup yields null when the layout lacks that id; the checks below skip wiring for
        // such views.
        debtList = hasViews.internalFindViewById(R.id.debtList);
        acTextViewSearch = hasViews.internalFindViewById(R.id.acTextViewSearch);
        tvTotalAmount = hasViews.internalFindViewById(R.id.tvTotalAmount);
        rootLayout = hasViews.internalFindViewById(R.id.rootLayout);
        btnAddDebt = hasViews.internalFindViewById(R.id.btnAddDebt);
        noDebtsData = hasViews.internalFindViewById(R.id.noDebtsData);
        if (btnAddDebt != null)
        {
            btnAddDebt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    openAddDebtScreen();
                }
            });
        }
        if (debtList != null)
        {
            debtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The adapter's item at the tapped position is cast to Debt before being
                    // handed on.
                    debtListItemClicked((Debt)parent.getAdapter().getItem(position));
                }
            });
        }
        // The same id as acTextViewSearch, fetched again as a TextView to attach the watcher.
        TextView searchTextView = hasViews.internalFindViewById(R.id.acTextViewSearch);
        if (searchTextView != null)
        {
            searchTextView.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s)
                {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // The arguments go in the order text, before, start, count, which differs from
                    // this callback's own start, before, count.
                    onSearchTextChange(s, before, start, count);
                }

            });
        }
        // Called last, once every view field above has been assigned.
        bindAdapter();
    }

    private void injectFragmentArguments_()
    {
        // Null when no Bundle was set, as with a fragment made by the bare constructor rather than
        // build().
        Bundle args = getArguments();
        if (args != null)
        {
            // If the key is absent, argType keeps its field default.
            if (args.containsKey(ARG_TYPE_ARG))
            {
                argType = args.getInt(ARG_TYPE_ARG);
            }
        }
    }



    /**
     * Chains on the Bundle args it inherits from FragmentBuilder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyDebtsFragment>
    {

        public MyDebtsFragment build()
        {
            MyDebtsFragment_ fragment_ = new MyDebtsFragment_();
            // The Bundle is attached before the fragment is returned; for example,
            // builder().argType(2).build() gives a fragment whose argType becomes 2 during
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ argType(int argType)
        {
            // Calling this twice keeps only the last value.
            args.putInt(ARG_TYPE_ARG, argType);
            return this;
        }

    }

}
