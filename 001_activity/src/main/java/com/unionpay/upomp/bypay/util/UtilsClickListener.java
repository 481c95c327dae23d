/*
 * One listener type serves both view clicks (closing the prompt and the CVN2 help) and dialog
 * clicks (confirming exit, accepting the secure input). The action constant chooses the branch.
 * Fields set after construction carry what the secure-input branch needs.
 */
package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * Utils 界面的按钮：关闭提示层、关闭CVN2说明层、确认退出、密码输入框的确定
 */
final class UtilsClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	static final int CLOSE_DIALOG = 0;
	static final int CLOSE_CVN2_HELP = 1;
	static final int EXIT = 2;
	static final int SECURE_INPUT = 3;

	private int action;
	private Activity activity;
	EditText input;
	TextView target;
	boolean masked;
	DialogInterface.OnClickListener next;

	UtilsClickListener(int action, Activity activity) {
		this.action = action;
		this.activity = activity;
	}

	/**
	 * Only the two overlay actions are handled for view clicks. Other actions do nothing here.
	 */
	public void onClick(View v) {
		if (action == CLOSE_DIALOG) {
			Utils.hideDialog();
		} else if (action == CLOSE_CVN2_HELP) {
			Utils.hideCvn2Help();
			// Assumes the listener was built with the credit screen, as createCvn2HelpView passes
			// it. The flag tells that screen the help is closed.
			PayUserCreditActivity.setDialogShowing((PayUserCreditActivity) activity, false);
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		if (action == EXIT) {
			// Finishes the screen that was current when confirmExit ran, not whatever screen is
			// current now.
			activity.finish();
		} else if (action == SECURE_INPUT) {
			// The raw digits are written to the target. Masking below only changes how they are
			// drawn.
			target.setText(input.getText().toString());
			if (masked) {
				target.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// The caller's own OK listener runs after the text is written, so it can already read
			// the new value.
			if (next != null) {
				next.onClick(dialog, which);
			}
		}
	}
}
