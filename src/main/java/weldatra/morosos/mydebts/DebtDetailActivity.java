package weldatra.morosos.mydebts;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import weldatra.morosos.R;
import weldatra.morosos.common.Constants;
import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.common.Utils;
import weldatra.morosos.database.ApiCaller;
import weldatra.morosos.database.Debt;

/**
 * Shows one debt (extraType 0) or one debtor (extraType 1), loaded by extraDebtId. Any other
 * extraType leaves debt null and the buttons with their layout backgrounds.
 */
public class DebtDetailActivity extends Activity {

    MyPrefs_ prefs;

    // 0 = debt, 1 = debtor
    int extraType;

    int extraDebtId;

    TextView debtDetailDate;
    TextView debtDetailDebtor;
    TextView debtDetailAmount;
    TextView debtDetailConcept;

    Button btnEdit;
    Button btnDelete;

    private Debt debt = null;

    /**
     * Called from the subclass's onViewChanged, after the views and listeners are bound, so the
     * buttons and TextViews are set by the time it runs.
     */
    void init() {
        // Set colors as Debt or Debtor
        if (extraType == Constants.TYPE_DEBT) {
            btnEdit.setBackgroundResource(R.drawable.button_red);
            btnDelete.setBackgroundResource(R.drawable.button_red);
        } else if (extraType == Constants.TYPE_DEBTOR) {
            btnEdit.setBackgroundResource(R.drawable.button_green);
            btnDelete.setBackgroundResource(R.drawable.button_green);
        }

        // Get the debt (or debtor)
        getDebt();

        // Bind the info into screen
        bindView();
    }

    /**
     * Listener for btnEdit button click.
     * Goes to the add screen, but passing the Debt ID (from Database) to edit it.
     */
    void onEditDebtClick() {
        AddDebtActivity_.intent(this)
                .extraType(extraType)
                .extraAddOrEdit(Constants.TYPE_EDIT)
                .extraDebtId(extraDebtId)
                .start();
        // Closing this screen means leaving the edit screen returns to the previous screen, not to
        // a detail view built from the data as it was before the edit.
        finish();
        overridePendingTransition(R.anim.slide_up_from_bottom_in, R.anim.fade_out);
    }

    /**
     * Listener for btnDelete button click.
     * Shows a dialog to confirm the delete. If is confirmed, deletes the debt from database.
     */
    void onDeleteDebtClick() {
        // Requires debt to have been loaded by init().
        showDeleteDebtDialog(extraDebtId, debt.getDebtor(), debt.getAmount());
    }

    /**
     * Calls ApiCaller to get the debt (or debtor) data from database and store into debt object
     */
    private void getDebt() {
        if (extraType == Constants.TYPE_DEBT) {
            debt = ApiCaller.getDebt(this, extraDebtId);
        } else if (extraType == Constants.TYPE_DEBTOR) {
            debt = ApiCaller.getDebtor(this, extraDebtId);
        }
    }

    /**
     * Binds into screen views the debt (or debtor) data stored into debt object
     */
    private void bindView() {
        // With no debt loaded, every view keeps its layout text.
        if (debt != null) {
            if (!TextUtils.isEmpty(debt.getDate())) {
                debtDetailDate.setText(debt.getDate());
            }
            if (!TextUtils.isEmpty(debt.getDebtor())) {
                debtDetailDebtor.setText(debt.getDebtor());
            }
            if (!TextUtils.isEmpty(debt.getConcept())) {
                debtDetailConcept.setText(debt.getConcept());
            } else {
                // An empty concept shows "-" so the field is never blank. An empty date or debtor
                // keeps its layout text instead.
                debtDetailConcept.setText("-");
            }
            // Shown unrounded here, while the list rows use Utils.roundFloat.
            debtDetailAmount.setText(String.valueOf(debt.getAmount()));
        }
    }

    /**
     * Shows a dialog with a message to remember what debt (or debtor) will delete. If finally user
     * confirms de deletion then call method to delete debt (or debtor) and finish activity showing previous screen.
     */
    private void showDeleteDebtDialog(final int debtId, String debtor, float amount) {
        // The message argument reads debtor, then amount and currency in brackets, e.g. a debtor
        // with 12.5 gives "<debtor> (12.5 <currency>)".
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.dialog_delete_debt_title))
                .setContentText(String.format(getString(R.string.dialog_delete_debt_msg), debtor + " (" + String.valueOf(amount)
                        + " " + Utils.getCurrency(prefs.currency().get())+")"))
                .setConfirmText(getString(R.string.delete))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The delete goes through deleteDebt, which also leaves this screen.
                        deleteDebt(debtId);
                        sDialog.dismissWithAnimation();
                    }
                })
                .setCancelText(getString(R.string.no))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Calls ApiCaller to delete the Debt (or Debtor) and finishes the DebtDetailActivity showing the previous screen without this debt
     */
    private void deleteDebt(int debtId) {
        if (extraType == Constants.TYPE_DEBT) {
            ApiCaller.deleteDebt(this, debtId);
        } else if (extraType == Constants.TYPE_DEBTOR) {
            ApiCaller.deleteDebtor(this, debtId);
        }
        // Goes through onBackPressed rather than finish() so the same exit animation plays as for
        // a manual back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must come after super.onBackPressed(), which finishes the activity, for the transition
        // to apply.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down_to_bottom_out);
    }
}
