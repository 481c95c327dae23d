/*
 * Keeps the field's input background in step with the month button's focus: focusBackground while
 * focused, normalBackground once focus leaves.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class MonthButtonFocusListener
  implements View.OnFocusChangeListener
{
  MonthButtonFocusListener(FormField view)
  {
    this.panel = view;
  }

  public final void onFocusChange(View pSrcView, boolean pHasFocused)
  {
    if (pHasFocused)
      this.panel.inputLayout.setBackgroundDrawable(this.panel.focusBackground);
    else
      this.panel.inputLayout.setBackgroundDrawable(this.panel.normalBackground);
  }
  private FormField panel;
}
