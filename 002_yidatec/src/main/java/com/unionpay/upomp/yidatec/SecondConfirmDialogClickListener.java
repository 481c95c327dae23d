/*
 * Unbinds the shown card once the second confirmation is accepted. It creates an UnbindCardTask,
 * shows a progress dialog tied to SecondTaskCancelListener, then sends an UnbindCardRequest
 * through the task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

public final class SecondConfirmDialogClickListener implements
		DialogInterface.OnClickListener {

	private BankCardInfoActivity activity;

	public SecondConfirmDialogClickListener(BankCardInfoActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final UnbindCardTask task = new UnbindCardTask(activity,
				BankCardInfoActivity.getCard(activity));

		// The progress dialog is shown before sending, so canceling it can stop the task while the
		// request is in flight.
		activity.showProgress("", true, new SecondTaskCancelListener(this, task));
		
		task.unbindRequest = new UnbindCardRequest(task, task.info);
		task.request = task.unbindRequest;
		task.sendRequest(task.unbindRequest);
	}
}
