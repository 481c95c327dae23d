/*
 * Forwards every touch on one soft keyboard key to static Util2 helpers, always passing the shared
 * util instance first. The press step uses the index given at construction, while the release step
 * uses the button's view id, so both must be set up by the caller.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * On press, highlights the key, vibrates and shows popup index. Movement and release report
 * screen-absolute coordinates, the release also reporting the button id.
 */
public final class AKeyTouchListener  implements OnTouchListener {
	
	private Util2 util;
	private final Button button;
	/**
	 * Index of this key as given to showKeyPopup. It is separate from the view id that the release
	 * reports.
	 */
	private final int index;
	
	public AKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
					// The pressed drawable is reloaded from its resource path on each press. This
					// listener never sets the normal background back.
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
				// Raw coordinates are screen-absolute, so they do not depend on where the button
				// sits in its parent.
				Util2.unusedAction(this.util, (int)event.getRawX(), (int)event.getRawY());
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
			// True consumes every event, so no other listener or click handler on this button sees
			// the gesture.
			return true;
		}
}
