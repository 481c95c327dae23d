/*
 * Shows a full-width list of bound cards passed in the launching Intent as a parcelable list. A
 * title bar carries a close button handled by BankBindClickListener. onCreate fills a
 * BankCardListAdapter from that list and adds a non-selectable notice when it ends up empty.
 * createBankItemView is a static builder for one row: a label, a secondary text and a radio
 * button. onActivityResult maps one child request code to its own result and finishes, and
 * onDestroy detaches the drawables loaded in onCreate.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankBindClickListener;
import com.unionpay.upomp.yidatec.BankCardListAdapter;
import com.unionpay.upomp.yidatec.BankDialogItemListener;
import com.unionpay.upomp.yidatec.BankDialogNoopItemListener;
import com.unionpay.upomp.yidatec.BoundCardInfo;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.controller.ActivityController;

import java.util.ArrayList;

public class BankDialog extends ActivityController {
	private BankCardListAdapter bankAdapter;
	private ListView bankList;
	private ImageButton closeButton;
	private ImageView dividerImage;
	/**
	 * Created with the activity, but the list below is wired to BankDialogNoopItemListener
	 * instead.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BankDialogItemListener(
			this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(this);
		tv.setTextSize(18);
		tv.setText(Constants.BAYPAY_BANK_LIST);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = Constants.BAYPAY_LAYOUT_TINY_MARGIN;
		ll.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 lets the title take all spare width, pushing the 25 dp close button to the
		// right end of the 35 dp bar.
		ll.weight = 1.0f;
		tv.setLayoutParams(ll);

		closeButton = new ImageButton(this);
		closeButton
				.setBackgroundDrawable(ResourceLoader
						.loadDrawable("/res/drawable-hdpi/upomp_bandialog_btn.png"));
		closeButton.setOnClickListener(new BankBindClickListener(this));

		ll = new LinearLayout.LayoutParams(ResourceLoader.dpToPx(25.0F),
				ResourceLoader.dpToPx(25.0F));
		ll.rightMargin = ResourceLoader.dpToPx(20.0F);
		ll.gravity = Gravity.CENTER_VERTICAL;

		closeButton.setLayoutParams(ll);

		LinearLayout top_bar = new LinearLayout(this);
		top_bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceLoader
				.dpToPx(35.0F)));
		top_bar.setOrientation(LinearLayout.HORIZONTAL);
		top_bar.addView(tv);
		top_bar.addView(closeButton);

		bankList = new ListView(this);
		bankList.setVerticalFadingEdgeEnabled(false);
		bankList.setScrollingCacheEnabled(false);
		bankList.setOnItemClickListener(new BankDialogNoopItemListener(this));
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bankList.setLayoutParams(ll);

		// The adapter receives this activity twice, once as its context and once as the owning
		// dialog.
		bankAdapter = new BankCardListAdapter(this, this);
		ArrayList<BoundCardInfo> bankItems = getIntent()
				.getParcelableArrayListExtra(Constants.BAYPAY_BANK_LIST_KEY);
		// A missing extra is treated like an empty list, not as an error.
		if (bankItems != null) {
			for (int i = 0; i < bankItems.size(); i++) {
				bankAdapter.addItem(bankItems.get(i));
			}
		}

		// The footer goes in before setAdapter, which ListView required for footers on older
		// platform releases. Passing false for isSelectable keeps the notice from reacting to
		// clicks.
		if (bankAdapter.getCount() == 0) {
			TextView nullList = new TextView(this);
			nullList.setText(Constants.BAYPAY_BANK_LIST_EMPTY);
			bankList.addFooterView(nullList, null, false);
		}

		bankList.setAdapter(bankAdapter);

		// The same line image serves as the list's item divider and as the separator under the
		// title bar.
		bankList.setDivider(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bandialog_line.png"));

		root.addView(top_bar);
		dividerImage = new ImageView(this);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin = Constants.BAYPAY_DIVIDER_TOP_MARGIN;
		dividerImage.setLayoutParams(ll);
		dividerImage
				.setBackgroundDrawable(ResourceLoader
						.loadDrawable("/res/drawable-hdpi/upomp_bandialog_line.png"));
		root.addView(dividerImage);
		root.addView(bankList);
		setContentView(root);

		// The window attributes are read, edited and written back, since changing the returned
		// object alone does not resize the window. The width becomes match-parent.
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;

		dialogWindow.setAttributes(p);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 22222 is handled here: the dialog reports 33333 to its caller and
		// finishes. The superclass still receives every result, because finish does not end the
		// method.
		if (requestCode == 22222) {
			setResult(33333);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onDestroy() {
		// Drops the drawables and the list divider set in onCreate before the superclass tears
		// down.
		if (closeButton != null) {
			closeButton.setBackgroundDrawable(null);
		}
		if (dividerImage != null) {
			dividerImage.setBackgroundDrawable(null);
		}
		if (bankList != null) {
			bankList.setDivider(null);
		}
		super.onDestroy();
	}

	/**
	 * Builds one row inside a RelativeLayout: a left-aligned text with id bank_item_text, a
	 * right-aligned RadioButton using the caller's id, and a middle text with id
	 * bank_item_text_day. Relative rules resolve by id, so the order the views are added does not
	 * affect placement.
	 */
	public static View createBankItemView(BankDialog activity, Context context,
			int id) {
		LinearLayout v = new LinearLayout(context);
		RelativeLayout rl_top = new RelativeLayout(context);
		rl_top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(context);
		textView.setTextColor(Constants.BAYPAY_LIST_TEXT_COLOR);
		textView.setId(R.id.bank_item_text);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Constants.BAYPAY_LAYOUT_TINY_MARGIN;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		textView.setLayoutParams(lp);

		RadioButton bt = new RadioButton(context);

		bt.setId(id);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Constants.BAYPAY_LAYOUT_TINY_MARGIN;
		bt.setLayoutParams(lp);

		TextView tt = new TextView(context);
		tt.setId(R.id.bank_item_text_day);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Constants.BAYPAY_LAYOUT_TINY_MARGIN;
		lp.rightMargin = Constants.BAYPAY_LAYOUT_TINY_MARGIN;
		// The left-of anchor resolves only when the radio button's id equals R.id.bank_item. With
		// any other id, this rule finds no sibling.
		lp.addRule(RelativeLayout.LEFT_OF, R.id.bank_item);
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.bank_item_text);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		tt.setLayoutParams(lp);

		rl_top.addView(textView);
		rl_top.addView(tt);
		rl_top.addView(bt);
		v.addView(rl_top);

		return v;
	}
}
