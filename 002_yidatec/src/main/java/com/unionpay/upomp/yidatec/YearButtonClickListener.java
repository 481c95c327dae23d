/*
 * On a year-button click it highlights the field and runs yearClickCallback if one is set. It then
 * focuses the year button, whose focus listener keeps the highlight.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class YearButtonClickListener
  implements View.OnClickListener
{
  YearButtonClickListener(FormField view)
  {
    this.panel = view;
  }

  public final void onClick(View pSrcView)
  {
    this.panel.inputLayout.setBackgroundDrawable(this.panel.focusBackground);
    if (this.panel.yearClickCallback != null)
    {
      this.panel.yearClickCallback.onClick(pSrcView);
    }
    this.panel.yearButton.requestFocusFromTouch();
  }
  private FormField panel;

}
