/*
 * Cancel listener for a splash-screen dialog that calls cancel on the MerchantInfoTask it was
 * given, so dismissing the dialog by cancelling also cancels that task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashCancelCallbackListener implements
		DialogInterface.OnCancelListener {

	private SplashActivity activity;

	private final MerchantInfoTask callback;

	public SplashCancelCallbackListener(SplashActivity activity,
			MerchantInfoTask callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.callback.cancel();
	}

}
