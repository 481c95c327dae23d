/*
 * Runnable holding one CardActivity; run reaches the screen only through the activity's static
 * accessors.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * Posted after a failed request on the card page: clears the typed captcha and loads a new one.
 */
public final class CardResultRunnable implements Runnable {

    private CardActivity activity;

    /** resultMsg: the code or title passed with the error; not shown here. */
    public CardResultRunnable(CardActivity activity, String resultMsg) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is emptied before startSession, so no old entry remains when the new session
        // starts.
        CardActivity.getCardInfoField(activity).setText("");
        CardActivity.startSession(activity);
    }
}
