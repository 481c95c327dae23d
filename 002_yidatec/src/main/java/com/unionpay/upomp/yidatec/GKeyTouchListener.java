/*
 * Turns touches on one key button into calls on Util2, always passing the shared util instance.
 * Press swaps the background and triggers vibration and the popup. Move and release are forwarded
 * with screen coordinates truncated to int. The listener keeps nothing per gesture, so it relies
 * only on DOWN, MOVE and UP arriving in that order. Cancel or any other action changes nothing,
 * and the pressed background is not reset here.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * On DOWN, shows the pressed image, vibrates and shows popup index. MOVE and UP report raw screen
 * coordinates, and UP also reports the button id.
 */
public final class GKeyTouchListener  implements OnTouchListener {
	
	private Util2 util;
	private final Button button;
	/**
	 * The popup argument on press. The release identifies the key by button.getId() instead, so
	 * this value and the view id need not agree.
	 */
	private final int index;
	
	public GKeyTouchListener(Util2 util, Button button, int index) {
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
					Util2.handleKeyRelease(
	                          util,
	                          button.getId(),
	                          (int)event.getRawX(), 
	                          (int)event.getRawY()
	                );
			    break;
		}
	        	// Consuming DOWN is what makes MOVE and UP arrive. It also suppresses the button's
	        	// click listener.
	        	return true;
	}
}
