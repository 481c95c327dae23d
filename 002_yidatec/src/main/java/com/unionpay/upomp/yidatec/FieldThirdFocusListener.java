/*
 * Keeps the InputField's inner layout background in step with the watched view's focus, showing
 * the focused background while it has focus and the normal one otherwise.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class FieldThirdFocusListener implements OnFocusChangeListener
{
  private InputField owner;
  
  FieldThirdFocusListener(InputField owner)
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
  }
}
