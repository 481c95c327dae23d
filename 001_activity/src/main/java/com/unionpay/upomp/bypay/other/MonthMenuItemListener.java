/*
 * Records the chosen expiry month and shows it on the month button.
 */
package com.unionpay.upomp.bypay.other;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * 选中月份：记下序号，显示在月份按钮上
 */
public final class MonthMenuItemListener implements MenuItem.OnMenuItemClickListener {
	private PayUserCreditActivity activity;

	public MonthMenuItemListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(MenuItem item) {
		// An index, not the text: picking "03" stores 2.
		PayGlobals.selectedMonthIndex = item.getItemId();
		PayUserCreditActivity.getMonthButton(activity).setText(item.getTitle());
		return true;
	}
}
