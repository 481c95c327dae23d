/*
 * Timer task that sends a message with what 1111 to CertificationActivity's UI handler each time
 * it runs. This moves the work from the timer thread to the handler's thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import java.util.TimerTask;

public final class MessageTimerTask extends TimerTask {

	private CertificationActivity activity;

	public MessageTimerTask(CertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1111;
		this.activity.uiHandler.sendMessage(message);
	}

}
