/*
 * Fetches a new captcha after a message, through the same static path as a tap on the image.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * Posted after a message on the stored value card screen (a failed check or a refused payment):
 * the captcha typed for it is spent, so a new one is fetched.
 */
public final class CaptchaRenewRunnable implements Runnable {

    private StoredValueCardPaymentActivity activity;

    public CaptchaRenewRunnable(StoredValueCardPaymentActivity activity, String message) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing screen is skipped, so no new fetch reports into a screen that is closing.
        if (activity.isFinishing()) {
            return;
        }
        CaptchaClickListener.newCaptcha(activity);
    }
}
