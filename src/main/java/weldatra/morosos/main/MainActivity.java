package weldatra.morosos.main;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import weldatra.morosos.R;
import weldatra.morosos.common.Constants;
import weldatra.morosos.mydebts.MyDebtsFragment_;
import weldatra.morosos.settings.SettingsFragment_;

/**
 * Hosts the three tabs in R.id.main_container. The MainActivity_ subclass sets the layout, binds
 * the view fields and calls init(); started directly, those fields stay null and init() never
 * runs.
 */
public class MainActivity extends FragmentActivity {

    //region Private members
    private boolean isExit = false;

    private int TAB_DEBTS = 0;
    private int TAB_DEBTORS = 1;
    private int TAB_DATABASE = 2;
    //endregion

    //region Views
    View tabDebtsSelector;

    View tabDebtorsSelector;

    View tabDatabaseSelector;

    TextView tabDebts;

    TextView tabDebtors;

    TextView tabDatabase;

    AdView adView;
    //endregion

    //region Activity Methods
    void init() {
        // Opens on the debts list, as the debts tab does.
        putFragment(MyDebtsFragment_.builder().argType(Constants.TYPE_DEBT).build());
        setUpAds();
    }
    //endregion

    //region View Methods
    private void setUpAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Will put a new <code>Fragment</code> into the main container
     *
     * @param fragment the new fragment to be shown
     */
    private void putFragment(Fragment fragment) {
        // replace detaches whatever fragment was in the container, so only one tab's fragment is
        // attached at a time. Nothing is added to the back stack, so Back never returns to a
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
    //endregion

    //region Event Methods
    void onTabDebtsSelected() {
        selectTab(TAB_DEBTS);
        putFragment(MyDebtsFragment_.builder().argType(Constants.TYPE_DEBT).build());
    }

    void onTabDebtorsSelected() {
        selectTab(TAB_DEBTORS);
        putFragment(MyDebtsFragment_.builder().argType(Constants.TYPE_DEBTOR).build());
    }

    void onTabDatabaseSelected() {
        selectTab(TAB_DATABASE);
        putFragment(SettingsFragment_.builder().build());
    }
    //endregion

    //region Utils Methods
    /**
     * Will make the selection of the three buttons disables and will highlight the current selected option
     */
    private void selectTab(int tab) {
        //Hide the selectors
        tabDebtsSelector.setVisibility(View.INVISIBLE);
        tabDebtorsSelector.setVisibility(View.INVISIBLE);
        tabDatabaseSelector.setVisibility(View.INVISIBLE);

        //Update the style of the text
        tabDebts.setTextAppearance(this, R.style.tab_unselected);
        tabDebtors.setTextAppearance(this, R.style.tab_unselected);
        tabDatabase.setTextAppearance(this, R.style.tab_unselected);

        // All three tabs were reset above, so only the matching tab is highlighted here. A value
        // other than 0 to 2 leaves every tab unselected.
        if (tab == TAB_DEBTS) {
            //Show the selector
            tabDebtsSelector.setVisibility(View.VISIBLE);
            //Update styles
            tabDebts.setTextAppearance(this, R.style.tab_selected);
            tabDebts.setBackgroundColor(getResources().getColor(R.color.blue_color_transparency));
            tabDebtors.setBackgroundColor(getResources().getColor(R.color.transparent));
            tabDatabase.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (tab == TAB_DEBTORS) {
            //Show the selector
            tabDebtorsSelector.setVisibility(View.VISIBLE);
            //Update styles
            tabDebtors.setTextAppearance(this, R.style.tab_selected);
            tabDebts.setBackgroundColor(getResources().getColor(R.color.transparent));
            tabDebtors.setBackgroundColor(getResources().getColor(R.color.blue_color_transparency));
            tabDatabase.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (tab == TAB_DATABASE) {
            //Show the selector
            tabDatabaseSelector.setVisibility(View.VISIBLE);
            //Update styles
            tabDatabase.setTextAppearance(this, R.style.tab_selected);
            tabDebts.setBackgroundColor(getResources().getColor(R.color.transparent));
            tabDebtors.setBackgroundColor(getResources().getColor(R.color.transparent));
            tabDatabase.setBackgroundColor(getResources().getColor(R.color.blue_color_transparency));
        }
    }

    @Override
    public void onBackPressed() {
        // Double-press to exit. The first press only arms isExit and shows a toast. releaseBack
        // disarms it again (2000 ms later in MainActivity_), so only a second press inside that
        // window closes the activity.
        if (isExit) {
            super.onBackPressed();
        } else {
            this.isExit = true;
            releaseBack();
            Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disarms the exit flag at once here. MainActivity_ overrides this to wait 2000 ms.
     */
    void releaseBack() {
        isExit = false;
    }
    //endregion

    //region Ad Methods
    @Override
    protected void onDestroy() {
        // The ad view follows the activity lifecycle: destroyed and paused before the super call,
        // resumed after it.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
    //endregion
}
