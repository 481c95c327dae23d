/*
 * Builds the card-switch menu from PayGlobals.cards. Each item's id is the card's position, so the
 * click handler can look the card up again by that number.
 */
package com.unionpay.upomp.bypay.other;

import android.view.ContextMenu;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.yidatec.BankCard;

/**
 * 切换支付卡的菜单：每张已绑定的卡一项（项id = 卡在 PayGlobals.cards 中的序号）
 */
public final class ContextMenuListener implements View.OnCreateContextMenuListener {
	private PayOnUserTelActivity activity;

	public ContextMenuListener(PayOnUserTelActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// An empty cards list gives an empty menu. Item id and order both equal i, the index that
		// MenuItemClickListener.selectCard passes to cards.get.
		for (int i = 0; i < PayGlobals.cards.size(); i++) {
			menu.add(0, i, i, MenuItemClickListener.cardLabel(activity, (BankCard) PayGlobals.cards.get(i)))
					.setOnMenuItemClickListener(activity.menuItemClickListener);
		}
	}
}
