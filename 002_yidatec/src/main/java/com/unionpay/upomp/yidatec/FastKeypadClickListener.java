/*
 * Opens the Util2 keypad screen for the fast-pay PIN, passing the current PIN and the row's
 * maximum length. The entry comes back to FastFristActivity under request code 10.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class FastKeypadClickListener implements ViewClickListener {

    private FastFristActivity activity;

    public FastKeypadClickListener(FastFristActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 点击键盘
     */
    public void onClick(View v) {
        // The PIN row is marked inactive before the keypad screen takes over input.
        FastFristActivity.getPinRow(activity).setActive(false);
        Intent intent = new Intent(this.activity, Util2.class);
        intent.putExtra(UiConstants.EXTRA_KEYPAD_INPUT, FastFristActivity.getPin(activity));
        intent.putExtra("MAXLENGTH", FastFristActivity.getPinRow(activity)
                .maxLength);
        this.activity.startActivityForResult(intent, 10);
    }
}
