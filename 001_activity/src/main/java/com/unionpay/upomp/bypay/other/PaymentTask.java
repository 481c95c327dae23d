package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.upomp.yidatec.CleanupTask;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.PaymentRequest;
import com.unionpay.upomp.yidatec.PaymentRequest2;
import com.unionpay.upomp.yidatec.SessionListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;

/**
 * 信用卡、借记卡支付的共同部分：以银行卡支付（PaymentRequest，类型"1"，同 CardActivity）提交，
 * 可重复执行，执行中再按无效；返回后（setActive false）应答作废。成功打开交易结果页并结束本界面，
 * 否则在本界面提示并换一张图形验证码。应答的界面处理在主线程（run）。
 */
abstract class PaymentTask implements SessionListener, Runnable {
	protected Activity activity;
	protected boolean active = true;
	private boolean running = false;
	private PaymentRequest reply;
	private String message;

	PaymentTask(Activity activity) {
		this.activity = activity;
	}

	/** 填本卡种的支付数据 */
	protected abstract void fill(PaymentRequest2 data);

	/** 在本界面提示失败 */
	protected abstract void showFailure(String message);

	public void execute() {
		if (running) {
			return;
		}
		running = true;
		active = true;
		reply = null;
		message = null;
		PaymentRequest2 data = new PaymentRequest2();
		data.type = "1";
		data.cardNumber = PayGlobals.cardNumber;
		// As CardActivity: the phone also goes as orderId, the SMS code as accountId.
		data.mobile = data.orderId = PayGlobals.mobileNumber;
		data.accountId = PayGlobals.mobileValidCode;
		fill(data);
		CleanupTask task = new CleanupTask(this);
		task.host = data;
		task.startTask();
	}

	public void onTransactionComplete(XmlMessage message) {
		reply = (PaymentRequest) message;
		activity.runOnUiThread(this);
	}

	public void showMessage(String message, String title) {
		this.message = message;
		activity.runOnUiThread(this);
	}

	public boolean isFinishing() {
		return !active || activity.isFinishing();
	}

	public void showResult(HttpMessage info) {
		showMessage(info.resultMessage.equals("") ? info.errorMessage : info.resultMessage, null);
	}

	public void run() {
		running = false;
		if (!active) {
			return;
		}
		if (reply != null && Constants.successCode.equals(reply.resultCode)) {
			activity.startActivity(new Intent(activity, DealsResultActivity.class));
			activity.finish();
			return;
		}
		showFailure(reply != null ? reply.resultMessage : message);
	}
}
