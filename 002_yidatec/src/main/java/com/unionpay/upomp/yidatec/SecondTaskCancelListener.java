package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SecondTaskCancelListener implements DialogInterface.OnCancelListener {

	private SecondConfirmDialogClickListener parent;
	private final BindCardTask task;

	SecondTaskCancelListener(SecondConfirmDialogClickListener parent, BindCardTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel();

	}
}
