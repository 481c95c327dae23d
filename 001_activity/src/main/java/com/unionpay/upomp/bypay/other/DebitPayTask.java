/*
 * Reuses CreditPayTask's request flow for debit cards, changing only the fields added to the order
 * and the way a failure is shown.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.OrderInfo;

/**
 * 借记卡支付：卡号、密码（密码按钮上的文字）、短信验证码、预留手机号、图形验证码，其余同 CreditPayTask
 */
public final class DebitPayTask extends CreditPayTask {

	public DebitPayTask(PayUserDebitActivity activity) {
		super(activity);
	}

	/**
	 * Unlike the credit version, this sets no expiry or CVN2, only the pin and the picture code.
	 */
	void fill(OrderInfo data) {
		PayUserDebitActivity debitActivity = (PayUserDebitActivity) activity;
		// The pin is read from the button text that showSecureInput wrote.
		// PasswordTransformationMethod changes only how that text is drawn, so getText returns the
		// digits themselves.
		data.pin = PayUserDebitActivity.getPinButton(debitActivity).getText().toString();
		// Reads the picture code straight from the input, not from PayGlobals.webValidCode.
		data.cardInfo = PayGlobals.webCodeRequired ? PayUserDebitActivity.getWebCodeInput(debitActivity).getText().toString() : "";
	}

	void showFailure(String message) {
		PayUserDebitActivity debitActivity = (PayUserDebitActivity) activity;
		// The debit screen added its message view when it was created.
		Utils.setDialogMessage(0, message);
		Utils.showDialog();
		// After a failure the old picture code is cleared and a new image is loaded, with the
		// progress bar shown until it arrives.
		PayUserDebitActivity.getWebCodeInput(debitActivity).setText("");
		PayUserDebitActivity.getWebCodeImage().setVisibility(View.GONE);
		PayUserDebitActivity.getWebCodeProgress().setVisibility(View.VISIBLE);
		Utils.loadWebCodeImage(PayUserDebitActivity.getWebCodeImage(), PayUserDebitActivity.getWebCodeProgress());
	}
}
