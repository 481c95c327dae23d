package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

/**
 * 登录界面异步任务取消监听器
 *
 * @category 用户管理
 *
 */
public final class LoginCancelListener implements OnCancelListener
{
    /**
     * activity
     */
    LoginActivity activity;

	/**
	 * 构造器
	 * @param activity 保存前一个Activity
	 */
	public LoginCancelListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 取消登录异步任务
	 */
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The login task is cancelled first. The UI reset is then posted to the activity's handler
		// as a ShowMessageRunnable instead of running inline.
		LoginActivity.getLoginTask(activity).cancel();
    	LoginActivity.getHandler().post(new ShowMessageRunnable(activity));
	}
}
