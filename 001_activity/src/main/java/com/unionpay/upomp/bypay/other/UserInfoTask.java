/*
 * Loads the signed-in user's bound cards on a LoadTask and shows the result on the phone screen.
 * The reply arrives off the main thread and run handles it on the UI thread. A failed reply only
 * shows a prompt. An empty list shows the no-card hint. Otherwise a card is chosen through
 * MenuItemClickListener.selectCard, the same path the card menu uses.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.CardListRequest;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CardListListener;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.LoadTask;
import com.unionpay.upomp.yidatec.XmlMessage;

/**
 * 取登录用户已绑定的银行卡（CardListRequest）。有卡时选默认卡（无默认则第一张）显示卡和手机号，
 * 无卡时卡行、手机行显示未绑卡提示并露出提示区域。应答的界面处理在主线程（run）。
 */
public final class UserInfoTask implements CardListListener, Runnable {
	private PayOnUserTelActivity activity;
	private CardListRequest reply;
	private String message;

	public UserInfoTask(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	public void execute() {
		new LoadTask(this).start();
	}

	public void onCardsLoaded(XmlMessage response) {
		reply = (CardListRequest) response;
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
		// A null reply means only the error text from showMessage arrived, so that text is shown
		// instead of the reply's.
		if (reply == null || !Constants.successCode.equals(reply.resultCode)) {
			Utils.showDialog(0, reply == null ? message : reply.resultMessage);
			return;
		}
		// The shared list becomes the reply's list, which the card menu and selectCard then index.
		PayGlobals.cards = reply.cards;
		PayGlobals.noBindCard = PayGlobals.cards.isEmpty();
		if (PayGlobals.noBindCard) {
			String hint = activity.getResources().getString(
					Utils.getResourceId(Utils.context, "string", "upomp_bypay_no_bindcard_hint"));
			PayOnUserTelActivity.getCardText(activity).setText(hint);
			PayOnUserTelActivity.getTelText(activity).setText(hint);
			PayOnUserTelActivity.getHintLayout(activity).setVisibility(View.VISIBLE);
			return;
		}
		int index = 0;
		// Without any flagged card, index stays 0, the first card. When several cards have flag 1
		// the last one wins, because the loop does not stop.
		for (int i = 0; i < PayGlobals.cards.size(); i++) {
			if (((BankCard) PayGlobals.cards.get(i)).getDefaultFlag() == 1) {
				index = i;
			}
		}
		MenuItemClickListener.selectCard(activity, index);
		// Hides the hint area that an earlier empty load may have shown.
		PayOnUserTelActivity.getHintLayout(activity).setVisibility(View.GONE);
	}
}
