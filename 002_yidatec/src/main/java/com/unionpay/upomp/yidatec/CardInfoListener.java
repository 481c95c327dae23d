/*
 * Click listener that calls CardActivity.startSession, which loads a fresh captcha for the card
 * page.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * A tap on the card page's captcha image loads a new one.
 */
public final class CardInfoListener implements ViewClickListener {

    private CardActivity activity;

    public CardInfoListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardActivity.startSession(activity);
    }
}
