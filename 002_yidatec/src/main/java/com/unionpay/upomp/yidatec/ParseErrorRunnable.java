/*
 * Puts the splash screen's error dialog on the UI thread with a fixed message. What its button
 * does belongs to showErrorDialog.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Runs on the UI thread when the order XML is missing or cannot be read: shows the error dialog,
 * whose confirm button leaves the plug-in.
 */
public final class ParseErrorRunnable implements Runnable {

    private SplashActivity activity;

    public ParseErrorRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showErrorDialog(UiConstants.SPLASH_ERROR_MESSAGE);
    }
}
