/*
 * Item-click listener holding a BankDialog whose onItemClick body is empty, so tapping a list item
 * runs nothing through it.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

public final class BankDialogNoopItemListener implements OnItemClickListener {

	private BankDialog dialog;

	public BankDialogNoopItemListener(BankDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
