/*
 * Builds the expiry-year menu with ten four-digit years, starting from the current year.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

import java.util.Calendar;

/**
 * 有效期年份的菜单：今年起10年，四位数
 */
public final class YearContextMenuListener implements View.OnCreateContextMenuListener {
	private PayUserCreditActivity activity;

	public YearContextMenuListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// With a current year of Y, items 0 to 9 read Y to Y+9. The listener reads the title, so
		// the id is not used as a year.
		for (int i = 0; i < 10; i++) {
			menu.add(0, i, i, String.valueOf(year + i)).setOnMenuItemClickListener(activity.yearMenuItemListener);
		}
	}
}
