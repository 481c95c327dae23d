/*
 * Picks one of three splash paths per run, based on the intent's xml extra and the static
 * autoStart flag, which it reads and then clears.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Runs the splash start off the UI thread. An order given in the "xml" extra is read and the
 * config loaded; without one, the first start of a session makes the demo order, and a later start
 * (e.g. the transaction tab) only rebuilds the confirm view.
 */
public final class SplashRetryHelper implements Runnable {

    SplashActivity activity;

    public SplashRetryHelper(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // autoStart is set again by ActivityController.resetSession when the session ends.
        boolean firstStart = SplashActivity.autoStart;
        // Cleared before branching, so only the first run after a reset can reach createOrder;
        // later runs, on any splash activity, take one of the other paths.
        SplashActivity.autoStart = false;
        if (this.activity.getIntent().getStringExtra("xml") != null) {
            SplashActivity.parseXmlResponse(this.activity);
        } else if (firstStart) {
            SplashActivity.createOrder(this.activity);
        } else {
            // Handed to the main handler so that SplashDelayRunnable runs on the main thread, not
            // on this worker.
            SplashActivity.getMainHandler().post(new SplashDelayRunnable(this));
        }
    }
}
