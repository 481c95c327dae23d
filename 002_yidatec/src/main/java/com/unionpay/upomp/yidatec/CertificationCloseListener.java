/*
 * Close-button handler that finishes CertificationActivity without setting any result first.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CertificationCloseListener implements OnClickListener {

    private CertificationActivity activity;

    public CertificationCloseListener(CertificationActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭当前页面
     */
    public void onClick(View v) {
        this.activity.finish();
    }
}
