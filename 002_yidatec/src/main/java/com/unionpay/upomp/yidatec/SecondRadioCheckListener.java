/*
 * Mirror of the first radio's listener: it highlights the field and sets the first radio's
 * background from the opposite state. It reports mode 2 to the switcher if one is set and takes
 * focus only when checked.
 */
package com.unionpay.upomp.yidatec;

final class SecondRadioCheckListener
implements OnCheckChangedListener
{
SecondRadioCheckListener(FormField view)
{
 this.panel = view;
}

@Override
public final void onCheckChanged(boolean pChecked)
{
 this.panel.inputLayout.setBackgroundDrawable(this.panel.focusBackground);
 this.panel.firstRadio.setBackgroundFromCheck(!pChecked);
 if (this.panel.modeSwitcher != null) {
   this.panel.modeSwitcher.switchMode(2, pChecked);
 }
 if (pChecked)
   this.panel.secondRadio.requestFocusFromTouch();
}
private FormField panel;
}
