/*
 * Opens the Util1 keypad screen for PIN entry on CardActivity, passing the current input and the
 * PIN field's maximum length. The typed value comes back to CardActivity under request code 10.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.util.Util1;

/**
 * 点击事件
 */
public final class CardKeypadListener implements ViewClickListener {

    private CardActivity activity;

    public CardKeypadListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the PIN and the CVV fields are marked inactive before the keypad screen opens.
        CardActivity.getPinField(activity).setActive(false);
        CardActivity.getCvvField(activity).setActive(false);
        Intent intent = new Intent(this.activity, Util1.class);
        intent.putExtra(UiConstants.EXTRA_KEYPAD_INPUT,
                CardActivity.getInputText(activity));
        intent.putExtra("MAXLENGTH", CardActivity.getPinField(activity)
                .maxLength);
        this.activity.startActivityForResult(intent, 10);
    }

}
