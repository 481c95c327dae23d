/*
 * Click handler that opens the bank-card binding screen from BankDialog, passing the user's phone
 * number, the user id, a card count of one and a fastpay flag, with the outcome returning to the
 * dialog under request code 22222.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

public final class BankBindClickListener implements OnClickListener {

	private BankDialog dialog;

	public BankBindClickListener(BankDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, BankCardBindActivity.class);
		// Both mobile keys carry XmlMessage.getMobile(); the user code key carries the user id.
		intent.putExtra(BankCardActivity.keyMobile,
				XmlMessage.getMobile());// 移动手机号
		intent.putExtra("Key_BankCard_login_mblnum", XmlMessage.getMobile());
		intent.putExtra(BankCardActivity.keyUserCode, XmlMessage.getUserId());// 用户标识
		// Asks the binding screen to bind exactly one card.
		intent.putExtra(BankCardActivity.keyCardCount, 1);// 要绑的卡张数
		intent.putExtra("fastpay", true);
		// Request code 22222 identifies this launch when the result comes back to the dialog.
		dialog.startActivityForResult(intent, 22222);
	}

}
