/*
 * When the progress dialog is cancelled, stops the held BankListTask and then shows an alert with
 * the cancel title and message.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;

/**
 * 交易页面中，进度对话框取消时的监听器
 *
 * @category 交易管理
 *
 */
public final class TransactionCancelListener implements OnCancelListener
{
	/**
	 * 进入页面
	 */
	private TransactionActivity activity;

	/**
	 * 暂存异步任务
	 */
	private final BankListTask callback;

	/**
	 * 
	 * @param activity
	 *            进入页面
	 * @param callback
	 *            暂存异步任务
	 */
	public TransactionCancelListener(TransactionActivity activity, BankListTask callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 取消异步任务，并弹出提示
	 */
	@Override
	public final void onCancel(DialogInterface dialog)
	{
        // The task is cancelled first; the alert follows in the same callback, on the thread that
        // delivered the cancel.
        callback.cancel();
        activity.showAlert(Constants.CANCEL_TITLE, Constants.CANCEL_MESSAGE, null);
	}
}
