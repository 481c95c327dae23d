/*
 * A click handler that asks its DealsResultActivity to show the dialog with id 0, whatever view
 * was clicked.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;

/**
 * DealsResultClickListener
 */
public final class DealsResultClickListener implements View.OnClickListener {
	/**
	 * DealsResultActivity
	 */
	private DealsResultActivity activity;

	public DealsResultClickListener(DealsResultActivity activity) {
		// 引用activity
		this.activity = activity;
	}

	/**
	 * 点击事件
	 * @param v View
	 */
	public void onClick(View v) {
		this.activity.showDialog(0);
	}
}
