package com.unionpay.upomp.yidatec;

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
        // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees a cancel.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
