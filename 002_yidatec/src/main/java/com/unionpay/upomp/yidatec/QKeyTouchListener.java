/*
 * Handles touches on a soft-keyboard key and opens the popup for index on press. All effects go
 * through static Util2 calls on the shared util, and no state changes here between events.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * On DOWN, shows the pressed image, vibrates and opens the popup for index. MOVE and UP pass raw
 * screen coordinates, not view-relative ones.
 */
public final class QKeyTouchListener implements OnTouchListener {
	private Util2 util;
	private final Button button;
	private final int index;

	public QKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {		
		
		// Unlisted actions such as CANCEL do nothing, and only UP reaches handleKeyRelease.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					button.setBackgroundDrawable(Util2.loadDrawableFor(util,
							"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
					Util2.vibrate(util);
					Util2.showKeyPopup(util, index);
				break;
			case MotionEvent.ACTION_MOVE:
					Util2.unusedAction(
					          util, 
					          (int)event.getRawX(), 
					          (int)event.getRawY()
					);
				break;
			case MotionEvent.ACTION_UP:
				// The raw coordinates are cast to int, which drops the fraction: 100.6 becomes
				// 100.
				Util2.handleKeyRelease(
				          util, 
				          button.getId(), 
				          (int)event.getRawX(), 
				          (int)event.getRawY()
				);
				break;
		}
		// Returning true claims the gesture, so MOVE and UP reach this listener and the button's
		// own click handling never runs.
		return true;
	}
	
}
