/*
 * Each click flips the agreement flag kept on BankCardBindActivity and then redraws the agree
 * icon.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class ToggleClickListener implements View.OnClickListener {

	private BankCardBindActivity activity;

	public ToggleClickListener(BankCardBindActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (BankCardBindActivity.isAgreed(activity)) {
			BankCardBindActivity.setAgreed(activity, false);
		} else {
			BankCardBindActivity.setAgreed(activity, true);
		}
		// The icon update runs after either branch, so it always matches the new flag.
		BankCardBindActivity.updateAgreeIcon(activity);
	}
}
