/*
 * When the confirm dialog's button is pressed, sets the shown card as default. It creates a
 * SetDefaultCardTask, shows a progress dialog wired to TaskCancelListener, and sends a
 * SetDefaultCardRequest through the task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	private BankCardInfoActivity activity;

	public ConfirmDialogClickListener(BankCardInfoActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final SetDefaultCardTask task = new SetDefaultCardTask(activity,
				BankCardInfoActivity.getCard(activity));

		// The progress dialog is shown before sending, so a cancel can reach the task while the
		// request runs.
		activity.showProgress("", true, new TaskCancelListener(this, task));

		// The same request is stored in both task fields before it is sent.
		task.setDefaultRequest = new SetDefaultCardRequest(task, task.info);
		task.request = task.setDefaultRequest;
		task.sendRequest(task.setDefaultRequest);
		
	}
}
