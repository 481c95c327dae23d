/*
 * Handler of the card page's captcha field. Messages 0 and 3 set the field's image from msg.obj,
 * and any other what goes unchanged to the base Handler.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * Receives the captcha image of the card page (CardViewHolder.sendAsync): what 0 carries the
 * bitmap (null when it could not be decoded), what 3 means there is no image URL.
 */
public final class CardHandler extends Handler {

    CardActivity activity;

    public CardHandler(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both cases replace the old image, which belongs to an earlier session.
        if (msg.what == 0 || msg.what == 3) {
            // When obj is null, as for a missing URL or an undecodable image, the call clears the
            // field's image.
            CardActivity.getCardInfoField(this.activity).setImageBitmap((Bitmap) msg.obj);
        }
        super.handleMessage(msg);
    }
}
