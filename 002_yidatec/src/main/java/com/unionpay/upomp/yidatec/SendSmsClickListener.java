/*
 * Passes the quick pay card screen's send-code click to the screen's static helper, which makes
 * the request and starts the countdown.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * The "send code" button of the quick pay card screen: asks for an SMS code and starts the
 * countdown.
 */
public final class SendSmsClickListener implements ViewClickListener {

	private FastSecondActivity activity;

	public SendSmsClickListener(FastSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each tap calls the helper again; nothing here disables the button.
		FastSecondActivity.sendSmsCode(activity);
	}
}
