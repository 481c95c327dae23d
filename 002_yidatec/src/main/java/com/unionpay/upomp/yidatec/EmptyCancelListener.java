/*
 * Ignores dialog cancellation: onCancel does nothing, and the stored owner is kept but never read
 * here.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
	private ProgressDialogClickListener owner;
	
	EmptyCancelListener(ProgressDialogClickListener owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
	}
}
