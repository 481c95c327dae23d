/*
 * Requests an SMS code for PayGlobals.mobileNumber. The reply, or error text, reaches this object
 * on the sending thread and run then handles it on the main thread. On success only the check
 * value is kept. On failure the countdown is stopped so the user can ask again, and a toast shows
 * the reason.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;

import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.SmsCodeListener;

/**
 * 向预留手机号发送短信验证码（SmsCodeRequest，类型"3"，与认证支付相同）。应答的 message 是验证码的校验值，
 * 记入 PayGlobals.codeCheck 供 SubmitCodeTask 核对；失败时停止倒计时、恢复按钮并提示。
 * 应答在发送线程上到达，界面处理转到主线程（run）。
 */
public class SendCodeTask implements SmsCodeListener, Runnable {
	private Activity activity;
	private SmsCodeRequest reply;
	private String message;

	public SendCodeTask(Activity activity) {
		this.activity = activity;
	}

	public void execute() {
		// The number is read when the request starts, so a card chosen later does not change a
		// request already sent.
		new SmsCodeTask(this, PayGlobals.mobileNumber, "3").execute();
	}

	public void onResponse(SmsCodeRequest response) {
		reply = response;
		activity.runOnUiThread(this);
	}

	public void showMessage(String message, String title) {
		this.message = message;
		activity.runOnUiThread(this);
	}

	public boolean isFinishing() {
		return activity.isFinishing();
	}

	public void showResult(HttpMessage info) {
		showMessage(info.resultMessage.equals("") ? info.errorMessage : info.resultMessage, null);
	}

	public void run() {
		// The check value is stored but nothing is shown. The running countdown stays as it is.
		if (reply != null && Constants.successCode.equals(reply.resultCode)) {
			PayGlobals.codeCheck = reply.message;
			return;
		}
		// Stopping the countdown also sets canSendCode back to true and restores the button label.
		PayGlobals.smsCountdown.stop();
		Utils.showToast(reply != null ? reply.resultMessage : message);
	}
}
