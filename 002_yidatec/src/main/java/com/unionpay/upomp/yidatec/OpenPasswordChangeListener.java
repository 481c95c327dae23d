package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 我的信息界面跳转到修改密码界面
 *
 * @category 用户管理
 *
 */
public final class OpenPasswordChangeListener implements OnClickListener
{
    /**
     * 进入的页面
     */
    private MyInfoActivity activity;
    
    /**
     * 
     * @param activity 进入的页面
     */
    public OpenPasswordChangeListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 启动修改密码界面
     */
	@Override
	public final void onClick(View v)
	{
	    Intent intent = new Intent(activity, PasswordChangeActivity.class);
	    // The profile values are passed under the LoginRequest tag names as extra keys, so
	    // PasswordChangeActivity has to read them with those same keys.
	    intent.putExtra(LoginRequest.TAG_USER_NAME, MyInfoActivity.getUserName(activity));
        intent.putExtra(LoginRequest.TAG_USER_ID, MyInfoActivity.getUserId(activity));
        intent.putExtra(LoginRequest.TAG_MOBILE, MyInfoActivity.getMobile(activity));
        intent.putExtra(LoginRequest.TAG_EMAIL, MyInfoActivity.getEmail(activity));
        activity.startActivity(intent);
	}
}
