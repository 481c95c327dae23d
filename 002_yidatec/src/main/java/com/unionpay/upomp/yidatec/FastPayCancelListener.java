/*
 * When the dialog it is attached to is cancelled, this listener cancels the pending pay request
 * and posts FastPayCancelTask to the UI handler.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class FastPayCancelListener implements OnCancelListener {

	FastFristActivity activity;

	public FastPayCancelListener(FastFristActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击取消
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		FastFristActivity.getPayRequest(activity).cancel();
		// Posting queues the follow-up work on the handler's thread instead of running it inside
		// the cancel callback.
		FastFristActivity.getUiHandler().post(new FastPayCancelTask(this));
	}

}
