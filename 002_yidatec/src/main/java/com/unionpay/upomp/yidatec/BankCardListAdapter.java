/*
 * List adapter that shows each bound bank card in BankDialog as a row with a label and a radio
 * button. Rows come from BankDialog.createBankItemView and are labelled from each card's
 * BoundCardInfo. Each row is wired to listeners that either return the chosen card to the dialog's
 * caller or keep a single radio button checked. The adapter shares selectedIndex with those
 * listeners: it starts at -1, takes the first default card reached while rows render, and decides
 * which radio button appears checked.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主要用于相应用户绑定银行卡的数据显示
 * 
 */
public final class BankCardListAdapter extends BaseAdapter {

	/**
	 * Holds BoundCardInfo objects; getView and the listeners cast each entry back to BoundCardInfo.
	 */
	List items = new ArrayList(); // 银行卡列表项集合

	BankDialog dialog;

	/**
	 * -1 means nothing is selected; otherwise it holds a row position, which is also that row's
	 * radio button view id.
	 */
	int selectedIndex = -1; // 用户在列表中选择的当前项索引

	private Context context;

	public BankCardListAdapter(BankDialog dialog, Context context) {
		super();
		this.dialog = dialog;
		this.context = context;
	}

	public void addItem(BoundCardInfo it) {
		items.add(it);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		BoundCardInfo info = (BoundCardInfo) items.get(position);
		View view = BankDialog
				.createBankItemView(dialog, this.context, position);
		parent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView bankCard = (TextView) view.findViewById(R.id.bank_item_text);
		bankCard.setText(info.bankName);
		String bankType = info.bankName;
		// Card type codes 00 and 01 map to the first two CARD_TYPE_NAMES entries; any other code
		// adds no type name.
		if ("00".equals(info.cardType)) {
			bankType = bankType + UiConstants.CARD_TYPE_NAMES[0];
		} else if ("01".equals(info.cardType)) {
			bankType = bankType + UiConstants.CARD_TYPE_NAMES[1];
		}
		// Appends the last four characters, so cardNumber needs at least four characters or
		// substring throws.
		bankType += info.cardNumber.substring(info.cardNumber.length() - 4);
		if (info.defaultFlag == 1) {
			// 默认
			bankType += UiConstants.DEFAULT_CARD_SUFFIX;
			// 将第一个默认卡记为选择状态
			if (this.selectedIndex == -1) {
				// Only the first default card reached becomes selected; later default cards still
				// get the suffix but are not checked.
				this.selectedIndex = position;
			}
		}
		bankCard.setText(bankType);
		// The radio button is found by an id equal to the row position, which
		// BankRadioCheckListener relies on when it unchecks the previous choice.
		RadioButton bankCardSelect = ((RadioButton) view
				.findViewById(position));
		bankCardSelect.setOnClickListener(new BankItemSelectListener(this,
				position));
		bankCardSelect.setFocusable(false);
		bankCardSelect.setOnCheckedChangeListener(new BankRadioCheckListener(
				this, position));
		// Example: with cards at positions 0 and 1 and card 1 marked default, rendering row 1 sets
		// selectedIndex to 1, so only that radio button shows checked.
		if (this.selectedIndex == position) {
			bankCardSelect.setChecked(true);
		}
		view.setOnClickListener(new BankItemClickListener(this, position));
		return view;
	}
}
