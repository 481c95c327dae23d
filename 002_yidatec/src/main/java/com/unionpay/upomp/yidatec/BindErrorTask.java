/*
 * Fires on the UI thread once the SMS code request is done. Only a result code other than
 * UiConstants.SUCCESS_CODE triggers the alert and the button reset. Success leaves the screen
 * untouched.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/**
 * Runs on the UI thread with the reply to the bind screen's SMS code request. A refused request
 * shows the server's message and gives the send-code button back at once.
 */
public final class BindErrorTask implements Runnable {
	private BankCardBindActivity activity;
	private final SmsCodeRequest order;

	public BindErrorTask(BankCardBindActivity activity, SmsCodeRequest order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public final void run() {
		// A null resultCode counts as failure, because equals on the constant returns false for
		// null.
		if (!UiConstants.SUCCESS_CODE.equals(order.resultCode)) {
			activity.showAlert(order.resultMessage, UiConstants.titleText);
			// Run directly, not posted, so it runs right after the alert is requested.
			new MessageTask(activity).run();
		}
	}
}
