/*
 * Handles touches on a soft-keyboard key in the same way as the other key listeners, with the
 * popup chosen by index. A press changes the background, vibrates and shows the popup, and later
 * events report finger positions to Util2.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * A key whose popup is chosen by index. The finger's raw screen position is forwarded while moving
 * and on release, along with the button id.
 */
public final class PKeyTouchListener implements OnTouchListener {
	private Util2 util;
	private final Button button;
	private final int index;
	
	public PKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only DOWN, MOVE and UP have cases. CANCEL and pointer actions do nothing, so
		// handleKeyRelease is not called for a cancelled gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The pressed image is loaded through Util2 on every press; this class keeps no
				// copy of it.
				this.button.setBackgroundDrawable(
	                    Util2.loadDrawableFor(
	                              util, 
	                              "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"
	                  )
				);
				Util2.vibrate(util);
				Util2.showKeyPopup(util, index);
				break;
			case MotionEvent.ACTION_MOVE:
				Util2.unusedAction(util, (int)event.getRawX(), (int)event.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				Util2.handleKeyRelease(util, this.button.getId(), (int)event.getRawX(), (int)event.getRawY());
				break;
			}
		// Consuming DOWN is required for the later MOVE and UP events to arrive here.
		return true;
	}
}
