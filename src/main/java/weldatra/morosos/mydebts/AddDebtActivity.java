/*
 * Form for adding or editing one debt record, either money the user owes (TYPE_DEBT) or money owed
 * to the user (TYPE_DEBTOR), chosen by extraType. extraAddOrEdit picks between a new entry dated
 * today and an existing one loaded by extraDebtId. init must run after the views are bound and the
 * extras set: setUpView fills the form and creates the date picker, setUpUI colours it red or
 * green, and setUpAds loads the banner. addDebt checks the fields, builds a Debt, passes it to one
 * of four ApiCaller methods and leaves with a slide-down animation. The date picker writes its
 * result back through onDateSet.
 */
package weldatra.morosos.mydebts;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import weldatra.morosos.R;
import weldatra.morosos.common.Constants;
import weldatra.morosos.common.DatePicker;
import weldatra.morosos.common.OnDatePickerListener;
import weldatra.morosos.common.Utils;
import weldatra.morosos.database.ApiCaller;
import weldatra.morosos.database.Debt;

/**
 * Implements OnDatePickerListener so the DatePicker can hand its chosen date back to this screen
 * as text.
 */
public class AddDebtActivity extends FragmentActivity implements OnDatePickerListener {

    //region Views
    TextView lblDebtor;

    /**
     * Holds the date as plain text; that exact text is what gets saved, and it must be non-empty
     * for addDebt to save.
     */
    TextView tvDate;

    EditText etOweTo;

    EditText etAmount;

    EditText etConcept;

    Button btnChangeDate;

    Button btnAddDebt;

    AdView adView;
    //endregion

    //region Private Members
    private DialogFragment datePickerFragment;
    //endregion

    //region Public Members
    int extraType;

    /**
     * Constants.TYPE_ADD or TYPE_EDIT; only the edit case reads extraDebtId.
     */
    int extraAddOrEdit;

    /**
     * Used both to load the record in setUpView and as the id of the edited Debt in addDebt.
     */
    int extraDebtId;
    //endregion

    //region Activity Methods
    void init() {
        // setUpView comes first because it creates datePickerFragment, which changeDate needs
        // before the user can pick a date.
        setUpView();
        setUpUI();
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
     * Will configure the UI depending on what the user is adding
     */
    private void setUpUI() {
        // Red marks a debt the user owes, green one owed to the user; other types keep the
        // layout's own backgrounds.
        if (extraType == Constants.TYPE_DEBT) {
            btnChangeDate.setBackgroundResource(R.drawable.button_red);
            btnAddDebt.setBackgroundResource(R.drawable.button_red);
            etOweTo.setBackgroundResource(R.drawable.edit_text_red);
            etAmount.setBackgroundResource(R.drawable.edit_text_red);
            etConcept.setBackgroundResource(R.drawable.edit_text_red);
        } else if (extraType == Constants.TYPE_DEBTOR) {
            btnChangeDate.setBackgroundResource(R.drawable.button_green);
            btnAddDebt.setBackgroundResource(R.drawable.button_green);
            etOweTo.setBackgroundResource(R.drawable.edit_text_green);
            etAmount.setBackgroundResource(R.drawable.edit_text_green);
            etConcept.setBackgroundResource(R.drawable.edit_text_green);
        }
    }
    //endregion

    //region Event Methods
    void addDebt() {
        // Date, counterpart and a numeric amount (a comma may mark the decimals) are required.
        // Concept is optional.
        Float amount = null;
        try {
            // A comma is turned into a point before parsing, e.g. "12,50" becomes "12.50" and
            // parses to 12.5; "" or "12,5,0" throw and leave amount null.
            amount = Float.valueOf(etAmount.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            // Empty or not a number: amount stays null and the check below refuses it.
        }
        // The concept field is not checked here; a blank concept is saved as an empty string
        // below.
        if (TextUtils.isEmpty(tvDate.getText()) || TextUtils.isEmpty(etOweTo.getText()) || amount == null) {
            // Stays empty when extraType is neither type, so the dialog then shows no body text.
            String message = "";
            if (extraType == Constants.TYPE_DEBT) {
                message = getString(R.string.msg_adv_1);
            } else if (extraType == Constants.TYPE_DEBTOR) {
                message = getString(R.string.msg_adv_2);
            }
            // The dialog has only an OK button that dismisses it, leaving the form open for
            // correction.
            SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.dialog_error_title))
                    .setContentText(message)
                    .setConfirmText(getString(R.string.dialog_ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .showCancelButton(false);
            alertDialog.show();
        } else {
            Debt debt = new Debt();
            debt.setDate(tvDate.getText().toString());
            debt.setDebtor(etOweTo.getText().toString());
            debt.setAmount(amount);
            if (!TextUtils.isEmpty(etConcept.getText())) {
                debt.setConcept(etConcept.getText().toString());
            } else {
                debt.setConcept("");
            }
            // Each save branch closes the screen through onBackPressed; when a type does not
            // match, nothing is saved and the screen stays open.
            if (extraAddOrEdit == Constants.TYPE_ADD) {
                if (extraType == Constants.TYPE_DEBT) {
                    ApiCaller.addDebt(this, debt);
                    onBackPressed();
                } else if (extraType == Constants.TYPE_DEBTOR) {
                    ApiCaller.addDebtor(this, debt);
                    onBackPressed();
                }
            } else if (extraAddOrEdit == Constants.TYPE_EDIT) {
                // The id is set only when editing; a new record keeps whatever id a fresh Debt
                // has.
                debt.setId(extraDebtId);
                if (extraType == Constants.TYPE_DEBT) {
                    ApiCaller.editDebt(this, debt);
                    onBackPressed();
                } else if (extraType == Constants.TYPE_DEBTOR) {
                    ApiCaller.editDebtor(this, debt);
                    onBackPressed();
                }
            }
        }
    }

    void changeDate() {
        // The guard covers any call before setUpView has created the picker.
        if (datePickerFragment != null) {
            datePickerFragment.show(getSupportFragmentManager(), "datePicker");
        }
    }
    //endregion

    //region Utils Methods
    @Override
    public void onDateSet(String date) {
        // Replaces the current date text with the picker's string as given; addDebt saves it
        // unchanged.
        tvDate.setText(date);
    }

    private void setUpView() {
        datePickerFragment = new DatePicker();

        if (extraType == Constants.TYPE_DEBT) {
            lblDebtor.setText(getString(R.string.owe_to));
        } else if (extraType == Constants.TYPE_DEBTOR) {
            lblDebtor.setText(getString(R.string.owe_me));
        }

        if (extraAddOrEdit == Constants.TYPE_ADD) {
            Calendar calendar = Calendar.getInstance();
            // New entries start with today's date, formatted by Utils.convertLongDate.
            tvDate.setText(Utils.convertLongDate(calendar.getTimeInMillis()));
        } else if (extraAddOrEdit == Constants.TYPE_EDIT) {
            Debt debt = null;
            //We have to ask if it is a debtor or debt
            if (extraType == Constants.TYPE_DEBT) {
                // When no record comes back, the form stays blank, including the date, so saving
                // is refused until a date is picked.
                debt = ApiCaller.getDebt(this, extraDebtId);
            } else if (extraType == Constants.TYPE_DEBTOR) {
                debt = ApiCaller.getDebtor(this, extraDebtId);
            }
            //Get the remaining content
            if (debt != null) {
                // Empty stored values are skipped so the field keeps its layout default instead of
                // being cleared.
                if (!TextUtils.isEmpty(debt.getDebtor())) {
                    etOweTo.setText(debt.getDebtor());
                }
                if (!TextUtils.isEmpty(debt.getDate())) {
                    tvDate.setText(debt.getDate());
                }
                if (!TextUtils.isEmpty(debt.getConcept())) {
                    etConcept.setText(debt.getConcept());
                }
                // This String.valueOf text is what addDebt parses again on save.
                etAmount.setText(String.valueOf(debt.getAmount()));
            }
        }
    }
    //endregion

    //region Ad Methods
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing screen fades in the one below and
        // slides down; every save path leaves this way too.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down_to_bottom_out);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity itself is torn down.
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
        // The ad resumes only after the activity has resumed, and in onPause it is paused before
        // the activity is.
        super.onResume();
        adView.resume();
    }
    //endregion
}
