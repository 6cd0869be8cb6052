/*
 * Drives the whole app under Robolectric from its launcher intent, one test per user job:
 * switching tabs, listing, searching, adding, editing, deleting, opening a detail, choosing a
 * currency, and exporting, importing and wiping the database. Entries are seeded straight through
 * ApiCaller before start(), so the main screen builds its lists from them. The view helpers read
 * the field main, which start() must set first. After each action idle() drains the main looper so
 * posted work lands before the asserts, and dialogs are fetched as the latest one shown, so each
 * check must follow the action that opened it.
 */
package weldatra.morosos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weldatra.morosos.Screens.entry;
import static weldatra.morosos.Screens.idle;
import static weldatra.morosos.Screens.latestSweetDialog;
import static weldatra.morosos.Screens.press;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.common.Utils;
import weldatra.morosos.database.ApiCaller;
import weldatra.morosos.database.Debt;
import weldatra.morosos.main.MainActivity_;
import weldatra.morosos.mydebts.AddDebtActivity_;
import weldatra.morosos.mydebts.DebtDetailActivity_;
import weldatra.morosos.mydebts.MyDebtsFragment_;
import weldatra.morosos.settings.SettingsFragment_;

/** One test a job of the app, each run from the launcher activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Background colour expected on the chosen tab's title; the other titles must be transparent.
     */
    private static final int BLUE = 0x330000FF;
    /**
     * Text colour expected for debtor amounts and their total, where debt amounts show in red.
     */
    private static final int GREEN = 0xFF008000;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the running main activity, set by start() and read by every view helper, so
     * those helpers throw a null pointer if called before start().
     */
    private ActivityController<MainActivity_> main;

    /** Starts the app from the launcher intent that the manifest declares. */
    private MainActivity_ start() {
        // The launcher intent comes from the manifest, so the next assertion checks that the
        // manifest points the launcher at the generated MainActivity_.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity_.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible; idle() then drains
        // tasks the activity posted while starting.
        main = Robolectric.buildActivity(MainActivity_.class, launch).setup();
        idle();
        return main.get();
    }

    private <T extends View> T view(int id) {
        // The caller's assignment picks T, so a view of the wrong type fails with a
        // ClassCastException at the call site.
        return main.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after the click lets fragment transactions and posted UI updates land before the
        // caller asserts.
        idle();
    }

    private Fragment shownFragment() {
        // Returns whichever fragment the main container holds now: the list fragment or the
        // settings fragment.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private ListView list() {
        return view(R.id.debtList);
    }

    private View row(int position) {
        ListView list = list();
        // Builds the row fresh from the adapter with no view to recycle, instead of reading a
        // laid-out child.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        // The cast to TextView also reads EditText fields, since EditText extends TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so it works for any activity, not only main.
        return text(activity.getWindow().getDecorView(), id);
    }

    private String total() {
        return text(main.get(), R.id.tvTotalAmount);
    }

    /** Long-presses a row and picks an item of its context menu, as a user does. */
    private void contextMenu(int position, String itemTitle) {
        ListView list = list();
        // showContextMenuForChild returns true only when a menu was built and shown; the child at
        // that position must already be laid out.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
        idle();
        // Robolectric shows the context menu as a dialog whose list holds the item titles;
        // matching by title keeps the test independent of item order.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(itemTitle)) {
                shadowOf(items).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached only when no title matched, so a renamed or missing menu item fails the test
        // with its name.
        throw new AssertionError("no menu item " + itemTitle);
    }

    private Intent nextStarted() {
        // Robolectric records started intents instead of launching them; each call pops the next
        // one.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheTabsTheDebtsListAndTheBanner() {
        start();

        assertTrue(shownFragment() instanceof MyDebtsFragment_);
        // argType 0 marks the debts list and 1 the debtors list, as the tab test below also
        // checks.
        assertEquals(0, shownFragment().getArguments().getInt("argType"));
        assertEquals(app.getString(R.string.no_debts_data), text(main.get(), R.id.noDebtsData));
        assertEquals(View.VISIBLE, view(R.id.noDebtsData).getVisibility());
        assertEquals(app.getString(R.string.tab_debts), text(main.get(), R.id.tabDebts));
        assertEquals(app.getString(R.string.tab_debtors), text(main.get(), R.id.tabDebtors));
        assertEquals(app.getString(R.string.tab_database), text(main.get(), R.id.tabDatabase));
        assertTrue(view(R.id.adView) instanceof AdView);
    }

    @Test
    public void eachTabHighlightsItselfAndPutsItsScreen() {
        start();
        // Each pair is a tab title and the selector line under it; the order ends on Debts so the
        // test finishes on the start screen.
        int[][] tabs = {
                {R.id.tabDebtors, R.id.tabDebtorsSelector},
                {R.id.tabDatabase, R.id.tabDatabaseSelector},
                {R.id.tabDebts, R.id.tabDebtsSelector}};
        for (int[] tab : tabs) {
            click(tab[0]);
            for (int[] other : tabs) {
                // Comparing the array references is enough, since each pair object appears once.
                boolean chosen = other == tab;
                TextView title = view(other[0]);
                assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, view(other[1]).getVisibility());
                assertEquals(chosen ? BLUE : Color.TRANSPARENT, ((ColorDrawable) title.getBackground()).getColor());
                assertEquals(chosen ? 0xFF0000C0 : 0xFF606060, title.getCurrentTextColor());
            }
            // The database tab swaps in settings; the other two reuse the list fragment with a
            // different argType and empty-list text.
            if (tab[0] == R.id.tabDatabase) {
                assertTrue(shownFragment() instanceof SettingsFragment_);
            } else {
                assertEquals(tab[0] == R.id.tabDebts ? 0 : 1, shownFragment().getArguments().getInt("argType"));
                assertEquals(app.getString(tab[0] == R.id.tabDebts ? R.string.no_debts_data : R.string.no_debtors_data),
                        text(main.get(), R.id.noDebtsData));
            }
        }
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeaves() {
        MainActivity_ activity = start();

        // The first back press only warns with a toast and keeps the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());

        // After a 2000 ms wait the earlier press has expired, so this press counts as a new first
        // one and again only warns.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // 1900 ms later is inside the two-second window of the previous press, so this one
        // finishes the activity.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debtsListShowsRowsNewestFirstAndTheTotalInRed() {
        // Seeded oldest first before start(), so the first list build sees them and row 0 being
        // the later entry shows the list sorts newest first.
        ApiCaller.addDebt(app, entry("2025-03-01", "Ana", "Lunch", 12.25f));
        ApiCaller.addDebt(app, entry("2025-03-02", "Bob", "", 7.5f));
        start();

        assertEquals(2, list().getCount());
        View newest = row(0);
        // The date cell gets a colon and a space appended, an empty concept shows as a dash, and
        // amounts get two decimals and the euro sign as the default currency.
        assertEquals("2025-03-02: ", text(newest, R.id.TxtViewListAdptData));
        assertEquals("Bob", text(newest, R.id.TxtViewListAdptDebt));
        assertEquals("-", text(newest, R.id.TxtViewListAdptDesc));
        assertEquals("7.50 €", text(newest, R.id.TxtViewListAdptAmount));
        assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.TxtViewListAdptAmount)).getCurrentTextColor());
        assertEquals("Lunch", text(row(1), R.id.TxtViewListAdptDesc));
        // The total is 12.25 + 7.5 = 19.75, formatted like the row amounts.
        assertEquals("19.75 €", total());
        assertEquals(Color.RED, ((TextView) view(R.id.tvTotalAmount)).getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.noDebtsData).getVisibility());
    }

    @Test
    public void debtorsListShowsItsOwnRowsAndTheTotalInGreen() {
        // A debt is seeded too, to show that the debtors tab lists only the debtors table and its
        // total leaves debts out.
        ApiCaller.addDebt(app, entry("2025-03-01", "Ana", "", 1f));
        ApiCaller.addDebtor(app, entry("2025-04-01", "Dora", "Rent", 300f));
        start();
        click(R.id.tabDebtors);

        assertEquals(1, list().getCount());
        assertEquals("Dora", text(row(0), R.id.TxtViewListAdptDebt));
        assertEquals("300.00 €", text(row(0), R.id.TxtViewListAdptAmount));
        assertEquals(GREEN, ((TextView) row(0).findViewById(R.id.TxtViewListAdptAmount)).getCurrentTextColor());
        assertEquals("300.00 €", total());
        assertEquals(GREEN, ((TextView) view(R.id.tvTotalAmount)).getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.noDebtsData).getVisibility());
    }

    @Test
    public void searchSuggestsNamesAndFiltersTheRowsAndTotal() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 1f));
        ApiCaller.addDebt(app, entry("2025-01-02", "Ana", "", 2f));
        ApiCaller.addDebt(app, entry("2025-01-03", "Bob", "", 4f));
        start();
        AutoCompleteTextView search = view(R.id.acTextViewSearch);

        // The suggestion adapter holds one entry per name: three rows but only two names.
        assertEquals(2, search.getAdapter().getCount());
        // setText fires the search at once, keeping only Ana's rows: 1 + 2 = 3.00.
        search.setText("Ana");
        assertEquals(2, list().getCount());
        assertEquals("3.00 €", total());
        // Clearing the search restores all three rows and the full 7.00 total.
        search.setText("");
        assertEquals(3, list().getCount());
        assertEquals("7.00 €", total());
    }

    @Test
    public void plusButtonAddsAnEntryWithAPickedDate() {
        start();
        click(R.id.btnAddDebt);
        // The plus button only sends an intent; the form is built here from that intent, since
        // Robolectric does not launch it.
        Intent intent = nextStarted();
        assertEquals(AddDebtActivity_.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping main mirrors leaving it, so the later restart and resume can reload
        // the list.
        main.pause().stop();

        AddDebtActivity_ form = Robolectric.buildActivity(AddDebtActivity_.class, intent).setup().get();
        assertEquals(app.getString(R.string.owe_to), text(form, R.id.lblDebtor));
        // The form opens with today's date in the app's date format and, for the debts type, a red
        // add button.
        assertEquals(Utils.convertLongDate(System.currentTimeMillis()), text(form, R.id.tvDate));
        assertEquals(R.drawable.button_red, shadowOf(form.findViewById(R.id.btnAddDebt).getBackground()).getCreatedFromResId());

        form.findViewById(R.id.btnChangeDate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 shows as 05 in tvDate.
        picker.updateDate(2025, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2025-05-06", text(form, R.id.tvDate));

        ((EditText) form.findViewById(R.id.etOweTo)).setText("Carla");
        ((EditText) form.findViewById(R.id.etAmount)).setText("20.5");
        form.findViewById(R.id.btnAddDebt).performClick();
        // A valid save finishes the form at once, without idling.
        assertTrue(form.isFinishing());

        // Coming back to main must reload the list from the database, since the new row was
        // written while main was stopped.
        main.restart().resume();
        idle();
        assertEquals(1, list().getCount());
        assertEquals("Carla", text(row(0), R.id.TxtViewListAdptDebt));
        assertEquals("2025-05-06: ", text(row(0), R.id.TxtViewListAdptData));
        assertEquals("20.50 €", total());
    }

    @Test
    public void editFromTheContextMenuOrTheDetailOpensTheFilledForm() {
        ApiCaller.addDebt(app, entry("2025-02-01", "Ana", "Book", 5f));
        // addDebt takes the row without an id, so the stored id is read back for the lookups
        // below.
        int id = ApiCaller.getAllDebts(app).get(0).getId();
        start();

        contextMenu(0, app.getString(R.string.edit));
        Intent intent = nextStarted();
        // extraAddOrEdit is 1 for edit and 0 for add, as AddDebtActivityTest also uses.
        assertEquals(1, intent.getIntExtra("extraAddOrEdit", -1));
        AddDebtActivity_ form = Robolectric.buildActivity(AddDebtActivity_.class, intent).setup().get();
        assertEquals("Ana", text(form, R.id.etOweTo));
        // The amount field shows the float's own string, one decimal here, not the two-decimal
        // list format.
        assertEquals("5.0", text(form, R.id.etAmount));
        assertEquals("Book", text(form, R.id.etConcept));
        assertEquals("2025-02-01", text(form, R.id.tvDate));
        ((EditText) form.findViewById(R.id.etAmount)).setText("6,5");
        form.findViewById(R.id.btnAddDebt).performClick();
        assertEquals(6.5f, ApiCaller.getDebt(app, id).getAmount(), 0f);
        assertEquals(1, ApiCaller.getAllDebts(app).size());

        // The detail screen is built from its generated intent builder with type 0, the debts
        // table, and the row's id.
        DebtDetailActivity_ detail = Robolectric.buildActivity(DebtDetailActivity_.class,
                DebtDetailActivity_.intent(app).extraType(0).extraDebtId(id).get()).setup().get();
        detail.findViewById(R.id.btnEdit).performClick();
        Intent fromDetail = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddDebtActivity_.class.getName(), fromDetail.getComponent().getClassName());
        assertEquals(1, fromDetail.getIntExtra("extraAddOrEdit", -1));
        assertEquals(id, fromDetail.getIntExtra("extraDebtId", -1));
        // Edit from the detail starts the form with the same id and closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deleteAsksNamingPersonAndAmountThenRemoves() {
        // Ana is newer, so she is row 0; the prompt names her with the amount's plain float
        // string.
        ApiCaller.addDebt(app, entry("2025-02-02", "Ana", "", 5f));
        ApiCaller.addDebt(app, entry("2025-02-01", "Bob", "", 3f));
        start();

        contextMenu(0, app.getString(R.string.delete));
        SweetAlertDialog ask = latestSweetDialog();
        assertEquals(String.format(app.getString(R.string.dialog_delete_debt_msg), "Ana (5.0 €)"), ask.getContentText());
        // Cancel keeps both rows.
        press(ask, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(2, list().getCount());

        contextMenu(0, app.getString(R.string.delete));
        // Confirm removes Ana, and the list and total refresh without a restart, leaving Bob's
        // 3.00.
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(1, list().getCount());
        assertEquals("3.00 €", total());

        int bob = ApiCaller.getAllDebts(app).get(0).getId();
        DebtDetailActivity_ detail = Robolectric.buildActivity(DebtDetailActivity_.class,
                DebtDetailActivity_.intent(app).extraType(0).extraDebtId(bob).get()).setup().get();
        detail.findViewById(R.id.btnDelete).performClick();
        idle();
        // The detail's delete asks the same way; confirming empties the table and closes the
        // screen.
        assertTrue(latestSweetDialog().getContentText().contains("Bob (3.0 €)"));
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(ApiCaller.getAllDebts(app).isEmpty());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tappingARowOpensItsDetail() {
        ApiCaller.addDebtor(app, entry("2025-06-07", "Dora", "", 4.5f));
        start();
        click(R.id.tabDebtors);
        ListView list = list();
        // performItemClick fires the list's item listener directly with the first laid-out row.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent intent = nextStarted();
        assertEquals(DebtDetailActivity_.class.getName(), intent.getComponent().getClassName());
        DebtDetailActivity_ detail = Robolectric.buildActivity(DebtDetailActivity_.class, intent).setup().get();
        assertEquals("2025-06-07", text(detail, R.id.debtDetailDate));
        assertEquals("Dora", text(detail, R.id.debtDetailDebtor));
        // The detail shows the raw float string and an empty concept as a dash; a debtor gets a
        // green edit button.
        assertEquals("4.5", text(detail, R.id.debtDetailAmount));
        assertEquals("-", text(detail, R.id.debtDetailConcept));
        assertEquals(R.drawable.button_green, shadowOf(detail.findViewById(R.id.btnEdit).getBackground()).getCreatedFromResId());
    }

    @Test
    public void chosenCurrencyIsStoredAndShown() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 5f));
        start();
        click(R.id.tabDatabase);
        Spinner spinner = view(R.id.spinnerCurrency);
        String[] names = {"Euro", "Dollar", "Pound", "Yen", "Ruble"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], spinner.getAdapter().getItem(i).toString());
        }

        // The stored preference is the chosen position: picking item 1 stores 1, and rows then
        // show the dollar sign.
        spinner.setSelection(1);
        idle();
        assertEquals(1, (int) new MyPrefs_(app).currency().get());
        // Switching back to debts rebuilds the list, so the rows and the total pick up the new
        // symbol.
        click(R.id.tabDebts);
        assertEquals("5.00 $", text(row(0), R.id.TxtViewListAdptAmount));
        assertEquals("5.00 $", total());
    }

    @Test
    public void exportCopiesTheDatabaseToTheAppFolder() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 5f));
        start();
        click(R.id.tabDatabase);
        click(R.id.exportData);
        // The first dialog only asks; the copy runs after confirm.
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);

        SweetAlertDialog done = latestSweetDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlerType());
        // The success text names the folder, and the copy named BDMorosos sits in Morosos under
        // external storage with the same byte length as the app's database file.
        assertEquals(String.format(app.getString(R.string.data_mgt_export_success), "/sdcard/Morosos"), done.getContentText());
        File copy = new File(Environment.getExternalStorageDirectory(), "Morosos/BDMorosos");
        assertTrue(copy.exists());
        assertEquals(app.getDatabasePath("BDMorosos").length(), copy.length());
    }

    @Test
    public void importRestoresTheExportedEntries() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 5f));
        start();
        click(R.id.tabDatabase);
        click(R.id.exportData);
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // Bob is added after the export, so the import must drop him and bring back only Ana.
        ApiCaller.addDebt(app, entry("2025-01-02", "Bob", "", 1f));

        click(R.id.importData);
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(app.getString(R.string.data_mgt_import_success), latestSweetDialog().getContentText());
        List<Debt> debts = ApiCaller.getAllDebts(app);
        assertEquals(1, debts.size());
        assertEquals("Ana", debts.get(0).getDebtor());
    }

    @Test
    public void deleteAllDataEmptiesBothLists() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 5f));
        ApiCaller.addDebtor(app, entry("2025-01-01", "Dora", "", 2f));
        start();
        click(R.id.tabDatabase);
        click(R.id.deleteData);
        // Wiping covers both tables, so each tab then shows an empty list, the notice and a zero
        // total.
        press(latestSweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(app.getString(R.string.data_mgt_delete_success), latestSweetDialog().getContentText());

        for (int tab : new int[] {R.id.tabDebts, R.id.tabDebtors}) {
            click(tab);
            assertEquals(0, list().getCount());
            assertEquals(View.VISIBLE, view(R.id.noDebtsData).getVisibility());
            assertEquals("0.00 €", total());
        }
    }
}
