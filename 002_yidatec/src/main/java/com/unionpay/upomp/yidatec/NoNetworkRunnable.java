/*
 * Shows the no-network alert for the demo order on the splash screen, and owns the alert text that
 * NoNetworkExitRunnable also reads.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Runs on the UI thread when no network is available for the demo order; the only button closes
 * the splash screen.
 */
public final class NoNetworkRunnable implements Runnable {

    /** Text of the no-network alert. */
    static final String NO_NETWORK_MESSAGE = "网络连接不可用，请检查网络设置";

    /**
     * Package-private, so SplashFinishListener, which receives this runnable, can reach the screen
     * through it.
     */
    SplashActivity activity;

    public NoNetworkRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
        .setTitle(UiConstants.ALERT_TITLE)
        .setMessage(NO_NETWORK_MESSAGE)
        .setPositiveButton(UiConstants.EXIT_BUTTON, new SplashFinishListener(this)).create();
        dialog.show();
    }
}
