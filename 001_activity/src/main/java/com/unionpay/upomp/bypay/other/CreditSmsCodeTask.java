/*
 * Sends the SMS code for the credit screen, with no behaviour of its own beyond SendCodeTask.
 */
package com.unionpay.upomp.bypay.other;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;

/**
 * 信用卡界面的短信验证码，同 SendCodeTask
 */
public final class CreditSmsCodeTask extends SendCodeTask {
	public CreditSmsCodeTask(PayUserCreditActivity activity) {
		super(activity);
	}
}
