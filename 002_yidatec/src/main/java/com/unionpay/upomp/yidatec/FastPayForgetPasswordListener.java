/*
 * A click starts GetSecuritQuestionActivity from the quick pay sign-in activity given at
 * construction. That activity is not finished, so it stays beneath the new screen and returning
 * goes back to it.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

/**
 * The button beside the password of the quick pay sign-in screen: opens the forgotten-password
 * screen.
 */
public final class FastPayForgetPasswordListener implements ViewClickListener {

	private FastFristActivity activity;

	public FastPayForgetPasswordListener(FastFristActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GetSecuritQuestionActivity.class));
	}
}
