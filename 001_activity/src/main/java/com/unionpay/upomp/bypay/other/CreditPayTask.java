/*
 * Drives one payment round trip. execute copies the card, phone and SMS code from PayGlobals into
 * an OrderInfo, lets fill add the fields for this card kind, and starts a PaymentTask with this
 * object as listener. The reply or error text comes back on another thread and is handed to run on
 * the main thread. run either opens the result screen or calls showFailure. DebitPayTask overrides
 * only fill and showFailure.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.PaymentTask;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.PaymentRequest;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.PaymentListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;

/**
 * 信用卡支付：卡号、有效期（MMYY）、CVN2、短信验证码、预留手机号、图形验证码，以银行卡支付（PaymentRequest，
 * 类型"1"，同 CardActivity）提交。可重复执行，执行中再按无效；返回后（setActive false）应答作废。成功打开
 * 交易结果页并结束本界面，否则在本界面提示并换一张图形验证码。应答的界面处理在主线程（run）。
 * DebitPayTask 只换支付数据和提示。
 */
public class CreditPayTask implements PaymentListener, Runnable {
	protected Activity activity;
	/**
	 * Cleared through setActive when the screen is left, so a reply that arrives later is dropped
	 * in run. isFinishing also reports it to the task.
	 */
	private boolean active = true;
	/**
	 * True from execute until run, so a second press while a request is out does nothing.
	 */
	private boolean running = false;
	private PaymentRequest reply;
	private String message;

	public CreditPayTask(PayUserCreditActivity activity) {
		this((Activity) activity);
	}

	CreditPayTask(Activity activity) {
		this.activity = activity;
	}

	public static void setActive(CreditPayTask task, boolean active) {
		task.active = active;
	}

	/**
	 * Each call clears reply and message first, so run never acts on the previous round's answer.
	 */
	public void execute() {
		if (running) {
			return;
		}
		running = true;
		// Re-arms a task that setActive turned off, for the case where the user comes back and
		// pays again.
		active = true;
		reply = null;
		message = null;
		OrderInfo data = new OrderInfo();
		data.type = "1";
		data.cardNumber = PayGlobals.cardNumber;
		// As CardActivity: the phone also goes as orderId, the SMS code as accountId.
		data.mobile = data.orderId = PayGlobals.mobileNumber;
		data.accountId = PayGlobals.mobileValidCode;
		fill(data);
		PaymentTask task = new PaymentTask(this);
		task.host = data;
		task.startTask();
	}

	/** 本卡种的支付数据 */
	void fill(OrderInfo data) {
		data.expiry = PayGlobals.cardValidity;
		data.cvv = PayGlobals.cvn2;
		// The picture code is sent only when the screen requires one; otherwise an empty string
		// goes in its place.
		data.cardInfo = PayGlobals.webCodeRequired ? PayGlobals.webValidCode : "";
	}

	/** 在本界面提示失败，换一张图形验证码 */
	void showFailure(String message) {
		PayUserCreditActivity creditActivity = (PayUserCreditActivity) activity;
		// The credit screen adds its message view when it is needed.
		PayUserCreditActivity.getMainDialog(creditActivity).addView(Utils.createDialogView(creditActivity));
		Utils.setDialogMessage(0, message);
		Utils.showDialog();
		PayUserCreditActivity.getWebCodeInput(creditActivity).setText("");
		PayUserCreditActivity.getWebCodeImage().setVisibility(View.GONE);
		PayUserCreditActivity.getWebCodeProgress().setVisibility(View.VISIBLE);
		Utils.loadWebCodeImage(PayUserCreditActivity.getWebCodeImage(), PayUserCreditActivity.getWebCodeProgress());
	}

	public void onTransactionComplete(XmlMessage response) {
		// Assumes the payment task answers with a PaymentRequest. Any other XmlMessage type throws
		// ClassCastException here.
		reply = (PaymentRequest) response;
		activity.runOnUiThread(this);
	}

	public void showMessage(String message, String title) {
		this.message = message;
		activity.runOnUiThread(this);
	}

	/**
	 * Either the screen was left (active false) or the activity itself is closing.
	 */
	public boolean isFinishing() {
		return !active || activity.isFinishing();
	}

	public void showResult(HttpMessage info) {
		// An empty resultMessage falls back to errorMessage, so the prompt always has the more
		// specific text the reply carries.
		showMessage(info.resultMessage.equals("") ? info.errorMessage : info.resultMessage, null);
	}

	public void run() {
		// Cleared before the active check, so the button works again even when this reply is
		// dropped.
		running = false;
		if (!active) {
			return;
		}
		// Success needs both a reply and a resultCode equal to Constants.successCode. A null reply
		// means only message was set, through showMessage.
		if (reply != null && Constants.successCode.equals(reply.resultCode)) {
			activity.startActivity(new Intent(activity, DealsResultActivity.class));
			activity.finish();
			return;
		}
		showFailure(reply != null ? reply.resultMessage : message);
	}
}
