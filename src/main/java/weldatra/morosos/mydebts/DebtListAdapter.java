/*
 * Feeds a ListView with debts or debtors read through ApiCaller, chosen by type. initAdapter,
 * refreshAdapter and filter each replace the whole list from the database. getView renders entries
 * with a DebtItemView, and getAmount totals whatever list is held, so after a filter the total
 * covers only the matches.
 */
package weldatra.morosos.mydebts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import weldatra.morosos.common.Constants;
import weldatra.morosos.database.ApiCaller;
import weldatra.morosos.database.Debt;

public class DebtListAdapter extends BaseAdapter {

    Context context;

    // 0 = debts, 1 = debtors
    int type;

    List<Debt> debts;

    /**
     * Loads using type as it is at call time; when type matches neither constant the list is left
     * as it was.
     */
    void initAdapter() {
        if (type == Constants.TYPE_DEBT) {
            debts = ApiCaller.getAllDebts(context);
        } else if (type == Constants.TYPE_DEBTOR) {
            debts = ApiCaller.getAllDebtors(context);
        }
    }

    public void refreshAdapter() {
        if (type == Constants.TYPE_DEBT) {
            debts = ApiCaller.getAllDebts(context);
        } else if (type == Constants.TYPE_DEBTOR) {
            debts = ApiCaller.getAllDebtors(context);
        }
    }

    /**
     * Only stores the type; the list is not reloaded until refreshAdapter or filter is called.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebtItemView debtItemView;
        // A null convertView gets a new row; otherwise the recycled row is cast back, which holds
        // because this adapter only returns DebtItemView rows.
        if (convertView == null) {
            debtItemView = DebtItemView_.build(context);
        } else {
            debtItemView = (DebtItemView) convertView;
        }

        debtItemView.bind(getItem(position), type);

        return debtItemView;
    }

    @Override
    public int getCount() {
        // A null list, left when no load matched the type, counts as empty.
        if (debts == null)
            return 0;
        return debts.size();
    }

    @Override
    public Debt getItem(int position) {
        return debts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position, not the database id; the record's id comes from
        // getItem(position).getId().
        return position;
    }

    public void filter(CharSequence s) {
        if (type == Constants.TYPE_DEBT) {
            // Empty text reloads the full list, so clearing the search restores every entry.
            if (!TextUtils.isEmpty(s.toString())) {
                debts = ApiCaller.searchDebts(context, s.toString());
            } else {
                debts = ApiCaller.getAllDebts(context);
            }
        } else if (type == Constants.TYPE_DEBTOR) {
            if (!TextUtils.isEmpty(s.toString())) {
                debts = ApiCaller.searchDebtors(context, s.toString());
            } else {
                debts = ApiCaller.getAllDebtors(context);
            }
        }
    }

    public float getAmount() {
        float amount = 0;
        if (debts != null && debts.size() > 0) {
            for (Debt debt : debts) {
                // Plain float sum: entries of 10.5 and 4.25 give 14.75; an empty or null list
                // gives 0.
                amount += debt.getAmount();
            }
        }
        return amount;
    }
}
