/*
 * When the progress dialog is cancelled, stops the held SecurityQuestionTask and posts a
 * ShowMessageRunnable for the activity to the activity's static handler.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

/**
 * 取消异步任务的监听器
 *
 * @category 用户管理
 *
 */
public final class SecurityQuestionCancelListener implements OnCancelListener
{
	/**进入的上下文*/
	GetSecuritQuestionActivity activity;
	
	/**
	 * 暂存异步任务
	 */
	private final SecurityQuestionTask task;
	public SecurityQuestionCancelListener(GetSecuritQuestionActivity activity, SecurityQuestionTask task)
	{
		this.activity = activity;
        this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		task.cancel();
		// The follow-up runs later on the handler's thread instead of inside this callback.
		GetSecuritQuestionActivity.getHandler().post(new ShowMessageRunnable(activity));
	}
}
