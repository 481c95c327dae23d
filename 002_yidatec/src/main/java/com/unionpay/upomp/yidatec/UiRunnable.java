/*
 * Makes the same choice as ShowResultRunnable, but for RetPassword2Activity and with a
 * LoginAndFinishListener on the success button.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;

/**
 * Shows the reply to the password reset on the UI thread. On success the dialog's button opens
 * the login screen (LoginAndFinishListener); otherwise the server's message is shown.
 */
public final class UiRunnable implements Runnable {

    final RetPassword2Activity activity;

    private final XmlMessage result;

    private final String message;

    public UiRunnable(RetPassword2Activity activity, XmlMessage result, String message) {
        this.activity = activity;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        // showConfirm and showAlert close the progress dialog first.
        if (Constants.successCode.equals(result.resultCode)) {
            activity.showConfirm(Constants.ALERT_TITLE, message, new LoginAndFinishListener(this));
        } else {
            // Also reached when resultCode is null, since equals is called on successCode and not
            // on the reply's code.
            activity.showAlert(result.resultMessage, Constants.ALERT_TITLE);
        }
    }
}
