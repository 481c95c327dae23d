/*
 * When an InputField is clicked, shows its focused background, passes the click to the field's
 * click listener if one is set, and then moves focus to its masked view.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class FieldClickListener implements OnClickListener
{
  private InputField owner;
  
  FieldClickListener(InputField owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.innerLayout.setBackgroundDrawable(this.owner.focusedBackground);
    if (this.owner.clickListener != null) {
      this.owner.clickListener.onClick(view);
    }
    this.owner.maskedView.requestFocusFromTouch();
  }
}
