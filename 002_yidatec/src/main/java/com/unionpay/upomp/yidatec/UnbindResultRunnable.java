/*
 * Always calls showConfirm, whatever the resultCode, so success and failure both show
 * message.resultMessage with a ReturnToBankCardDialogListener that receives this runnable.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

/**
 * Not an activity: runs on the UI thread with the unbind reply. It closes the progress
 * dialog and shows the server's message; OK goes back to the card list.
 */
public final class UnbindResultRunnable implements Runnable {
	BankCardInfoActivity owner;
	private final XmlMessage message;

	public UnbindResultRunnable(BankCardInfoActivity owner, XmlMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.showConfirm(Constants.ALERT_TITLE, message.resultMessage, new ReturnToBankCardDialogListener(this));
	}
}
