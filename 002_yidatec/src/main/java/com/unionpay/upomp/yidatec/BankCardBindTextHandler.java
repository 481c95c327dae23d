/*
 * Relays an edit of the bind-card form text to its activity by marking the mobile number as
 * edited; the edited text itself is not read.
 */
package com.unionpay.upomp.yidatec;

import android.text.Editable;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public class BankCardBindTextHandler {
	
	public final BankCardBindActivity activity;
	
	public BankCardBindTextHandler(BankCardBindActivity activity) {
		this.activity = activity;
	}
	
	public void onTextEdited(Editable editable) {
		BankCardBindActivity.setMobileEdited(this.activity, true);
	}
	
}
