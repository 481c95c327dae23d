/*
 * Receives the text and focus changes reported by an input field's watcher and focus listener.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

/**
 * Callback of an InputField's masked view (FieldTextWatcher, FieldFocusListener).
 */
interface InputFieldListener {
    void onTextChanged(CharSequence s, int start, int before, int count);

    void onFocusChanged(View v, boolean hasFocus);
}
