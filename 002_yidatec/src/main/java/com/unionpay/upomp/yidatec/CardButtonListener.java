/*
 * Click listener on the quick pay sign-in screen. Each click starts RegisterActivity on top of it.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * The button beside the user name of the quick pay sign-in screen: opens registration.
 */
public final class CardButtonListener implements ViewClickListener {

	private FastFristActivity activity;

	public CardButtonListener(FastFristActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new Intent with no flags, so the sign-in screen stays below registration in the back
		// stack.
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
