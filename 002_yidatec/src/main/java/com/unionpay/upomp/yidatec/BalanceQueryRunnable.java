/*
 * Runs once a balance query has finished. It closes the progress indicator, copies fields from the
 * activity's balanceResult into the card info held by BalanceQueryActivity, and sends that card to
 * BalanceQueryResultActivity as a serializable extra. Both branches start the result screen and
 * finish the query screen; they differ only in which card fields they write.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryResultActivity;

/** 
 * 子类实现了Runnable接口，用于处理查询请求处理完成后Activity的界面更新
 */
public final class BalanceQueryRunnable implements Runnable {
	private BalanceQueryActivity activity;


	public BalanceQueryRunnable(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissProgress();
		if (UiConstants.SUCCESS_CODE.equals(activity.balanceResult.resultCode)) {
			// On success the card is marked enabled, and it takes the result's accountNo as its
			// expiry and its mobileNum as its card token.
			String balance = activity.balanceResult.accountNo;
			String cardForShow = activity.balanceResult.mobileNum;
			BalanceQueryActivity.getCardInfo(activity).setEnabled(true);
			BalanceQueryActivity.getCardInfo(activity).setExpiry(balance);
			BalanceQueryActivity.getCardInfo(activity).setCardToken(cardForShow);

			Bundle bundle = new Bundle();
			// The card must be filled in before startActivity, because the bundle carries the card
			// object as it stands at that moment.
			bundle.putSerializable(BalanceQueryActivity.EXTRA_CARD_INFO, BalanceQueryActivity.getCardInfo(activity));
			Intent intent = new Intent(activity, BalanceQueryResultActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
			bundle = null;
			intent = null;
			
			// Finishing the query screen removes it from the back stack, so going back from the
			// result screen does not return here.
			activity.finish();
		} else {
			// On failure the card is marked disabled, and its card name carries the result message
			// for the result screen to show.
			BalanceQueryActivity.getCardInfo(activity).setEnabled(false);
			BalanceQueryActivity.getCardInfo(activity).setCardName(
					activity.balanceResult.resultMessage);

			Bundle bundle = new Bundle();
			bundle.putSerializable(BalanceQueryActivity.EXTRA_CARD_INFO, BalanceQueryActivity.getCardInfo(activity));

			Intent intent = new Intent(activity, BalanceQueryResultActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
			bundle = null;
			intent = null;
			
			activity.finish();
		}
	}
}
