/*
 * Handles taps on the bank card tab of the bottom navigation bar by recording tab 3 in the shared
 * ActivityController.currentTab and opening BankCardActivity from the controller.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 处理底部导航栏点击事件(银行卡Tab)
 */
public final class BankCardClickListener implements OnClickListener
{
	private ActivityController controller;
	
	public BankCardClickListener(ActivityController controller)
	{
		this.controller = controller;
	}
	
	public void onClick(View v)
	{
		// Tapping the tab that is already current does nothing, so repeated taps start no second
		// activity.
		if (ActivityController.currentTab != 3)
		{
			ActivityController.currentTab = 3;
			
			Intent intent = new Intent(controller, com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			controller.startActivity(intent);
		}
	}

}
