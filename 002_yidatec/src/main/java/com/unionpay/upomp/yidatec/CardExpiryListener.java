/*
 * Delegates to CardActivity.showDateDialog. CardExpiryActionListener does the same for the year
 * button, so both buttons open one dialog.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * The month button of the card page's expiry row: opens the date dialog.
 */
public final class CardExpiryListener implements ViewClickListener {

    private CardActivity activity;

    public CardExpiryListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardActivity.showDateDialog(activity);
    }
}
