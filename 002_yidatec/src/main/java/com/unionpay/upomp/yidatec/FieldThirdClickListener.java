/*
 * On a click, shows the InputField's focused background, passes the click to its image listener if
 * one is set, and focuses the image view. For a field whose type is "4", focus then moves on to
 * the image container.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class FieldThirdClickListener implements OnClickListener
{
  private InputField owner;
  
  FieldThirdClickListener(InputField owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.innerLayout.setBackgroundDrawable(this.owner.focusedBackground);
    if (this.owner.imageListener != null) {
      this.owner.imageListener.onClick(view);
    }
    this.owner.imageView.requestFocusFromTouch();
    if (this.owner.type.equals("4")) {
      this.owner.imageContainer.requestFocusFromTouch();
    }
  }
}
