/*
 * Click listener for the stored value card captcha image. The refresh itself is in static
 * newCaptcha, so CaptchaRenewRunnable runs the same steps without a click. The fetched image
 * arrives on the activity's handler.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * A tap on the captcha image of the stored value card screen asks for a new captcha.
 */
public final class CaptchaClickListener implements ViewClickListener {

    private StoredValueCardPaymentActivity activity;

    public CaptchaClickListener(StoredValueCardPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        newCaptcha(activity);
    }

    /**
     * Clears the typed captcha, shows the spinner in place of the image and fetches a new one: a
     * new session while there is no placeholder url (always, as written), else that image.
     */
    static void newCaptcha(StoredValueCardPaymentActivity activity) {
        InputField captcha = StoredValueCardPaymentActivity.getCaptchaItem(activity);
        // The typed answer is cleared first, so an old answer is not sent with the new captcha.
        captcha.setText("");
        captcha.setImageVisibility(View.GONE);
        captcha.setImageContainerVisibility(View.VISIBLE);
        if (StoredValueCardPaymentActivity.getPlaceholder(activity) == null) {
            StoredValueCardPaymentActivity.triggerQuery(activity);
        } else {
            // The image reply arrives on activity.handler, which updates the captcha field.
            CardViewHolder.sendAsync(StoredValueCardPaymentActivity.getPlaceholder(activity), activity.handler, 0, 0, false);
        }
    }
}
