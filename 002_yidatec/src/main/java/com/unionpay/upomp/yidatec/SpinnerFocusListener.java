/*
 * Focus listener for the type "5" spinner button that shows focusedBackground on innerLayout while
 * the button holds focus and normalBackground once it loses it.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class SpinnerFocusListener implements View.OnFocusChangeListener {

    private InputField owner = null;



    SpinnerFocusListener(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.innerLayout.setBackgroundDrawable(owner.focusedBackground);
        } else {
            owner.innerLayout.setBackgroundDrawable(owner.normalBackground);
        }
    }

}
