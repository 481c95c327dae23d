/*
 * Resets the send-code row of the bind screen in one pass. It stops the countdown timer, restores
 * the button label to GET_CODE_TEXT, makes the button enabled and focusable again and sets the
 * activity's send flag back to true.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/**
 * Runs on the UI thread after a request error has been shown on the bind screen: stops the SMS
 * countdown and makes the send-code button usable again, as CountdownTickListener does when the
 * countdown ends.
 */
public final class MessageTask implements Runnable {
	private BankCardBindActivity activity;

	public MessageTask(BankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BankCardBindActivity.getCountdownTimer(activity).stop();
		InputField row = BankCardBindActivity.getSendCodeField(activity);
		row.setButtonText(UiConstants.GET_CODE_TEXT);
		row.actionButton.setEnabled(true);
		row.actionButton.setFocusable(true);
		BankCardBindActivity.setSendEnabled(activity, true);
	}
}
