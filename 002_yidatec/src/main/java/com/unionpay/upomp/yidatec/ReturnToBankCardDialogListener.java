/*
 * Returns to the bank card list after a button on the unbind result dialog is pressed. It starts
 * BankCardActivity from the runnable's owner and finishes that owner so it leaves the back stack.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

final class ReturnToBankCardDialogListener implements DialogInterface.OnClickListener {

	private UnbindResultRunnable activity;

	ReturnToBankCardDialogListener(UnbindResultRunnable act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.owner, 
				BankCardActivity.class);
		activity.owner.startActivity(intent);
		activity.owner.finish();
	}
}
