/*
 * Records the chosen four-digit expiry year as text and shows it on the year button.
 */
package com.unionpay.upomp.bypay.other;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * 选中年份：记下四位年份，显示在年份按钮上
 */
public final class YearMenuItemListener implements MenuItem.OnMenuItemClickListener {
	private PayUserCreditActivity activity;

	public YearMenuItemListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(MenuItem item) {
		// Stored as the full title, for example four digits, not the menu index.
		PayGlobals.selectedYear = item.getTitle().toString();
		PayUserCreditActivity.getYearButton(activity).setText(item.getTitle());
		return true;
	}
}
