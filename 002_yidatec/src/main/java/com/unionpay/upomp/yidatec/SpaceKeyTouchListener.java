/*
 * Touch handler for the space key, found through Util2.getSpaceButton. On down it shows the
 * pressed space image, calls Util2.vibrate and passes code 105 to Util2.showKeyPopup. Move passes
 * raw coordinates, and up passes the button id and coordinates. Every event is consumed.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

public final class SpaceKeyTouchListener
  implements View.OnTouchListener
{
  public SpaceKeyTouchListener(Util2 u)
  {
    util = u;
  }
  
  private Util2 util;

  public final boolean onTouch(View subject, MotionEvent m)
  {
    int x = (int)m.getRawX();
    int y = (int)m.getRawY();

    switch (m.getAction()) {
    case 0:
      Util2.getSpaceButton(util).setBackgroundDrawable(Util2.loadDrawableFor(util,"/res/drawable-hdpi/upomp_soft_keyboard_space_ispressed.png"));
      Util2.vibrate(util);
      Util2.showKeyPopup(util,105);
      break;
    case 2:
      Util2.unusedAction(util,x, y);
      break;
    case 1:
      Util2.handleKeyRelease(util, Util2.getSpaceButton(util).getId(), x, y);
      // After the release is handled, this listener dismisses util.popupWindow itself.
      util.popupWindow.dismiss();
    }

    return true;
  }
}
