/*
 * Builds the expiry-month menu from PayGlobals.monthValues, one item per month.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * 有效期月份的菜单：01..12（项id = PayGlobals.monthValues 的序号）
 */
public final class MonthContextMenuListener implements View.OnCreateContextMenuListener {
	private PayUserCreditActivity activity;

	public MonthContextMenuListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		for (int i = 0; i < PayGlobals.monthValues.length; i++) {
			// Item id i is the index into monthValues that MonthMenuItemListener stores.
			menu.add(0, i, i, PayGlobals.monthValues[i]).setOnMenuItemClickListener(activity.monthMenuItemListener);
		}
	}
}
