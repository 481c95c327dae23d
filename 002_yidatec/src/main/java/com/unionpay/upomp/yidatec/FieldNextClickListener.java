/*
 * On a click, shows the InputField's focused background, moves focus to its action button, and
 * then passes the click to the field's button listener if one is set.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class FieldNextClickListener implements OnClickListener
{
  private InputField owner;
  
  FieldNextClickListener(InputField owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.innerLayout.setBackgroundDrawable(this.owner.focusedBackground);
    this.owner.actionButton.requestFocusFromTouch();
    if (this.owner.buttonListener != null) {
      this.owner.buttonListener.onClick(view);
    }
  }
}
