/*
 * Confirm-button handler that holds only its CardActivity and leaves the whole submission to
 * CardActivity.submit.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardSubmitClickListener implements OnClickListener {

    private CardActivity activity;

    public CardSubmitClickListener(CardActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击确定，提交
     */
    public void onClick(View v) {
        CardActivity.submit(activity);
    }
}
