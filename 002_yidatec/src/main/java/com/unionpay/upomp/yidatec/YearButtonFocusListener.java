/*
 * Shows the field's focus background while the year button has focus, and the normal background
 * after it loses focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class YearButtonFocusListener
implements View.OnFocusChangeListener
{
YearButtonFocusListener(FormField view)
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
