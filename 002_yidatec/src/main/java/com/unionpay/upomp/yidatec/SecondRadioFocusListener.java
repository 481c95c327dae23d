/*
 * Switches the field's input background to focusBackground when the second radio gains focus, and
 * back to normalBackground when it loses it.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class SecondRadioFocusListener
implements View.OnFocusChangeListener
{
SecondRadioFocusListener(FormField view)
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
