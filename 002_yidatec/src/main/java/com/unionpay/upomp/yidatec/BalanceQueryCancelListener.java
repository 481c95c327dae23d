/*
 * Stops the balance query when its dialog is cancelled, by calling cancel on the query task that
 * BalanceQueryActivity returns for the held activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;

/**
 * 对话框取消监听器，取消时停止余额查询任务
 */
public final class BalanceQueryCancelListener implements
		DialogInterface.OnCancelListener {
	private BalanceQueryActivity activity;


	public BalanceQueryCancelListener(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		BalanceQueryActivity.getQueryTask(activity).cancel();
	}
}
