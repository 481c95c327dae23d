package com.unionpay.upomp.yidatec;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听文本字段变化
 */
public final class InputTextWatcher implements TextWatcher {
    private InputField owner = null;



    public InputTextWatcher(InputField owner) {
        super();
        this.owner = owner;
    }



    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }



    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }



    /**
     * Only this callback forwards, passing the whole edited text to the owner's
     * textChangeListener, when one is set. The other two do nothing.
     */
    public final void afterTextChanged(Editable s) {
        if (owner.textChangeListener != null)
        owner.textChangeListener.onTextEdited(s);
    }
}
