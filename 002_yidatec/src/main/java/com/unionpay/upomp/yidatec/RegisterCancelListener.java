/*
 * Handles cancellation of a dialog that uses this listener: it stops the activity's register task
 * and then queues a message runnable for the user.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 *@brief 监听注册取消请求 
 */
public final class RegisterCancelListener implements DialogInterface.OnCancelListener {
	
	RegisterActivity activity;
	
	//constructor
	public RegisterCancelListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	//Override the methods : onCancel()
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		RegisterActivity.getRegisterTask(activity).cancel();
		// The runnable is posted to the activity's handler, not run inline, so it runs later from
		// the handler's queue after cancel returns.
		RegisterActivity.getHandler().post(new ShowMessageRunnable(activity));
	}// end onCancel()
	
	
}// end class RegisterCancelListener
