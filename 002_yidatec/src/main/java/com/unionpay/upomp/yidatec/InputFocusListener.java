/*
 * Focus listener for an InputField's plain EditText that swaps the row background between
 * focusedBackground and normalBackground, so the highlight follows keyboard and touch focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {

    private InputField owner = null;



    InputFocusListener(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.innerLayout.setBackgroundDrawable(owner.focusedBackground);
        } else {
            owner.innerLayout.setBackgroundDrawable(owner.normalBackground);
        }

        // 未设置回调，不会被调用
        View.OnFocusChangeListener callback = null;
        if (callback != null) {
            callback.onFocusChange(v, hasFocus);
        }

    }

}
