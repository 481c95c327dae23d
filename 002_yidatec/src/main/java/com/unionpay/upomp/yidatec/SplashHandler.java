/*
 * Handler bound to SplashActivity. On message 17185 it shows an error alert with the splash error
 * text and code -1, an exit button wired to SplashExitListener and a cancel button with no
 * listener.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashHandler extends Handler {

    SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes show nothing and pass straight to the base handler.
        if (msg.what == 17185) {
            AlertDialog dialog = new AlertDialog.Builder(this.activity)
            .setTitle(UiConstants.ALERT_TITLE)
            .setMessage(UiConstants.SPLASH_ERROR_MESSAGE + "|"
                    + "-1")
            .setPositiveButton(UiConstants.EXIT_BUTTON, new SplashExitListener(this))
            .setNegativeButton(UiConstants.SPLASH_CANCEL_BUTTON, null).create();
            dialog.show();
        }
        super.handleMessage(msg);
    }
    

}
