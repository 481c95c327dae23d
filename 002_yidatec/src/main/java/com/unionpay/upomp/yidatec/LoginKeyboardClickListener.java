package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 登陆界面中，点击密码框，打开软键盘
 *
 * @category 用户管理
 *
 */
public final class LoginKeyboardClickListener implements ViewClickListener
{
	/**
	 * Activity
	 */
	private LoginActivity activity;

	/**
	 * 构造器
	 * @param activity activity
	 */
	public LoginKeyboardClickListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 点击密码框，打开软键盘
	 */
    @Override
	public final void onClick(View v)
	{
    	// The password field is set unclickable before the keyboard screen opens. The current
    	// password and the field's maxLength go along, and request code 10 marks the result.
    	LoginActivity.getPasswordField(activity).setEditClickable(false);
        Intent intent = new Intent(activity, Util2.class);
        intent.putExtra(Constants.EXTRA_INPUT_VALUE, LoginActivity.getPassword(activity));
        intent.putExtra("MAXLENGTH", LoginActivity.getPasswordField(activity).maxLength);
        activity.startActivityForResult(intent, 10);
        v = null;
	}
}
