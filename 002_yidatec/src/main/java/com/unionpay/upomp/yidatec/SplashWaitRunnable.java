/*
 * Runnable that builds SplashActivity's confirm view for the activity held by its
 * ConfigResultRunnable.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashWaitRunnable implements Runnable {

    private ConfigResultRunnable helper;

    SplashWaitRunnable(ConfigResultRunnable helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        SplashActivity.buildConfirmView(this.helper.activity);
    }
}
