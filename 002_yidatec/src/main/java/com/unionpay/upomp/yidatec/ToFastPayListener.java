/*
 * Tab click handler that opens the fast-pay screen with the clear-top flag and finishes the
 * current transaction screen, unless tab 2 is already selected.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class ToFastPayListener implements
    OnClickListener {
    private TransactionActivity activity;

    public ToFastPayListener(TransactionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (TransactionActivity.selectedTab != 2) {
            Intent intent = new Intent(this.activity, FastFristActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            // Finishing after starting leaves only the new tab's screen on top.
            this.activity.finish();
        }
    }
}
