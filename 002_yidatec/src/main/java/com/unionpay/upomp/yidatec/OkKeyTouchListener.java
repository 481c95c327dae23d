/*
 * Touch handler for the keyboard's OK key, reached through Util2.getOkButton. On down it shows the
 * pressed OK image, calls Util2.vibrate and passes fixed code 107 to Util2.showKeyPopup. Move and
 * up pass raw screen coordinates, and every event is consumed.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

public final class OkKeyTouchListener
  implements View.OnTouchListener
{
  public OkKeyTouchListener(Util2 u)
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
      Util2.getOkButton(util).setBackgroundDrawable(Util2.loadDrawableFor(util,"/res/drawable-hdpi/upomp_soft_keyboard_okchange_ispressed.png"));
      Util2.vibrate(util);
      Util2.showKeyPopup(util,107);
      break;
    case 2:
      Util2.unusedAction(util,x, y);
      break;
    case 1:
      Util2.handleKeyRelease(util, Util2.getOkButton(util).getId(), x, y);
    }
    return true;
  }


}
