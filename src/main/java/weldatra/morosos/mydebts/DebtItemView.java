/*
 * One list row for a debt or debtor: bind writes the date with a trailing colon, the name, the
 * concept (or "-" when empty) and the rounded amount with a currency symbol. The text views and
 * prefs must already be set before bind is called.
 */
package weldatra.morosos.mydebts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import weldatra.morosos.common.Constants;
import weldatra.morosos.common.MyPrefs_;
import weldatra.morosos.common.Utils;
import weldatra.morosos.database.Debt;

public class DebtItemView extends LinearLayout {

    MyPrefs_ prefs;

    TextView TxtViewListAdptData;

    TextView TxtViewListAdptDebt;

    TextView TxtViewListAdptDesc;

    TextView TxtViewListAdptAmount;

    public DebtItemView(Context context) {
        super(context);
    }

    public void bind(Debt debt, int type) {
        TxtViewListAdptData.setText(debt.getDate() + ": ");

        TxtViewListAdptDebt.setText(debt.getDebtor());

        if (!TextUtils.isEmpty(debt.getConcept())) {
            TxtViewListAdptDesc.setText(debt.getConcept());
        } else {
            TxtViewListAdptDesc.setText("-");
        }

        // Rounded by Utils.roundFloat, then a space and the symbol for the currency stored in
        // preferences are appended.
        TxtViewListAdptAmount.setText(Utils.roundFloat(debt.getAmount()) + " " + Utils.getCurrency(prefs.currency().get()));
        // Debts in red, debtors in green
        if (type == Constants.TYPE_DEBT) {
            // Any type other than TYPE_DEBT, not only TYPE_DEBTOR, takes the green colour.
            TxtViewListAdptAmount.setTextColor(Color.RED);
        } else {
            TxtViewListAdptAmount.setTextColor(Color.parseColor("#008000"));
        }
    }

}
