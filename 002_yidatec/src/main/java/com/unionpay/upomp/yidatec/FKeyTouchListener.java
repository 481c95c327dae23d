/*
 * Turns touches on one soft-keyboard key into calls on Util2. Apart from the background swap on
 * press, each handled action becomes exactly one static Util2 call, and every call gets the shared
 * util instance. Any keyboard state is therefore kept by that instance, and this listener holds
 * only its three constructor values. Nothing here puts back the normal background after release.
 * CANCEL and other actions match no case and are simply consumed.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * Press feedback plus popup index on DOWN. While the finger moves, and when it lifts, raw screen X
 * and Y are forwarded, with the button id on lift.
 */
public final class FKeyTouchListener implements OnTouchListener {
	
	private Util2 util;
	private final Button button; 
	/**
	 * Used only as the popup argument on press. The release is reported by the button's view id,
	 * so the two identifiers are independent.
	 */
	private final int index;
	
	public FKeyTouchListener(Util2 util, Button button, int index) {
		this.util = util;
		this.button = button;
		this.index = index;
	}

	public boolean onTouch(View v, MotionEvent event) {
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
					// getRawX and getRawY are screen coordinates, not relative to the button, and
					// the int casts drop the fractional part.
					Util2.handleKeyRelease(
                              this.util,
                              this.button.getId(),
					          (int)event.getRawX(),
					          (int)event.getRawY()
					);
					break;
			}
				// Always true, so this listener owns the gesture from DOWN through UP and the
				// button gets no click.
				return true;
		}
}
