/*
 * Highlights the outer background of the code input on the phone screen while the input has focus.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

/**
 * 验证码输入框的焦点：获得焦点时外层背景高亮，失去时恢复
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
	private PayOnUserTelActivity activity;

	public FocusChangeListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// 0 asks the screen for the highlighted background and 1 for the normal one.
		PayOnUserTelActivity.updateInputBackground(activity, hasFocus ? 0 : 1);
	}
}
