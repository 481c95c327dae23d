/*
 * Runnable that, when it runs, builds SplashActivity's confirm view for the activity held by its
 * SplashRetryHelper.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashDelayRunnable implements Runnable {

    private SplashRetryHelper helper;

    SplashDelayRunnable(SplashRetryHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        SplashActivity.buildConfirmView(this.helper.activity);
    }
}
