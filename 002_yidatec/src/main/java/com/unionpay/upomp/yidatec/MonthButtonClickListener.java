/*
 * On a month-button click it highlights the field and runs the optional monthClickCallback with
 * the clicked view. It then moves focus to the month button, whose focus listener keeps the
 * highlight.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class MonthButtonClickListener
  implements View.OnClickListener
{
  MonthButtonClickListener(FormField pView)
  {
    this.panel = pView;
  }

  public final void onClick(View pSrcView)
  {
    this.panel.inputLayout.setBackgroundDrawable(this.panel.focusBackground);
    if (this.panel.monthClickCallback != null)
    {
      this.panel.monthClickCallback.onClick(pSrcView);
    }
    this.panel.monthButton.requestFocusFromTouch();
  }
  private FormField panel;
}
