/*
 * Touch handler for a soft-keyboard key known only by its view id; each stage of the gesture is
 * passed, along with the shared Util2 instance, to static Util2 helpers.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class ButtonIdTouchListener
  implements View.OnTouchListener
{
  public ButtonIdTouchListener(Util2 u, int bId)
  {
    util = u;
    buttonId = bId;
  }
  
  private Util2 util;

  public final boolean onTouch(View subject, MotionEvent m)
  {
    int x = (int)m.getRawX();
    int y = (int)m.getRawY();

    // Action 0 is down, 2 is move and 1 is up. The coordinates are raw screen positions, and
    // returning true consumes every event.
    switch (m.getAction()) {
    case 0:
      // The button is looked up by id on each press and stored through setSelectedButton, and the
      // next line reads it back to paint the pressed image.
      Util2.setSelectedButton(util, (Button)util.findViewById(this.buttonId));
      Util2.getSelectedButton(util).setBackgroundDrawable(Util2.loadDrawableFor(util,"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
      Util2.vibrate(util);
      Util2.showKeyPopup(util,this.buttonId);
      break;
    case 2:
      Util2.unusedAction(util,x, y);
      break;
    case 1:
      Util2.handleKeyRelease(util, this.buttonId, x, y);
    }

    return true;
  }


  private final int buttonId;
}
