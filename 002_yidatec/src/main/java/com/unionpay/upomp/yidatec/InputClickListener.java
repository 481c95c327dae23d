/*
 * Click listener for an InputField's plain EditText that highlights the row background, then
 * forwards the click to the field's clickListener if one is set.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

/**
 * 输入框点击
 */
final class InputClickListener implements View.OnClickListener {
    private InputField owner = null;



    InputClickListener(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onClick(View v) {
        owner.innerLayout.setBackgroundDrawable(owner.focusedBackground);
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
