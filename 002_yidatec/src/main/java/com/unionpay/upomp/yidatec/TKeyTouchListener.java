/*
 * Drives one soft-keyboard key through static Util2 calls that all receive the stored util. A
 * press swaps in the pressed image, vibrates and pops up keyCode, while move and release pass on
 * raw screen positions.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class TKeyTouchListener
  implements View.OnTouchListener
{
  public TKeyTouchListener(Util2 u, Button b, int code)
  {
    util = u;
    button = b;
    keyCode = code;
  }
  
  private Util2 util;

  /**
   * Consumes all events so the release reaches this listener. Coordinates are raw screen
   * positions.
   */
  public final boolean onTouch(View subject, MotionEvent m)
  {
    // Read for every action but used only by move and release; the int cast truncates, so a raw x
    // of 120.7 becomes 120.
    int x = (int)m.getRawX();
    int y = (int)m.getRawY();

    // 0 is press, 2 is move and 1 is release. The release reports the button's view id, not
    // keyCode.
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
      // Last case; cancel and any other action match nothing here and are still reported as
      // handled.
      Util2.handleKeyRelease(util, this.button.getId(), x, y);
    }

    return true;
  }

  private final Button button;
  private final int keyCode;
}
