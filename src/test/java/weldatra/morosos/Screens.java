/*
 * Shared helpers for the Robolectric tests: draining the main looper, building unsaved Debt rows,
 * and pressing buttons of the latest SweetAlertDialog.
 */
package weldatra.morosos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.shadows.ShadowDialog;

import weldatra.morosos.database.Debt;

/** Small helpers that the Robolectric tests share. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        // Runs the tasks due on the main looper, so the effects a click posts land before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Debt entry(String date, String name, String concept, float amount) {
        // The id stays unset; tests read the stored id back through ApiCaller after inserting.
        Debt debt = new Debt();
        debt.setDate(date);
        debt.setDebtor(name);
        debt.setConcept(concept);
        debt.setAmount(amount);
        return debt;
    }

    public static SweetAlertDialog latestSweetDialog() {
        // The cast fails if the latest dialog is of another kind, such as a date picker.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of a SweetAlertDialog, such as cn.pedant.SweetAlert.R.id.confirm_button. */
    public static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Idles after the click because the dialog may post a follow-up, such as a result dialog.
        idle();
    }
}
