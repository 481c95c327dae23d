/*
 * Closes the register screen's dialogs, then shows the registration result with a login button and
 * a cancel button.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * Runs on the UI thread. Shows the registration result and offers the login screen.
 */
public final class RegisterResultRunnable implements Runnable {
    /**
     * Package-private, so RegisterLoginListener can read it through this runnable.
     */
    RegisterActivity activity;

    private final String message;

    public RegisterResultRunnable(RegisterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The progress dialog is closed first so it does not stay over the alert.
        activity.dismissDialogs();
        // The negative button has a null listener but still dismisses the alert, because
        // AlertDialog buttons close the dialog by default.
        AlertDialog build = new AlertDialog.Builder(activity).setTitle(UiConstants.ALERT_TITLE)
                .setMessage(message)
                .setPositiveButton(UiConstants.LOGIN_BUTTON, new RegisterLoginListener(this))
                .setNegativeButton(UiConstants.CANCEL_BUTTON, null).create();
        build.show();
    }

}
