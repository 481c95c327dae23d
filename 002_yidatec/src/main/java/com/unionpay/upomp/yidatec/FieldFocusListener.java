/*
 * Swaps an InputField's inner layout between its focused and normal backgrounds as the watched
 * view gains or loses focus. The owner's fields are read on each change, so backgrounds set on the
 * field later still take effect.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class FieldFocusListener implements OnFocusChangeListener
{
  private InputField owner;
  
  FieldFocusListener(InputField owner)
  {
    this.owner = owner;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      this.owner.innerLayout.setBackgroundDrawable(this.owner.focusedBackground);
    } else {
      this.owner.innerLayout.setBackgroundDrawable(this.owner.normalBackground);
    }
    // Never taken: no listener is attached here.
    if (null != null) {
      ((InputFieldListener) null).onFocusChanged(view, hasFocus);
    }
  }
}
