/*
 * Maps the focused view on the credit screen to one of four rows and tells the screen which row to
 * highlight, or -1 to restore all rows.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * 信用卡界面的焦点：获得焦点的输入所在的行高亮（0 有效期，1 CVN2，2 图形验证码，3 短信验证码），失去时全部恢复
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
	private PayUserCreditActivity activity;

	public InputFocusListener(PayUserCreditActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		int row = -1;
		// The month button, the year button and their layout all belong to the expiry row, so
		// focus on any of them highlights row 0.
		if (v == PayUserCreditActivity.getMonthButton(activity) || v == PayUserCreditActivity.getYearButton(activity)
				|| v == PayUserCreditActivity.getValidityLayout(activity)) {
			row = 0;
		} else if (v == PayUserCreditActivity.getCvn2Button(activity) || v == PayUserCreditActivity.getCvn2ImageButton(activity)
				|| v == PayUserCreditActivity.getCvn2AltImageButton(activity)) {
			row = 1;
		} else if (v == PayUserCreditActivity.getWebCodeInput(activity) || v == PayUserCreditActivity.getWebCodeImage()) {
			row = 2;
		} else if (v == PayUserCreditActivity.getMobileCodeInput(activity)) {
			row = 3;
		}
		// Unmatched views and any loss of focus pass -1, which leaves no row highlighted.
		PayUserCreditActivity.setInputBackground(activity, hasFocus ? row : -1);
	}
}
