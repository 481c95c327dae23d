/*
 * Turns touch events on one popup key into calls on the shared Util2 helper, holding no state
 * between events. A press swaps in the pressed drawable, vibrates and opens the popup for this
 * key's index. A move passes screen coordinates, and the release passes them with the button id,
 * so Util2 decides what the release means.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * Drives one popup key. Press highlights and vibrates, then shows popup index. Moves and release
 * go to Util2 with screen coordinates, and the release also carries the button id.
 */
public final class DKeyTouchListener  implements OnTouchListener {
	private Util2 util;
	private final Button button; 
	/**
	 * Sent only with the press; the release identifies the key by button id, not by this index.
	 */
	private final int index;
	
	public DKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {		
		
		// A compare of getAction with no masking: a second finger's ACTION_POINTER_DOWN or UP, and
		// ACTION_CANCEL, match no case and do nothing.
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
					// Raw coordinates are screen-based, not view-relative; the cast drops
					// fractions, so 120.7 becomes 120.
					Util2.unusedAction(
					          util, 
					          (int)event.getRawX(), 
					          (int)event.getRawY()
					);
				break;
			case MotionEvent.ACTION_UP:
					Util2.handleKeyRelease(
	                          this.util, 
	                          this.button.getId(),
	                          (int)event.getRawX(), 
	                          (int)event.getRawY()
	                );
				break;
			}
			// Returning true keeps the gesture with this listener and stops the button's default
			// click behaviour.
			return true;
	}
}
