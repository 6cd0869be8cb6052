/*
 * Extends the settings fragment with lifecycle hooks. onCreate builds prefs and registers this
 * fragment on its own OnViewChangedNotifier. onViewCreated fires that notifier, so onViewChanged
 * finds the currency spinner and the three action views, binds each present action view's click to
 * its handler and finally calls init. onDestroyView clears the view references, getBean and
 * putBean keep a per-instance map keyed by class, and the nested builder returns an instance with
 * the builder's Bundle attached.
 */
package weldatra.morosos.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import weldatra.morosos.R;
import weldatra.morosos.common.MyPrefs_;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_ extends SettingsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier only for the span of onCreate, so the registration in init_ lands
     * here and not on another fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private View contentView_;

    public SettingsFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The displaced notifier is kept so it can be restored once init_ and super.onCreate have
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Yields null before onCreateView and after onDestroyView, when no root is held.
        return contentView_ != null ? contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent's view is used if it returns one; otherwise fragment_settings is inflated,
        // not attached, for the container to attach.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
        {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
        // Both references are set again by onViewChanged before init runs for a new view.
        spinnerCurrency = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        // Set during onCreate, which comes before onViewCreated, so prefs is ready by the time
        // init reads it.
        prefs = new MyPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, once contentView_ holds the root from onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public <T extends Object> T getBean(Class<T> clazz)
    {
        return (T)beans_.get(clazz);
    }

    public <T extends Object> void putBean(Class<T> clazz, T bean)
    {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Assigned before init is called at the end of this method, because init configures this
        // spinner.
        spinnerCurrency = hasViews.internalFindViewById(R.id.spinnerCurrency);
        View exportDataView = hasViews.internalFindViewById(R.id.exportData);
        View importDataView = hasViews.internalFindViewById(R.id.importData);
        View deleteDataView = hasViews.internalFindViewById(R.id.deleteData);
        // Each action view is wired only if the layout contains its id; a missing one gets no
        // click handler.
        if (exportDataView != null)
        {
            exportDataView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    onExportDataClick();
                }

            });
        }
        if (importDataView != null)
        {
            importDataView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    onImportDataClick();
                }

            });
        }
        if (deleteDataView != null)
        {
            deleteDataView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    onDeleteDataClick();
                }

            });
        }
        // Called last, when spinnerCurrency and prefs are both assigned, as init requires.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {

        public SettingsFragment build()
        {
            SettingsFragment_ fragment_ = new SettingsFragment_();
            // This builder adds no keys of its own, so the Bundle holds only what the base
            // FragmentBuilder placed in it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
