/*
 * When the progress dialog is cancelled, stops the held LoadTask and puts the BankCardActivity
 * bind screen back into its idle state: bind button text and click handler, tips text, and a
 * visible card container.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

/**
 * 取消异步任务的监听器
 *
 * @category 银行卡管理
 *
 */
public final class BankCardCancelListener implements OnCancelListener
{
	/**
	 * 保存Activity上下文
	 */
	BankCardActivity activity;
	
	/**
	 * 暂存异步任务LoadTask
	 */
	private final LoadTask task;
	public BankCardCancelListener(BankCardActivity activity, LoadTask task)
	{
		this.activity = activity;
        this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The task is stopped first, then the widgets it had changed are rebuilt.
		this.task.cancel();
		BankCardActivity.getBindButton(activity).setText(Constants.BIND_BUTTON_TEXT);
        // A new ProgressDialogClickListener wrapping this listener replaces the bind button's
        // click handler.
        BankCardActivity.getBindButton(activity).setOnClickListener(new ProgressDialogClickListener(this));
        BankCardActivity.getTipsText(activity).setText("\t\t" + Constants.BIND_TIPS_TEXT);
        BankCardActivity.getCardContainer(activity).setVisibility(View.VISIBLE);
	}
}
