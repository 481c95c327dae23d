package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class MyInfoClickListener implements OnClickListener
{
	private ActivityController controller;
	
	public MyInfoClickListener(ActivityController controller)
	{
		this.controller = controller;
	}
	
	public void onClick(View v)
	{
		// Acts only when the tab is not already current. XmlMessage.isSignedIn() decides between
		// MyInfoActivity and LoginActivity. CLEAR_TOP reuses an instance already in the stack.
		if (ActivityController.currentTab != 2)
		{
			ActivityController.currentTab = 2;
			
			Intent intent = null;
			
			if (XmlMessage.isSignedIn())
			{
				intent = new Intent(controller, com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity.class);
			}
			else
			{
				intent = new Intent(controller, com.unionpay.upomp.yidatec.usermanage.login.LoginActivity.class);
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			controller.startActivity(intent);
		}
	}

}
