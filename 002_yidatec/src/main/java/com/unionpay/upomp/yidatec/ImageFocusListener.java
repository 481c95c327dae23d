package com.unionpay.upomp.yidatec;

import android.view.View;

/**
 * Focus listener for the image container of a type "4" InputField. Gaining focus highlights the
 * row, and losing it moves focus to the field's imageView instead of restoring the normal
 * background.
 */
final class ImageFocusListener implements View.OnFocusChangeListener {

    private InputField owner = null;



    ImageFocusListener(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.innerLayout.setBackgroundDrawable(owner.focusedBackground);
        } else {
            owner.imageView.requestFocusFromTouch();
        }
    }

}
