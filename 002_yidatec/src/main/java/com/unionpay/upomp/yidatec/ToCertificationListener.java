/*
 * Tab click handler on the transaction screen that switches to the certification screen unless tab
 * 1 is already selected.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class ToCertificationListener implements
    OnClickListener {
    private TransactionActivity activity;

    public ToCertificationListener(TransactionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Reads the static selectedTab, so tapping the tab that is already showing does nothing.
        if (TransactionActivity.selectedTab != 1) {
            Intent intent = new Intent(activity, CertificationActivity.class);
            // The current screen then finishes, so tabs do not stack up.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

}
