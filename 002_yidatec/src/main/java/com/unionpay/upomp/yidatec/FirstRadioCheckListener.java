/*
 * Reacts to a change on the first radio. It highlights the field, gives the second radio the
 * background for the opposite state, and reports mode 1 to the switcher if one is set. It takes
 * focus only when checked.
 */
package com.unionpay.upomp.yidatec;

final class FirstRadioCheckListener
implements OnCheckChangedListener
{
FirstRadioCheckListener(FormField view)
{
 this.panel = view;
}

@Override
public final void onCheckChanged(boolean pChecked)
{
 this.panel.inputLayout.setBackgroundDrawable(this.panel.focusBackground);
 this.panel.secondRadio.setBackgroundFromCheck(!pChecked);
 if (this.panel.modeSwitcher != null) {
   this.panel.modeSwitcher.switchMode(1, pChecked);
 }
 if (pChecked)
   this.panel.firstRadio.requestFocusFromTouch();
}
private FormField panel;
}
