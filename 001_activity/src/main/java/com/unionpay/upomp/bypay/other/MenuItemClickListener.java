/*
 * Handles a pick from the card menu and holds the helpers that turn a BankCard into its menu
 * label. selectCard is also used by UserInfoTask for the default card, so both paths fill
 * PayGlobals the same way.
 */
package com.unionpay.upomp.bypay.other;

import android.view.MenuItem;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.Constants;

/**
 * 选中菜单中的卡：记下卡和手机号，显示在界面上
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	private PayOnUserTelActivity activity;

	public MenuItemClickListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	public boolean onMenuItemClick(MenuItem item) {
		selectCard(activity, item.getItemId());
		return true;
	}

	/**
	 * 卡类型名："01" 信用卡，其余借记卡
	 */
	static String typeName(BankCard card) {
		// Any account type other than "01", including null, is shown with the debit name.
		return "01".equals(card.getAccountType()) ? Constants.CARD_TYPE_NAMES[1] : Constants.CARD_TYPE_NAMES[0];
	}

	/**
	 * 银行-卡类型-卡号后4位
	 */
	static String cardLabel(PayOnUserTelActivity activity, BankCard card) {
		// For example bank name, then the type name, then the last four digits of the masked
		// number, joined with "-".
		return card.getBankName() + "-" + typeName(card) + "-"
				+ PayOnUserTelActivity.getLastDigits(activity, card.getMaskedNumber(), 4);
	}

	/**
	 * 选卡：卡号、银行、卡类型、预留手机号（两套名字）记入 PayGlobals 并显示
	 */
	static void selectCard(PayOnUserTelActivity activity, int index) {
		// index is the menu item id, which equals the card's position in PayGlobals.cards. An
		// index outside the list throws.
		BankCard card = (BankCard) PayGlobals.cards.get(index);
		PayGlobals.selectedCardLabel = cardLabel(activity, card);
		PayGlobals.bankName = card.getBankName();
		PayGlobals.cardTypeName = typeName(card);
		PayGlobals.cardNumber = card.getMaskedNumber();
		// The card's getCardHolder value is stored as the reserved phone, under both names.
		// SendCodeTask sends the SMS to mobileNumber.
		PayGlobals.phoneNumber = PayGlobals.mobileNumber = card.getCardHolder();
		PayOnUserTelActivity.getCardText(activity).setText(PayGlobals.selectedCardLabel);
		// Only the shown text is masked. PayGlobals keeps the full number.
		PayOnUserTelActivity.getTelText(activity).setText(Utils.maskMiddle(PayGlobals.phoneNumber, 3, 3));
	}
}
