/*
 * Handles the back button on the bind-card screen. Outside fast-pay mode it opens BankCardActivity
 * before closing; in fast-pay mode it only closes the bind screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/** 
 * 绑卡页面回退监听器
 */
public final class BankCardBindBackListener implements View.OnClickListener {
	private BankCardBindActivity activity;
	
	
	public BankCardBindBackListener(BankCardBindActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!BankCardBindActivity.isFastPay(activity)) {
			Intent intent = new Intent(activity, BankCardActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
