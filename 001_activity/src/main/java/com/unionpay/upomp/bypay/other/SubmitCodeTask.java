/*
 * Compares the SMS code the user entered with the check value saved by SendCodeTask. A mismatch
 * shows a prompt and clears the input. A match starts the pay screen for the chosen card kind from
 * the screen held in PayGlobals.activity and finishes it.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.Constants;

/**
 * 核对输入的短信验证码（与服务器随验证码给的校验值比对，同认证支付）。通过则按所选卡的类型进入
 * 信用卡或借记卡支付界面，本界面结束；不通过则提示并清空输入。
 */
public final class SubmitCodeTask {
	private PayOnUserTelActivity activity;

	public SubmitCodeTask(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	public void execute() {
		// An empty result means the code matches. Any other text is the message to show.
		String message = AppUtils.verifyPasswordHash(PayGlobals.validCode, PayGlobals.codeCheck);
		if (!message.equals("")) {
			Utils.showDialog(0, message);
			PayOnUserTelActivity.getValidCodeInput(activity).setText("");
			return;
		}
		// Only the credit type name sends the user to the credit screen. Every other name,
		// including an empty one, goes to the debit screen.
		Intent intent = new Intent(PayGlobals.context,
				Constants.CARD_TYPE_NAMES[1].equals(PayGlobals.cardTypeName) ? PayUserCreditActivity.class
						: PayUserDebitActivity.class);
		PayGlobals.activity.startActivity(intent);
		PayGlobals.activity.finish();
	}
}
