/*
 * Cancels the UnbindCardTask when the progress dialog shown for it is canceled.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SecondTaskCancelListener implements DialogInterface.OnCancelListener {

	private SecondConfirmDialogClickListener parent;
	private final UnbindCardTask task;

	SecondTaskCancelListener(SecondConfirmDialogClickListener parent, UnbindCardTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel();

	}
}
