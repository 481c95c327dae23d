/*
 * Cancels the SetDefaultCardTask when the progress dialog shown for it is canceled.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class TaskCancelListener implements DialogInterface.OnCancelListener {

	private ConfirmDialogClickListener parent;
	private final SetDefaultCardTask task;

	TaskCancelListener(ConfirmDialogClickListener parent, SetDefaultCardTask task) {
		this.parent = parent;
		this.task = task;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel();

	}
}
