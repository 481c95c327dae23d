/*
 * Shows the splash screen's no-network alert after the order was read, reusing the message text
 * kept in NoNetworkRunnable.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Runs on the UI thread when the order was read but no network is available; the only button
 * closes the splash screen.
 */
public final class NoNetworkExitRunnable implements Runnable {

    /**
     * Package-private, so SplashCloseListener, which receives this runnable, can reach the
     * activity through it.
     */
    SplashActivity activity;

    public NoNetworkExitRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
        .setTitle(UiConstants.ALERT_TITLE)
        .setMessage(NoNetworkRunnable.NO_NETWORK_MESSAGE)
        .setPositiveButton(UiConstants.EXIT_BUTTON, new SplashCloseListener(this)).create();
        dialog.show();
    }
}
