/*
 * Carries a finished reply and the text to show back to an AccountActivity, and run picks the
 * dialog by comparing the reply's resultCode with Constants.successCode.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;

/**
 * Shows the reply to a password or mobile change on the UI thread. On success the dialog's button
 * opens my info (MyInfoRedirectListener); otherwise the server's message is shown.
 */
public final class ShowResultRunnable implements Runnable {

    final AccountActivity activity;

    private final XmlMessage result;

    private final String message;

    public ShowResultRunnable(AccountActivity activity, XmlMessage result) {
        // The two-argument form reuses result.resultMessage as the success text, so both branches
        // show the server's message.
        this(activity, result, result.resultMessage);
    }

    public ShowResultRunnable(AccountActivity activity, XmlMessage result, String message) {
        this.activity = activity;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        // showConfirm and showAlert close the progress dialog first.
        if (Constants.successCode.equals(result.resultCode)) {
            activity.showConfirm(Constants.ALERT_TITLE, message, new MyInfoRedirectListener(this));
        } else {
            // A null resultCode also lands here, because equals is called on successCode; this
            // branch always shows result.resultMessage, never the constructor's message.
            activity.showAlert(result.resultMessage, Constants.ALERT_TITLE);
        }
    }
}
