/*
 * Applies a bind-card response to the bind screen. It builds an intent for
 * BankCardBindResultActivity that carries the login mobile, the mobile number, the fast-pay flag
 * and the activity's bank card as a serializable extra. On success the card is marked enabled. On
 * failure it is marked disabled, and the response message is stored as its card name. Both
 * branches then clear the bind activity's state, start the result screen and finish the bind
 * screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindResultActivity;

/**
 * 子类实现了Runnable接口，用于处理绑卡结果
 */
public final class BankCardBindResultRunnable implements Runnable {
	private BankCardBindActivity activity;
	/**
	 * This is the parsed reply; only its resultCode and resultMessage are read.
	 */
	private final XmlMessage response;

	
	public BankCardBindResultRunnable(BankCardBindActivity activity, XmlMessage response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		// Any other code takes the failure branch, including null, because equals is called on the
		// constant.
		if (UiConstants.SUCCESS_CODE.equals(response.resultCode)) {
			/****************** 绑卡成功情况 *********************/
			Intent intent = new Intent(activity, BankCardBindResultActivity.class);
			intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(activity));
			intent.putExtra(BankCardActivity.keyMobile, BankCardBindActivity.getMobileNumber(activity));
			intent.putExtra("fastpay", BankCardBindActivity.isFastPay(activity));
			
			Bundle bundle = new Bundle();
			BankCardBindActivity.getBankCard(activity).setEnabled(true);
			// This is a literal key, so it must match the key the result screen reads the card
			// under.
			bundle.putSerializable("KEY_BINDCARD_RES_INFO", 
					BankCardBindActivity.getBankCard(activity));
			intent.putExtras(bundle);
			
			BankCardBindActivity.clearStateOf(activity);
			activity.startActivity(intent);

			bundle = null;
			intent = null;
			
			// 关闭当前Activity
			activity.finish();
		} else {
			/****************** 绑卡失败情况 *********************/
			Intent intent = new Intent(activity, BankCardBindResultActivity.class);
			intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(activity));
			intent.putExtra(BankCardActivity.keyMobile, BankCardBindActivity.getMobileNumber(activity));
			intent.putExtra("fastpay", BankCardBindActivity.isFastPay(activity));
			
			Bundle bundle = new Bundle();
			BankCardBindActivity.getBankCard(activity).setEnabled(false);
			// The failure text travels in the card-name field, because the card is the only object
			// the bundle carries.
			BankCardBindActivity.getBankCard(activity).setCardName(response.resultMessage);
			bundle.putSerializable("KEY_BINDCARD_RES_INFO", 
					BankCardBindActivity.getBankCard(activity));
			intent.putExtras(bundle);

			BankCardBindActivity.clearStateOf(activity);
			activity.startActivity(intent);
			
			bundle = null;
			intent = null;
			
			// 关闭当前Activity
			activity.finish();
		}
		
	}
	
}
