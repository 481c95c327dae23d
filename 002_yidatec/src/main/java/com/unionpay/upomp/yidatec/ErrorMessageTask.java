/*
 * When run, fetches a fresh captcha for the quick pay sign-in screen, unless that screen is
 * already closing.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

/**
 * Posted after a message on the quick pay sign-in screen (a failed check or a refused sign-in):
 * the captcha typed for it is spent, so a new one is fetched.
 */
public final class ErrorMessageTask implements Runnable {

	private FastFristActivity activity;

	public ErrorMessageTask(FastFristActivity activity, String message) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A finishing screen gets no new request, so nothing is fetched for a screen that is going
		// away.
		if (activity.isFinishing()) {
			return;
		}
		ExpiryImageListener.newCaptcha(activity);
	}
}
