/*
 * Reopens BankCardBindActivity whenever the radio selection changes, then finishes the current
 * instance. Every extra is copied over in both branches: the user code, both mobile numbers, the
 * card count and the fast-pay flag. Only the bind-mode extra depends on which radio is checked.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.widget.RadioGroup;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

/**
 * 绑卡页面单选项切换监听器，切换后重新打开绑卡页面
 */
public final class BankCardBindRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	private BankCardBindActivity activity;
	
	
	public BankCardBindRadioListener(BankCardBindActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// With the card radio checked, no bind-mode extra is put on the intent.
		if (BankCardBindActivity.getCardRadio(activity).isChecked()) {
			Intent intent = new Intent(activity, BankCardBindActivity.class);
			intent.putExtra(BankCardActivity.keyUserCode, BankCardBindActivity.getUserCode(activity));
			intent.putExtra(BankCardActivity.keyMobile, BankCardBindActivity.getMobileNumber(activity));
			// This extra uses a literal key rather than a BankCardActivity constant, so the
			// receiving screen must read exactly this string.
			intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(activity));
			intent.putExtra(BankCardActivity.keyCardCount, BankCardBindActivity.getCardCount(activity));
			intent.putExtra("fastpay", BankCardBindActivity.isFastPay(activity));
			
			activity.startActivity(intent);
			
			// Finishing after the start leaves a single bind screen on the stack instead of
			// stacking one per radio change.
			activity.finish();
		} else {
			Intent intent = new Intent(activity, BankCardBindActivity.class);
			// Otherwise the bind-mode extra is set to 1, under the key that getKeyBindMode returns
			// for this activity.
			intent.putExtra(BankCardBindActivity.getKeyBindMode(activity), 1);
			intent.putExtra(BankCardActivity.keyUserCode, BankCardBindActivity.getUserCode(activity));
			intent.putExtra(BankCardActivity.keyMobile, BankCardBindActivity.getMobileNumber(activity));
			intent.putExtra("Key_BankCard_login_mblnum", BankCardBindActivity.getLoginMobile(activity));
			intent.putExtra(BankCardActivity.keyCardCount, BankCardBindActivity.getCardCount(activity));
			intent.putExtra("fastpay", BankCardBindActivity.isFastPay(activity));
			
			activity.startActivity(intent);
			
			activity.finish();
		}
	}
}
