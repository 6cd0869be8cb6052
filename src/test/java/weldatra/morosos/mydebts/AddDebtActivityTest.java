/*
 * Tests the add form alone, opened with generated intents for each type in add mode with no id.
 * One test feeds it bad name and amount pairs and checks that each save is refused with the type's
 * own error dialog and nothing is stored; the other shows that a DatePicker fragment given a date
 * before it is shown opens on it and writes it into the form's date field.
 */
package weldatra.morosos.mydebts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weldatra.morosos.Screens.idle;
import static weldatra.morosos.Screens.latestSweetDialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import weldatra.morosos.R;
import weldatra.morosos.common.DatePicker;
import weldatra.morosos.database.ApiCaller;

@RunWith(RobolectricTestRunner.class)
public class AddDebtActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anEmptyNameOrAnAmountThatIsNoNumberShowsTheTypesErrorAndSavesNothing() {
        // Indexed by type: 0, debts, shows msg_adv_1 and 1, debtors, shows msg_adv_2.
        int[] messages = {R.string.msg_adv_1, R.string.msg_adv_2};
        for (int type = 0; type < 2; type++) {
            // An empty name, an empty amount and a lone dot that is no number; each case opens a
            // fresh form, so no earlier dialog is picked up.
            for (String[] fields : new String[][] {{"", "3"}, {"Ana", ""}, {"Ana", "."}}) {
                AddDebtActivity_ form = Robolectric.buildActivity(AddDebtActivity_.class,
                        AddDebtActivity_.intent(app).extraType(type).extraAddOrEdit(0).extraDebtId(-1).get()).setup().get();
                ((EditText) form.findViewById(R.id.etOweTo)).setText(fields[0]);
                ((EditText) form.findViewById(R.id.etAmount)).setText(fields[1]);
                form.findViewById(R.id.btnAddDebt).performClick();
                idle();

                SweetAlertDialog error = latestSweetDialog();
                assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
                assertEquals(app.getString(messages[type]), error.getContentText());
                // The form stays open after every refusal.
                assertFalse(form.isFinishing());
            }
        }
        // Both tables stay empty after all six attempts.
        assertTrue(ApiCaller.getAllDebts(app).isEmpty());
        assertTrue(ApiCaller.getAllDebtors(app).isEmpty());
    }

    @Test
    public void aDateSetOnThePickerIsTheOneItOpensWith() {
        AddDebtActivity_ form = Robolectric.buildActivity(AddDebtActivity_.class,
                AddDebtActivity_.intent(app).extraType(0).extraAddOrEdit(0).extraDebtId(-1).get()).setup().get();
        DatePicker picker = new DatePicker();
        // The month is zero-based here as well, so 1 shows as 02 once confirmed.
        picker.setDate(2020, 1, 3);
        picker.show(form.getSupportFragmentManager(), "datePicker");
        idle();

        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming without touching the dialog proves it opened on the preset date, and the
        // result lands in the hosting form's tvDate.
        assertEquals("2020-02-03", ((TextView) form.findViewById(R.id.tvDate)).getText().toString());
    }
}
