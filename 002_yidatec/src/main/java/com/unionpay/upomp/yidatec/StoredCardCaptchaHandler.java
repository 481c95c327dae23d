/*
 * Receives captcha fetch results as messages and updates the captcha InputField on the handler's
 * thread, looking the field up each time through StoredValueCardPaymentActivity.getCaptchaItem.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * Shows the captcha image of the stored value card screen: what 0 carries the fetched Bitmap (null
 * when it could not be decoded), what 3 means there was nothing to fetch. Either way the spinner
 * gives way to the image, which a tap fetches again.
 */
public final class StoredCardCaptchaHandler extends Handler {

    StoredValueCardPaymentActivity activity;

    /**
     * Built without a Looper argument, so messages are handled on the thread that constructs it,
     * and that thread must have a Looper.
     */
    public StoredCardCaptchaHandler(StoredValueCardPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 || msg.what == 3) {
            InputField captcha = StoredValueCardPaymentActivity.getCaptchaItem(this.activity);
            // A null obj passes the cast and is set as is; any obj that is not a Bitmap would
            // throw ClassCastException here.
            captcha.setImageBitmap((Bitmap) msg.obj);
            captcha.setImageVisibility(View.VISIBLE);
            captcha.setImageContainerVisibility(View.GONE);
        }
        super.handleMessage(msg);
    }

}
