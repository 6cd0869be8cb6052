/*
 * Exercises ApiCaller's calls on the debts and debtors tables against Robolectric's database: each
 * call touches only its own table, lists and searches sort newest first and match names exactly,
 * amounts come back rounded to two decimals, and a missing id yields null. Rows are built with
 * Screens.entry, which leaves the id unset, so ids are read back from the lists after each insert.
 */
package weldatra.morosos.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static weldatra.morosos.Screens.entry;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCallerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Joins name and date into one string per row, so a whole list's order is checked with one
     * assertion.
     */
    private static List<String> names(List<Debt> debts) {
        List<String> names = new ArrayList<>();
        for (Debt debt : debts) {
            names.add(debt.getDebtor() + "@" + debt.getDate());
        }
        return names;
    }

    @Test
    public void eachCallActsOnItsOwnTable() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "Book", 5f));
        ApiCaller.addDebtor(app, entry("2025-01-02", "Dora", "Rent", 7f));
        int anaId = ApiCaller.getAllDebts(app).get(0).getId();
        int doraId = ApiCaller.getAllDebtors(app).get(0).getId();

        assertEquals(Arrays.asList("Ana@2025-01-01"), names(ApiCaller.getAllDebts(app)));
        assertEquals(Arrays.asList("Dora@2025-01-02"), names(ApiCaller.getAllDebtors(app)));
        assertEquals(Arrays.asList("Ana"), ApiCaller.getMyDebtsName(app));
        assertEquals(Arrays.asList("Dora"), ApiCaller.getMyDebtorsName(app));
        // Each search uses the other table's name, to show it finds nothing across tables.
        assertTrue(ApiCaller.searchDebts(app, "Dora").isEmpty());
        assertTrue(ApiCaller.searchDebtors(app, "Ana").isEmpty());
        assertEquals("Book", ApiCaller.getDebt(app, anaId).getConcept());
        assertEquals("Rent", ApiCaller.getDebtor(app, doraId).getConcept());
        // The total sums the debts table alone; Dora's 7 is left out.
        assertEquals(5f, ApiCaller.getTotalDebtAmount(app), 0f);

        Debt dora = ApiCaller.getDebtor(app, doraId);
        dora.setAmount(9f);
        ApiCaller.editDebtor(app, dora);
        Debt ana = ApiCaller.getDebt(app, anaId);
        ana.setDebtor("Anabel");
        ApiCaller.editDebt(app, ana);
        assertEquals(9f, ApiCaller.getDebtor(app, doraId).getAmount(), 0f);
        assertEquals("Anabel", ApiCaller.getDebt(app, anaId).getDebtor());
        // Changing only the name leaves the amount as stored, since edit writes back the fields of
        // the object that was read.
        assertEquals(5f, ApiCaller.getDebt(app, anaId).getAmount(), 0f);

        ApiCaller.deleteDebt(app, anaId);
        assertTrue(ApiCaller.getAllDebts(app).isEmpty());
        assertEquals(1, ApiCaller.getAllDebtors(app).size());
        ApiCaller.deleteDebtor(app, doraId);
        assertTrue(ApiCaller.getAllDebtors(app).isEmpty());

        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 1f));
        ApiCaller.addDebtor(app, entry("2025-01-01", "Dora", "", 1f));
        // clearData empties both tables in one call.
        ApiCaller.clearData(app);
        assertTrue(ApiCaller.getAllDebts(app).isEmpty());
        assertTrue(ApiCaller.getAllDebtors(app).isEmpty());
    }

    @Test
    public void listsAndSearchesMatchTheExactNameNewestFirst() {
        // The same three rows go into each table in turn: pass 0 uses debts, pass 1 debtors.
        for (int type = 0; type < 2; type++) {
            Debt[] rows = {entry("2025-01-01", "Ana", "", 1f), entry("2025-03-01", "Anna", "", 1f),
                    entry("2025-02-01", "Ana", "", 1f)};
            for (Debt row : rows) {
                if (type == 0) {
                    ApiCaller.addDebt(app, row);
                } else {
                    ApiCaller.addDebtor(app, row);
                }
            }
            List<Debt> all = type == 0 ? ApiCaller.getAllDebts(app) : ApiCaller.getAllDebtors(app);
            List<Debt> found = type == 0 ? ApiCaller.searchDebts(app, "Ana") : ApiCaller.searchDebtors(app, "Ana");
            assertEquals(Arrays.asList("Anna@2025-03-01", "Ana@2025-02-01", "Ana@2025-01-01"), names(all));
            // Anna does not match Ana, so the search is exact, not a prefix match, and results
            // stay newest first.
            assertEquals(Arrays.asList("Ana@2025-02-01", "Ana@2025-01-01"), names(found));
        }
    }

    @Test
    public void amountsAndTheTotalRoundToTwoDecimals() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 2.456f));
        ApiCaller.addDebt(app, entry("2025-01-02", "Ana", "", 1.114f));

        // Newest first, so index 0 is the later 1.114 row, stored as 1.11; index 1 of the search
        // is the older 2.456, stored as 2.46.
        assertEquals(1.11f, ApiCaller.getAllDebts(app).get(0).getAmount(), 0f);
        assertEquals(2.46f, ApiCaller.searchDebts(app, "Ana").get(1).getAmount(), 0f);
        // The total, compared with zero tolerance, also comes back rounded to two places.
        assertEquals(3.57f, ApiCaller.getTotalDebtAmount(app), 0f);
    }

    @Test
    public void aMissingIdGivesNull() {
        ApiCaller.addDebt(app, entry("2025-01-01", "Ana", "", 1f));

        assertNull(ApiCaller.getDebt(app, 42));
        // Only a debt was added, so the debtors table gives null even for id 1.
        assertNull(ApiCaller.getDebtor(app, 1));
    }
}
