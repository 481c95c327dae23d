/*
 * Maps the focused view on the debit screen to a row number and tells the screen which row to
 * highlight, or -1 to restore every row.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;

/**
 * 借记卡界面的焦点：获得焦点的输入所在的行高亮（0 密码，1 图形验证码，2 短信验证码），失去时全部恢复
 */
public final class DebitFocusListener implements View.OnFocusChangeListener {
	private PayUserDebitActivity activity;

	public DebitFocusListener(PayUserDebitActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// A view not matched below keeps -1, so it highlights no row even when it gains focus.
		int row = -1;
		if (v == PayUserDebitActivity.getPinButton(activity)) {
			row = 0;
		} else if (v == PayUserDebitActivity.getWebCodeInput(activity) || v == PayUserDebitActivity.getWebCodeImage()) {
			row = 1;
		} else if (v == PayUserDebitActivity.getMobileCodeInput(activity)) {
			row = 2;
		}
		// Losing focus always passes -1, whatever the view, so only one row is ever highlighted at
		// a time.
		PayUserDebitActivity.setInputBackground(activity, hasFocus ? row : -1);
	}
}
