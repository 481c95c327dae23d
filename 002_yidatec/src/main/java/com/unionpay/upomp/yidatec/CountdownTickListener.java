/*
 * Drives the send-code button during the resend countdown, one chronometer tick at a time, reading
 * and decrementing the counter kept on BankCardBindActivity.
 */
package com.unionpay.upomp.yidatec;

import android.widget.Chronometer;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class CountdownTickListener implements Chronometer.OnChronometerTickListener {

	private BankCardBindActivity activity;

	public CountdownTickListener(BankCardBindActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onChronometerTick(Chronometer chronometer) {
		// Starting from 60, ticks display 60 down to 0. The 62nd tick sees -1, stops the
		// chronometer, restores the button text and re-enables sending.
		if (BankCardBindActivity.getCountdown(activity) < 0) {
			chronometer.stop();
			BankCardBindActivity.getSendCodeField(activity)
					.setButtonText(UiConstants.GET_CODE_TEXT);
			InputField row = BankCardBindActivity.getSendCodeField(activity);
			row.actionButton.setEnabled(true);
			row.actionButton.setFocusable(true);
			BankCardBindActivity.setSendEnabled(activity, true);
		} else {
			// The current value is displayed before the counter is decremented.
			BankCardBindActivity.getSendCodeField(activity).setButtonText(""
					+ BankCardBindActivity.getCountdown(activity));
			BankCardBindActivity.setCountdown(activity,
					BankCardBindActivity.getCountdown(activity) - 1);
		}
		
	}
}
