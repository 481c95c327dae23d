/*
 * Drives a keypad key that sends a fixed code instead of its label. On press it shows the pressed
 * background and vibrates through Util1. On release it sends the code to Util1's input handler,
 * where KeyPadHandler treats 10 as delete and 12 as confirm.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util1;

public final class KeyPadCodeTouchListener implements OnTouchListener {

	private Util1 util;
	private final Button button;
	private final int code;
	
	public KeyPadCodeTouchListener(Util1 util, Button button, int code) {
		this.util = util;
		this.button = button;
		this.code = code;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.button.setBackgroundDrawable(ResourceLoader.loadDrawable(
						"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
				Util1.vibrate(this.util);
				break;
			case MotionEvent.ACTION_UP:
				this.util.inputHandler.sendEmptyMessage(this.code);
				this.button.setBackgroundDrawable(ResourceLoader.loadDrawable(
						"/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
				break;
			}
		// Returning false leaves the touch event unconsumed for other handling.
		return false;
	}
}
