/*
 * Handles touches on one soft-keyboard key with popup index. It holds the key's button and the
 * shared util, keeps no state between events, and leaves the key handling to Util2.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * The touch goes to Util2. DOWN shows the pressed image, vibrates and opens popup index. MOVE
 * sends raw coordinates. UP sends the button id with raw coordinates.
 */
public final class SKeyTouchListener implements OnTouchListener {
	
	private Util2 util;
	private final Button button;
	private final int index;
	
	public SKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only DOWN, MOVE and UP are handled. CANCEL or a second pointer does nothing, and UP is
		// the only event that reaches handleKeyRelease.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					this.button.setBackgroundDrawable(
			                    Util2.loadDrawableFor(
			                              util, 
			                              "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"
			                  )
					);
					Util2.vibrate(this.util);
					Util2.showKeyPopup(this.util, this.index);
				break;
			case MotionEvent.ACTION_MOVE:
					Util2.unusedAction(
					          util, 
					          (int)event.getRawX(), 
					          (int)event.getRawY()
					);
				break;
			case MotionEvent.ACTION_UP:
					// The id tells handleKeyRelease which key this gesture is on. The raw floats
					// are truncated, so 59.9 becomes 59.
					Util2.handleKeyRelease(
					          this.util, 
                              this.button.getId(),
					          (int)event.getRawX(), 
					          (int)event.getRawY()
					);
				break;
			}
			// The whole gesture is consumed. Without true on DOWN, MOVE and UP would not be
			// delivered.
			return true;
		}
}
