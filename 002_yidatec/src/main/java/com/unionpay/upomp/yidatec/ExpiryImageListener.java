/*
 * Makes the sign-in screen's captcha image refresh when tapped, and shares that refresh with
 * ErrorMessageTask through the static newCaptcha.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

/**
 * A tap on the captcha image of the quick pay sign-in screen asks for a new captcha.
 */
public final class ExpiryImageListener implements ViewClickListener {

	private FastFristActivity activity;

	public ExpiryImageListener(FastFristActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		newCaptcha(activity);
	}

	/**
	 * Clears the typed captcha, shows the spinner in place of the image and fetches a new one: a new
	 * session while there is no transaction id (always, as written), else the image of that id.
	 */
	static void newCaptcha(FastFristActivity activity) {
		InputField captcha = FastFristActivity.getExpiryRow(activity);
		captcha.setText("");
		// Hiding the image and showing its container before the request means the spent captcha is
		// never visible while the new one loads.
		captcha.setImageVisibility(View.GONE);
		captcha.setImageContainerVisibility(View.VISIBLE);
		if (FastFristActivity.getTransactionId(activity) == null) {
			FastFristActivity.requestSession(activity);
		} else {
			// Asks for the image of the current transaction; the reply goes to the activity's
			// handler.
			CardViewHolder.sendAsync(FastFristActivity.getTransactionId(activity), activity.handler, 0, 0, false);
		}
	}
}
