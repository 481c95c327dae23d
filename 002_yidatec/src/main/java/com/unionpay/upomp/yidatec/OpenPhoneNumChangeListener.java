package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 我的信息界面跳转到修改手机号界面
 *
 * @category 用户管理
 *
 */
public final class OpenPhoneNumChangeListener implements OnClickListener
{
    /**
     * 进入上下文
     */
    private MyInfoActivity activity;
    
    /**
     * 进入上下文
     * @param activity 上下文
     */
    public OpenPhoneNumChangeListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 启动修改手机号界面
     */
	@Override
	public final void onClick(View v)
	{
	    Intent intent = new Intent(activity, PhoneNumChangeActivity.class);
	    // The profile values are passed under the LoginRequest tag names as extra keys, so
	    // PhoneNumChangeActivity has to read them with those same keys.
	    intent.putExtra(LoginRequest.TAG_USER_NAME, MyInfoActivity.getUserName(activity));
        intent.putExtra(LoginRequest.TAG_USER_ID, MyInfoActivity.getUserId(activity));
        intent.putExtra(LoginRequest.TAG_MOBILE, MyInfoActivity.getMobile(activity));
        intent.putExtra(LoginRequest.TAG_EMAIL, MyInfoActivity.getEmail(activity));
        activity.startActivity(intent);
	}
}
