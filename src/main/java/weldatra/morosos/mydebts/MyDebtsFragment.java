/*
 * Screen listing either debts or debtors, picked by argType, with a running total, a search box
 * with name suggestions and edit and delete actions. bindAdapter sets the type's colours and empty
 * message, attaches the adapter and registers the list for the context menu. onResume reloads
 * list, total and suggestions so changes made in the add or detail screens show on return. Typing
 * refilters the adapter and recalculates the total; the context menu opens the edit screen or asks
 * to confirm a delete, after which the list reloads.
 */
package weldatra.morosos.mydebts;

import android.graphics.Color;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import weldatra.morosos.R;
import weldatra.morosos.common.Constants;
import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.common.Utils;
import weldatra.morosos.database.ApiCaller;
import weldatra.morosos.database.Debt;

public class MyDebtsFragment extends Fragment {

    MyPrefs_ prefs;

    LinearLayout rootLayout;

    ListView debtList;

    ImageButton btnAddDebt;

    AutoCompleteTextView acTextViewSearch;

    TextView tvTotalAmount;

    TextView noDebtsData;

    // 0 = debts, 1 = debtors
    int argType;

    /**
     * Shared by bindAdapter, refreshList, the search handler and the context menu; its type must
     * match argType or list, total and colours disagree.
     */
    DebtListAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Both calls skip their work while the adapter, list view or search box is still null.
        refreshList();
        refreshSearchText();
    }

    void bindAdapter() {
        rootLayout.requestFocus();

        if (argType == Constants.TYPE_DEBT) {
            btnAddDebt.setBackgroundResource(R.drawable.ic_add_red_selector);
            noDebtsData.setText(getString(R.string.no_debts_data));
        } else if (argType == Constants.TYPE_DEBTOR) {
            btnAddDebt.setBackgroundResource(R.drawable.ic_add_green_selector);
            noDebtsData.setText(getString(R.string.no_debtors_data));
        }

        // Sets the adapter's type before attaching it; the list already held is not reloaded here.
        adapter.setType(argType);
        debtList.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            noDebtsData.setVisibility(View.GONE);
        } else {
            noDebtsData.setVisibility(View.VISIBLE);
        }
        refreshTotalAmount();
        // Needed for onCreateContextMenu and onContextItemSelected to fire on a long press of a
        // row.
        registerForContextMenu(debtList);
    }

    /**
     * Listener for click on one item of debts list (ListView).
     * Calls to DebtDetailActivity to show debt detail.
     */
    void debtListItemClicked(Debt debt) {
        // The detail screen reads these two extras in its onCreate to pick which record to load.
        DebtDetailActivity_.intent(getActivity())
                .extraDebtId(debt.getId())
                .extraType(argType)
                .start();
        getActivity().overridePendingTransition(R.anim.slide_up_from_bottom_in, R.anim.fade_out);
    }

    /**
     * Listener for click on btnAddDebt button.
     * Calls to AddDebtActivity to add a new Debt (or Debtor).
     */
    void openAddDebtScreen() {
        AddDebtActivity_.intent(getActivity())
                .extraType(argType)
                .extraAddOrEdit(Constants.TYPE_ADD)
                .extraDebtId(Constants.NULL_INT)
                .start();
        getActivity().overridePendingTransition(R.anim.slide_up_from_bottom_in, R.anim.fade_out);
    }

    /**
     * Refresh the all debts (or debtors) list ONLY if adapter and list has been initialized.
     * Also refresh the total amount.
     */
    private void refreshList() {
        if (adapter != null && debtList != null) {
            adapter.refreshAdapter();
            // Setting the adapter again makes the ListView redraw with the reloaded list.
            debtList.setAdapter(adapter);
            if (adapter.getCount() > 0) {
                noDebtsData.setVisibility(View.GONE);
            } else {
                noDebtsData.setVisibility(View.VISIBLE);
            }
            refreshTotalAmount();
        }
    }

    /**
     * Refresh the list of elements showed while writing (into search text box)
     */
    private void refreshSearchText() {
        if (acTextViewSearch != null) {
            // When argType matches neither constant this stays empty and the box offers no
            // suggestions.
            List<String> autocomplete_list = new ArrayList<>();
            if (argType == Constants.TYPE_DEBT) {
                autocomplete_list = ApiCaller.getMyDebtsName(getActivity());
            } else if (argType == Constants.TYPE_DEBTOR) {
                autocomplete_list = ApiCaller.getMyDebtorsName(getActivity());
            }

            // Copies the names into an array for ArrayAdapter, keeping their order.
            String[] autocomplete_array = new String[autocomplete_list.size()];
            for (int i = 0; i < autocomplete_list.size(); i++) {
                autocomplete_array[i] = autocomplete_list.get(i);
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, autocomplete_array);
            acTextViewSearch.setAdapter(arrayAdapter);
        }
    }

    /**
     * Refresh the total amount showed for the list of debts or debtors
     */
    private void refreshTotalAmount() {
        // Sums the adapter's current list, so during a search only the matches count: 10.5 and
        // 4.25 give 14.75, formatted by Utils.roundFloat with the currency symbol appended.
        tvTotalAmount.setText(Utils.roundFloat(adapter.getAmount()) + " " + Utils.getCurrency(prefs.currency().get()));
        if (argType == Constants.TYPE_DEBT) {
            tvTotalAmount.setTextColor(Color.RED);
        } else if (argType == Constants.TYPE_DEBTOR) {
            tvTotalAmount.setTextColor(Color.parseColor("#008000"));
        }
    }

    /**
     * Listener on search text changes (watcher).
     * Calls method to filter de adapter (related to text) and refresh the total amount showed.
     */
    void onSearchTextChange(CharSequence s, int start, int before, int count) {
        // Each change queries the database again; start, before and count are not used.
        adapter.filter(s);
        debtList.setAdapter(adapter);
        refreshTotalAmount();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.ctx_menu_debt, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because the menu is registered only for debtList, whose items carry
        // AdapterContextMenuInfo; info.position indexes the adapter's current, possibly filtered,
        // list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final Debt debt = adapter.getItem(info.position);
        switch (item.getItemId()) {
            case R.id.ctx_menu_edit:
                editDebt(debt.getId());
                return true;
            case R.id.ctx_menu_delete:
                showDeleteDebtDialog(debt.getId(), debt.getDebtor(), debt.getAmount());
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void editDebt(int debtId) {
        AddDebtActivity_.intent(getActivity())
                .extraType(argType)
                .extraAddOrEdit(Constants.TYPE_EDIT)
                .extraDebtId(debtId)
                .start();
        getActivity().overridePendingTransition(R.anim.slide_up_from_bottom_in, R.anim.fade_out);
    }

    /**
     * Shows a dialog with a message to remember what debt (or debtor) will delete. If finally user
     * confirms de deletion then call method to delete debt (or debtor) and refresh the list.
     */
    private void showDeleteDebtDialog(final int debtId, String debtor, float amount) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.dialog_delete_debt_title))
                .setContentText(String.format(getString(R.string.dialog_delete_debt_msg), debtor + " (" + String.valueOf(amount)
                        + " " + Utils.getCurrency(prefs.currency().get())+")"))
                .setConfirmText(getString(R.string.delete))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The record is deleted before the dialog closes; refreshList then reloads
                        // the list and total.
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
     * Calls ApiCaller to delete the Debt (or Debtor) and refresh de adapter
     */
    private void deleteDebt(int debtId) {
        if (argType == Constants.TYPE_DEBT) {
            ApiCaller.deleteDebt(getActivity(), debtId);
        } else if (argType == Constants.TYPE_DEBTOR) {
            ApiCaller.deleteDebtor(getActivity(), debtId);
        }
        // Reloads the list, empty message and total; the search suggestions are only refreshed on
        // the next onResume.
        refreshList();
    }
}
