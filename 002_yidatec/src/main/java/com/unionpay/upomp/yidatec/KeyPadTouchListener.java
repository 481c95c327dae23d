/*
 * Drives one key of the soft keypad. On press it shows the pressed background and vibrates through
 * Util1. On release it sends the key's label, parsed as an integer, as the message code to Util1's
 * input handler and restores the normal background.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util1;

public final class KeyPadTouchListener implements OnTouchListener {
	private Util1 util;
	private final Button button;
	
	public KeyPadTouchListener(Util1 util, Button button) {
		this.util = util;
		this.button = button;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.button.setBackgroundDrawable(ResourceLoader.loadDrawable(
						"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
				Util1.vibrate(this.util);
				break;
			case MotionEvent.ACTION_UP:
				this.util.inputHandler.sendEmptyMessage
					(Integer.parseInt((String)this.button.getText()));
				this.button.setBackgroundDrawable(ResourceLoader.loadDrawable(
						"/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
				break;
		}
		// Returning false leaves the touch event unconsumed, so the button's own handling still
		// runs.
		return false;
	}
}
