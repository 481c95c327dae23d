/*
 * Keeps the InputField's inner layout background in step with the watched view's focus: the
 * focused background while it has focus, the normal background otherwise.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class FieldNextFocusListener implements OnFocusChangeListener
{
  private InputField owner;
  
  FieldNextFocusListener(InputField owner)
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
