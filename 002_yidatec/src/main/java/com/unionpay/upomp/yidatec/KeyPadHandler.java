/*
 * Processes keypad messages for the Util1 input screen, keeping its digit buffer, remaining-length
 * count and masked display in step. Codes 0 to 9 append a digit while length remains, 10 removes
 * the last digit, and 12 returns the buffer to the caller as a result extra and closes the screen.
 * Code 20 only redraws the display. The display is always set from ResourceLoader.createSpaces on
 * the buffer length, never from the digits.
 */
package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.util.Util1;

public final class KeyPadHandler extends Handler {
	private Util1 util;
	
	public KeyPadHandler(Util1 util) {
		this.util = util;
	}
	
	public void dispatchMessage(Message message) {
		if (message.what < 10 && message.what >= 0) {
			Util1.setRemainingLength(this.util, Util1.getRemainingLength(this.util) - 1);
			if (Util1.isNegative(this.util, Util1.getRemainingLength(this.util))) {
				// When Util1.isNegative rejects the new count, the digit is dropped and message 20
				// just redraws the display.
				this.util.inputHandler.sendEmptyMessage(20);
			} else {
				Util1.getInputBuffer(this.util).append(message.what);
				Util1.getInputView(this.util).setText(
						ResourceLoader.createSpaces(
								Util1.getInputBuffer(this.util).length()));
			}
		} else if(message.what == 12){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(Constants.KEY_INPUT_RESULT, Util1.getInputBuffer(this.util).toString());
			// The buffer is cleared only after its contents are copied into the bundle.
			Util1.getInputBuffer(this.util).delete(0, Util1.getInputBuffer(this.util).length());
			intent.putExtras(bundle);
			this.util.setResult(Activity.RESULT_OK, intent);
			this.util.finish();
		} else if(message.what == 10){
			int length = Util1.getInputBuffer(this.util).length();
			if(length == 0){
				Util1.getInputBuffer(this.util).delete(0, Util1.getInputBuffer(this.util).length());
				Util1.setRemainingLength(this.util, Util1.getMaxLength(this.util));
			} else {
				Util1.getInputBuffer(this.util).deleteCharAt(Util1.getInputBuffer(this.util).length() - 1);
				// The remaining count is recomputed as maxLength minus the buffer length, so a
				// maximum of 6 with 3 digits left gives 3.
				Util1.setCursor(this.util, Util1.getMaxLength(this.util) - Util1.getInputBuffer(this.util).length());
				Util1.setRemainingLength(this.util, Util1.getCursor(this.util));
			}
			Util1.getInputView(this.util).setText(
					ResourceLoader.createSpaces(
							Util1.getInputBuffer(this.util).length()));
		} else if(message.what == 20){
			Util1.getInputView(this.util).setText(
					ResourceLoader.createSpaces(
							Util1.getInputBuffer(this.util).length()));
		}
	}
}
