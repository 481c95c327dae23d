/*
 * Runnable holding one CertificationActivity and reaching its input field through the static
 * getCodeInput accessor.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

/**
 * Posted after a request error on the certification screen: clears the entered code.
 */
public final class CodeInputClearRunnable implements Runnable {

    private CertificationActivity activity;

    public CodeInputClearRunnable(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // It changes a view, so it must run on the UI thread that owns that view.
        CertificationActivity.getCodeInput(activity).setText("");
    }
}
