/*
 * Click listener for the type "5" spinner button: it highlights the row, runs the field's
 * spinnerListener if set, then pulls focus to the button.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class SpinnerClickListener implements View.OnClickListener {
    private InputField owner = null;



    SpinnerClickListener(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onClick(View v) {

        owner.innerLayout.setBackgroundDrawable(owner.focusedBackground);
        if (owner.spinnerListener != null) {
            owner.spinnerListener.onClick(v);
        }
        // Once the button holds focus, SpinnerFocusListener restores normalBackground when focus
        // leaves.
        owner.spinnerButton.requestFocusFromTouch();
    }
}
