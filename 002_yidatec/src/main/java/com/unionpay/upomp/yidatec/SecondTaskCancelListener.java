package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SecondTaskCancelListener implements DialogInterface.OnCancelListener {

	private SecondConfirmDialogClickListener parent;
	private final BindCardTask task;

	SecondTaskCancelListener(SecondConfirmDialogClickListener p, BindCardTask t) {
		this.parent = p;
		this.task = t;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel();

	}
}
