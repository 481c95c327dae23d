/*
 * Forwards a spinner selection to the bank card screen by passing the chosen row position to
 * BankCardActivity.selectCard.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

public final class BankCardSpinnerListener implements AdapterView.OnItemSelectedListener {

    
    private BankCardActivity activity;

    public BankCardSpinnerListener (BankCardActivity activity) {
        this.activity = activity;
    }
    
    
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {

        activity.selectCard(position);
    }



    /**
     * Left empty, so when the spinner has no selection the activity keeps the card it last
     * selected.
     */
    public final void onNothingSelected(AdapterView parent) {

    }

}
