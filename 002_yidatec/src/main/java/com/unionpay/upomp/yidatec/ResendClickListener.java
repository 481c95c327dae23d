/*
 * Passes the certification screen's code-button click to the screen's static request helper.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

/**
 * The code button of the certification screen: requests an SMS code.
 */
public final class ResendClickListener implements ViewClickListener {

    private CertificationActivity activity;

    public ResendClickListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click makes a new request, and nothing here blocks repeated taps.
        CertificationActivity.requestVerifyCode(activity);
    }
}
