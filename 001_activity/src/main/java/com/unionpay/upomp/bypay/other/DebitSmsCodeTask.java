/*
 * Sends the SMS code for the debit screen, with no behaviour of its own beyond SendCodeTask.
 */
package com.unionpay.upomp.bypay.other;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;

/**
 * 借记卡界面的短信验证码，同 SendCodeTask
 */
public final class DebitSmsCodeTask extends SendCodeTask {
	public DebitSmsCodeTask(PayUserDebitActivity activity) {
		super(activity);
	}
}
