/*
 * Opens the detail screen for a tapped card. It marks the card as selected in the list activity,
 * sets the card's id to the activity's user code, and passes the card as a serializable extra. It
 * then closes the list.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

public final class BankCardItemClickListener implements OnItemClickListener {
	
	private BankCardActivity activity;
	
	public BankCardItemClickListener(BankCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectCard(position);
		Intent intent = new Intent(this.activity, BankCardInfoActivity.class);
		Bundle bundle = new Bundle();
		// The position must index activity.cards, and the element must be a BankCard.
		BankCard card = (BankCard) this.activity.cards.get(position);
		card.setCardId(BankCardActivity.getUserCode(this.activity));
		bundle.putSerializable(BankCardInfoActivity.EXTRA_CARD, card);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
		// Because the list finishes right after starting the detail screen, pressing back from the
		// detail screen does not return to the list.
		this.activity.finish();
	}
	
}
