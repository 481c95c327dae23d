/*
 * Cancel-button handler for CardActivity that reports RESULT_CANCELED to the screen that started
 * it and then closes it.
 */
package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardCancelListener implements OnClickListener {

    private CardActivity activity;

    public CardCancelListener(CardActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击取消
     */
    public void onClick(View v) {
        // The result is set before finish so the caller receives the cancellation.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
