/*
 * Touch handler for one letter key that holds its Button and a key code. On down it shows the
 * pressed image, calls Util2.vibrate and passes the key code to Util2.showKeyPopup. Move and up
 * pass raw screen coordinates, and every event is consumed.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class LetterKeyTouchListener
  implements View.OnTouchListener
{
  public LetterKeyTouchListener(Util2 u, Button b, int code)
  {
    util = u;
    button = b;
    keyCode = code;
  }
  
  private Util2 util;

  public final boolean onTouch(View subject, MotionEvent m)
  {
    int x = (int)m.getRawX();
    int y = (int)m.getRawY();

    switch (m.getAction()) {
    case 0:
      button.setBackgroundDrawable(Util2.loadDrawableFor(util,"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
      Util2.vibrate(util);
      Util2.showKeyPopup(util,this.keyCode);
      break;
    case 2:
      Util2.unusedAction(util,x, y);
      break;
    case 1:
      // The release passes the button's view id, not keyCode.
      Util2.handleKeyRelease(util, this.button.getId(), x, y);
    }

    return true;
  }


  private final Button button;
  private final int keyCode;
}
