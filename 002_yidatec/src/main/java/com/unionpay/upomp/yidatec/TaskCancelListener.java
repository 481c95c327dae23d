package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {

	private ConfirmDialogClickListener parent;
	private final BankCardInfoTask task;

	TaskCancelListener(ConfirmDialogClickListener p, BankCardInfoTask t) {
		this.parent = p;
		this.task = t;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel();

	}
}
