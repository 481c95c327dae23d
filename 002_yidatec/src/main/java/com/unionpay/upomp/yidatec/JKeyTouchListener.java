/*
 * Touch listener for one key of the soft keyboard that hands every effect to the shared Util2.
 * Press loads the pressed background image, vibrates and shows the popup for keyIndex. Moves and
 * the lift pass the raw screen position, truncated to int. The listener stores only its
 * constructor arguments and keeps nothing between events.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class JKeyTouchListener implements View.OnTouchListener {
	
	private Util2 util;
	
	private final Button button;

	  private final int keyIndex;

	  /**
	   * keyIndex feeds only the popup on press. The release is identified by the button's view id.
	   */
	  public JKeyTouchListener(Util2 util, Button button, int keyIndex)
	  {
		  this.util = util;
	    this.button = button;
	    this.keyIndex = keyIndex;
	  }

	  public final boolean onTouch(View view, MotionEvent event)
	  {
	    // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; cancel and other actions
	    // fall through to default.
	    switch (event.getAction())
	    {
	    case 0:
	      this.button.setBackgroundDrawable(Util2.loadDrawableFor(util, "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
	      Util2.vibrate(util);
	      Util2.showKeyPopup(util, this.keyIndex);
	      break;
	    case 1:
	      // Release passes the button id with raw screen coordinates, so the handler sees where
	      // the finger lifted.
	      Util2.handleKeyRelease(util, button.getId(), (int)event.getRawX(), (int)event.getRawY());
	      break;
	    case 2:
	      Util2.unusedAction(util, (int)event.getRawX(), (int)event.getRawY());
	      break;
	    default:
	      break;
	    }
	    // Always true, so every event is consumed and the button's own click handling never runs.
	    return true;
	  }

}
