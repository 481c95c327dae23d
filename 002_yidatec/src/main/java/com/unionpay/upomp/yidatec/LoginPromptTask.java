/*
 * Runnable that closes the controller's progress view and shows an alert with the server's result
 * message and code. The alert's login button leads to the login screen.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class LoginPromptTask implements Runnable {
    ActivityController controller;

    private final HttpMessage info;

    public LoginPromptTask(ActivityController controller, HttpMessage info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void run() {
        controller.closeProgress();
        // The message reads resultMessage, then a bar, then resultCode; the cancel button has no
        // listener, so it only dismisses the alert.
        AlertDialog build = new AlertDialog.Builder(controller).setTitle(UiConstants.ALERT_TITLE)
                .setMessage(info.resultMessage + "|" + info.resultCode)
                .setPositiveButton(UiConstants.LOGIN_BUTTON, new LoginRedirectListener(this))
                .setNegativeButton(UiConstants.CANCEL_BUTTON, null).create();
        build.show();
    }

}
