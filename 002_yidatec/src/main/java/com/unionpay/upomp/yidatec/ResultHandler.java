/*
 * Forwards countdown ticks to the certification screen. Any other what value gets only Handler's
 * default handling.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

/**
 * Runs the certification countdown on the UI thread: MessageTimerTask sends what == 1111 once a
 * second.
 */
public final class ResultHandler extends Handler {

    CertificationActivity activity;

    /**
     * The implicit Handler() constructor binds to the calling thread's Looper, so this must be
     * built on the UI thread for tickCountdown to run there.
     */
    public ResultHandler(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1111) {
            this.activity.tickCountdown();
        }
        super.handleMessage(msg);
    }
}
