/*
 * Watches an InputField's text. The before and after callbacks do nothing, and onTextChanged holds
 * only the guarded call noted inside it, so text changes leave the field untouched.
 */
package com.unionpay.upomp.yidatec;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher
{
  private InputField owner;
  
  public FieldTextWatcher(InputField owner)
  {
    this.owner = owner;
  }
  
  public void afterTextChanged(Editable editable) {}
  
  public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}
  
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    // Never taken: no listener is attached here.
    if (null != null) {
      ((InputFieldListener) null).onTextChanged(sequence, start, before, count);
    }
  }
}
