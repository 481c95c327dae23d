/*
 * Dialog button from ExitPromptRunnable that calls SplashActivity.retry for the runnable's
 * activity and then finishes that activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashRetryListener implements
		DialogInterface.OnClickListener {

	private ExitPromptRunnable parent;

	SplashRetryListener(ExitPromptRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		SplashActivity.retry(this.parent.activity);
		// finish comes after retry, so retry runs while the activity is still open.
		this.parent.activity.finish();
	}

}
