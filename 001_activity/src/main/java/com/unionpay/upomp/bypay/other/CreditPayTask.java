package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.PaymentRequest2;

/**
 * 信用卡支付：卡号、有效期（MMYY）、CVN2、短信验证码、预留手机号、图形验证码
 */
public final class CreditPayTask extends PaymentTask {

	public CreditPayTask(PayUserCreditActivity activity) {
		super(activity);
	}

	public static void setActive(CreditPayTask task, boolean active) {
		task.active = active;
	}

	protected void fill(PaymentRequest2 data) {
		data.expiry = PayGlobals.cardValidity;
		data.cvv = PayGlobals.cvn2;
		data.cardInfo = PayGlobals.webCodeRequired ? PayGlobals.webValidCode : "";
	}

	protected void showFailure(String message) {
		PayUserCreditActivity a = (PayUserCreditActivity) activity;
		// The credit screen adds its message view when it is needed.
		PayUserCreditActivity.getMainDialog(a).addView(Utils.createDialogView(a));
		Utils.setDialogMessage(0, message);
		Utils.showDialog();
		PayUserCreditActivity.getWebCodeInput(a).setText("");
		PayUserCreditActivity.getWebCodeImage().setVisibility(View.GONE);
		PayUserCreditActivity.getWebCodeProgress().setVisibility(View.VISIBLE);
		Utils.loadWebCodeImage(PayUserCreditActivity.getWebCodeImage(), PayUserCreditActivity.getWebCodeProgress());
	}
}
