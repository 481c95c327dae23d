/*
 * Delegates to CardActivity.showDateDialog. CardExpiryListener does the same for the month button,
 * so both buttons open one dialog.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * The year button of the card page's expiry row: opens the date dialog.
 */
public final class CardExpiryActionListener implements ViewClickListener {

    private CardActivity activity;

    public CardExpiryActionListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardActivity.showDateDialog(activity);
    }
}
