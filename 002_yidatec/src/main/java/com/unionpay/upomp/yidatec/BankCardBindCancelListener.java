/*
 * Cancels any running bind request when the bind dialog is cancelled.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/**
 * 绑卡对话框取消监听器
 */
public final class BankCardBindCancelListener implements
		DialogInterface.OnCancelListener {
	private BankCardBindActivity activity;

	public BankCardBindCancelListener(BankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// When getResultTask returns null, no request task is set, so the method does nothing.
		if (BankCardBindActivity.getResultTask(activity) != null) {
			BankCardBindActivity.getResultTask(activity).cancel();
		}
	}

}
