/*
 * Tab click handler for the stored-value card tab, tab 3. When the static
 * TransactionActivity.cardList has no cards it calls startTransaction; otherwise it opens the
 * stored-value payment screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class ToStoredCardListener implements
    OnClickListener {
    private TransactionActivity activity;

    public ToStoredCardListener(TransactionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (TransactionActivity.selectedTab != 3) {
            // A null list and an empty list are handled the same way.
            if ((TransactionActivity.cardList == null) || (TransactionActivity.cardList.size() < 1)) {
                TransactionActivity.startTransaction(activity);
            } else {
                Intent intent = new Intent(activity, StoredValueCardPaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Unlike the other tab handlers, this one does not finish the current screen.
                activity.startActivity(intent);
            }
        }
    }
}
