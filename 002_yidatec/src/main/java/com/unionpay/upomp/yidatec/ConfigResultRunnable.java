/*
 * Runnable pairing the splash screen with the finished config message.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Handles the config reply on the UI thread: on success the confirm view is built, otherwise the
 * reply's message and code go to the activity's showMessage.
 */
public final class ConfigResultRunnable implements Runnable {

    /**
     * Package-visible, unlike config; SplashWaitRunnable is handed this object and can reach the
     * activity through it.
     */
    SplashActivity activity;

    private final ConfigMsg config;

    public ConfigResultRunnable(SplashActivity activity, ConfigMsg config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        // A null result code counts as failure.
        if (UiConstants.SUCCESS_CODE.equals(this.config.resultCode)) {
            // The next step is posted to the main handler as its own message instead of running
            // inside this one.
            SplashActivity.getMainHandler().post(new SplashWaitRunnable(this));
        } else {
            this.activity.showMessage(this.config.resultMessage, this.config.resultCode);
        }
    }
}
