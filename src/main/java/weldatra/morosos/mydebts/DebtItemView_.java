/*
 * Builds a ready DebtItemView row: build constructs it, init_ creates prefs and registers the row
 * on its own notifier, and the forced onFinishInflate inflates item_debt into the row and
 * notifies. That runs onViewChanged, which finds the four text views that bind writes to.
 */
package weldatra.morosos.mydebts;

import android.content.Context;
import android.view.View;

import weldatra.morosos.R;
import weldatra.morosos.common.MyPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebtItemView_
    extends DebtItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DebtItemView_(Context context) {
        super(context);
        init_();
    }

    public static DebtItemView build(Context context) {
        DebtItemView_ instance = new DebtItemView_(context);
        // Called by hand because a row made in code is not inflated from XML; without it the text
        // views stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_debt, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the current notifier makes registerOnViewChangedListener attach this row to its
        // own notifier; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TxtViewListAdptData = hasViews.internalFindViewById(R.id.TxtViewListAdptData);
        TxtViewListAdptDebt = hasViews.internalFindViewById(R.id.TxtViewListAdptDebt);
        TxtViewListAdptDesc = hasViews.internalFindViewById(R.id.TxtViewListAdptDesc);
        TxtViewListAdptAmount = hasViews.internalFindViewById(R.id.TxtViewListAdptAmount);
    }

}
