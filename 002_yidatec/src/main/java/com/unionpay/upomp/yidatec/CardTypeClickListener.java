/*
 * Click handler that holds one StoredValueCardPaymentActivity and shows the dialog that activity
 * builds.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * A tap on the card type of the stored value card screen opens the list of card types;
 * StoredCardSelectListener takes the pick.
 */
public final class CardTypeClickListener implements ViewClickListener {

    private StoredValueCardPaymentActivity activity;

    public CardTypeClickListener(StoredValueCardPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog comes from the activity's static createCardTypeDialog and is shown at once on
        // each tap.
        StoredValueCardPaymentActivity.createCardTypeDialog(activity).show();
    }
}
