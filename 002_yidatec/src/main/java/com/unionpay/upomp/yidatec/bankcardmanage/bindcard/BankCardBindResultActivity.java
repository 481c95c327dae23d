/*
 * Shows the result of binding a bank card on a screen built entirely in code. The screen reads a
 * BankCard, a mobile number and a fastpay flag from the starting intent. The card's isEnabled()
 * chooses the layout: the success form lists account type, masked card number and card holder, and
 * the failure form lists only the card name. Two buttons and the back key lead either back to
 * BankCardActivity or on to BankCardBindActivity. The fastpay flag decides whether going back
 * reopens BankCardActivity or just finishes. onDestroy detaches the background drawables that
 * onCreate loaded.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.bindcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class BankCardBindResultActivity extends ActivityController implements
		OnClickListener {

	/**
	 * Read from the "fastpay" extra, defaulting to false. When true, the back button and back key
	 * only finish this screen without opening BankCardActivity, and the flag is passed on
	 * unchanged when the user binds another card.
	 */
	private boolean fastPay;
	private LinearLayout titleLayout;
	/**
	 * Only one branch of onCreate creates these layouts: the success branch creates the card type,
	 * card number and holder rows, and the failure branch creates the bank name row. The rest stay
	 * null, which is why onDestroy checks each one.
	 */
	private LinearLayout cardTypeLayout;
	private LinearLayout cardNumberLayout;
	private LinearLayout phoneLayout;
	private LinearLayout bankNameLayout;
	private ImageView bottomImage;
	private UpompButton backButton;
	private UpompButton bindButton;

	/**
	 * Bound result from the intent. Its isEnabled() picks the success or failure form, and its
	 * card id is forwarded when the bind button is pressed.
	 */
	private BankCard bindResultInfo;
	/**
	 * Taken from "Key_BankCard_login_mblnum" and forwarded unchanged, under two keys, to
	 * BankCardBindActivity.
	 */
	private String mobileNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// Precondition: the intent must carry a BankCard under "KEY_BINDCARD_RES_INFO". It is
		// dereferenced below without a check.
		bindResultInfo = (BankCard) (bundle.get("KEY_BINDCARD_RES_INFO"));
		mobileNumber = this.getIntent().getStringExtra("Key_BankCard_login_mblnum");
		fastPay = this.getIntent().getBooleanExtra("fastpay", false);

		// Vertical root whose children stack in order: title bar, result header, the info rows of
		// one branch, the bottom image, then the button row.
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		main.setBackgroundColor(UiConstants.pageBackgroundColor);

		main.addView(NavButtonFactory.createTitleBar(this,
				UiConstants.bindCardPageTitle));

		titleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.cardInfoTitleHeight);
		// The 20dp top margin is converted to pixels so the gap below the title bar matches across
		// screen densities.
		titleLayoutParams.setMargins(UiConstants.pageMarginLeft, AppUtils.dpToPx(20.0F), UiConstants.pageMarginRight, 0);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titleTextView = new TextView(this);
		// isEnabled() serves as the success test. The same test at the info-row branch below keeps
		// the header and the rows consistent.
		if (bindResultInfo.isEnabled()) {
			titleTextView.setText(UiConstants.bindSuccessTitle);
		} else {
			titleTextView.setText(UiConstants.bindFailTitle);
		}
		titleTextView.setTextColor(UiConstants.titleTextColor);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleTVLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
		titleTVLayoutParams.leftMargin = UiConstants.textMarginLeft;
		titleTextView.setLayoutParams(titleTVLayoutParams);
		titleTextView.setTextSize(18);
		titleLayout.addView(titleTextView);
		main.addView(titleLayout);

		if (bindResultInfo.isEnabled()) {
			cardTypeLayout = new LinearLayout(this);
			cardTypeLayout.setBackgroundDrawable(AppUtils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LinearLayout.LayoutParams cardTypeLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			cardTypeLayoutParams.leftMargin = UiConstants.pageMarginLeft;
			cardTypeLayoutParams.rightMargin = UiConstants.pageMarginRight;
			cardTypeLayout.setLayoutParams(cardTypeLayoutParams);
			cardTypeLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams cardTypeTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView cardTypeTextView = new TextView(this);
			cardTypeTextView.setLayoutParams(cardTypeTextViewLayoutParams);
			// Margins are set after setLayoutParams, and this still takes effect because the view
			// holds the same params object and no layout pass has run yet. The same pattern
			// repeats for every label and value view below.
			cardTypeTextViewLayoutParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop,
					0, 0);
			cardTypeTextView.setTextColor(Color.BLACK);
			cardTypeTextView.setGravity(Gravity.CENTER_VERTICAL);
			cardTypeTextView.setTextSize(14);
			// Label texts come from fixed indexes: cardInfoLabels 2, 3 and 6 in the success rows,
			// and bindResultLabels 2, 3 and 4 for the failure row and the two buttons.
			cardTypeTextView.setText(UiConstants.cardInfoLabels[2]);

			LinearLayout.LayoutParams cardTypeInfoTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			TextView cardTypeInfoTextView = new TextView(this);
			cardTypeInfoTextView
					.setLayoutParams(cardTypeInfoTextViewLayoutParams);
			cardTypeInfoTextViewLayoutParams.setMargins(0, UiConstants.textMarginTop, 0, 0);
			cardTypeInfoTextView.setTextColor(Color.BLACK);
			cardTypeInfoTextView.setGravity(Gravity.CENTER_VERTICAL);
			cardTypeInfoTextView.setTextSize(15);
			// Only codes "00" and "01" map to a name, to accountTypeNames[0] and [1]. Any other
			// code leaves the value text empty while the label still shows.
			if ("00".equals(bindResultInfo.getAccountType())) {
				cardTypeInfoTextView.setText(UiConstants.accountTypeNames[0]);
			} else if ("01".equals(bindResultInfo.getAccountType())) {
				cardTypeInfoTextView.setText(UiConstants.accountTypeNames[1]);
			}

			cardTypeLayout.addView(cardTypeTextView);
			cardTypeLayout.addView(cardTypeInfoTextView);
			main.addView(cardTypeLayout);

			cardNumberLayout = new LinearLayout(this);
			cardNumberLayout.setBackgroundDrawable(AppUtils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LinearLayout.LayoutParams cardNumberLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			cardNumberLayoutParams.leftMargin = UiConstants.pageMarginLeft;
			cardNumberLayoutParams.rightMargin = UiConstants.pageMarginRight;
			cardNumberLayout.setLayoutParams(cardNumberLayoutParams);
			cardNumberLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams cardNumberTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView cardNumberTextView = new TextView(this);
			cardNumberTextView.setLayoutParams(cardNumberTextViewLayoutParams);
			cardNumberTextViewLayoutParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop,
					0, 0);
			cardNumberTextView.setTextColor(Color.BLACK);
			cardNumberTextView.setTextSize(15);
			cardNumberTextView.setText(UiConstants.cardInfoLabels[3]);
			cardNumberTextView.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams cardNumberTextFormControlsLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			TextView cardNumberInfoTextView = new TextView(this);
			cardNumberInfoTextView
					.setLayoutParams(cardNumberTextFormControlsLayoutParams);
			cardNumberTextFormControlsLayoutParams.setMargins(0, UiConstants.textMarginTop,
					0, 0);
			cardNumberInfoTextView.setTextColor(Color.BLACK);
			cardNumberInfoTextView.setTextSize(15);
			// Mask all but the first and last four digits of the card number
			String bankNum = "";
			// Example: "6222021234567890" has 16 characters, so the loop appends 16 - 8 = 8 stars
			// and the text becomes "6222********7890". A number of 8 characters or fewer is shown
			// unmasked.
			String cardNumStr = bindResultInfo.getCardNumber();
			if (cardNumStr.length() > 8) {
				for (int k = 0; k < cardNumStr.length() - 8; k++) {
					bankNum += "*";
				}
				cardNumStr = cardNumStr.substring(0, 4) + bankNum
						+ cardNumStr.substring(cardNumStr.length() - 4);
			}
			cardNumberInfoTextView.setText(cardNumStr);
			cardNumberInfoTextView.setGravity(Gravity.CENTER_VERTICAL);

			cardNumberLayout.addView(cardNumberTextView);
			cardNumberLayout.addView(cardNumberInfoTextView);
			main.addView(cardNumberLayout);

			phoneLayout = new LinearLayout(this);
			phoneLayout.setBackgroundDrawable(AppUtils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			phoneLayoutParams.leftMargin = UiConstants.pageMarginLeft;
			phoneLayoutParams.rightMargin = UiConstants.pageMarginRight;
			phoneLayout.setLayoutParams(phoneLayoutParams);
			phoneLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams phoneTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView phoneTextView = new TextView(this);
			phoneTextView.setLayoutParams(phoneTextViewLayoutParams);
			phoneTextViewLayoutParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop, 0, 0);
			phoneTextView.setTextColor(Color.BLACK);
			phoneTextView.setTextSize(15);
			phoneTextView.setText(UiConstants.cardInfoLabels[6]);
			phoneTextView.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams phoneInfoTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			TextView phoneInfoTextView = new TextView(this);
			phoneInfoTextView.setLayoutParams(phoneInfoTextViewLayoutParams);
			phoneInfoTextViewLayoutParams.setMargins(0, UiConstants.textMarginTop, 0, 0);
			phoneInfoTextView.setTextColor(Color.BLACK);
			phoneInfoTextView.setTextSize(15);
			// This row shows the card holder value, passed through AppUtils.maskCardNumber before
			// display.
			phoneInfoTextView.setText(AppUtils.maskCardNumber(bindResultInfo
					.getCardHolder()));
			phoneInfoTextView.setGravity(Gravity.CENTER_VERTICAL);

			phoneLayout.addView(phoneTextView);
			phoneLayout.addView(phoneInfoTextView);
			main.addView(phoneLayout);
		} else {
			// The failure form has a single row, which shows the card name from the bind result.
			bankNameLayout = new LinearLayout(this);
			bankNameLayout.setBackgroundDrawable(AppUtils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
			LinearLayout.LayoutParams bankNameLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			bankNameLayoutParams.leftMargin = UiConstants.pageMarginLeft;
			bankNameLayoutParams.rightMargin = UiConstants.pageMarginRight;
			bankNameLayout.setLayoutParams(bankNameLayoutParams);
			bankNameLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams bankNameTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView bankNameTextView = new TextView(this);
			bankNameTextView.setLayoutParams(bankNameTextViewLayoutParams);
			bankNameTextView.setGravity(Gravity.CENTER_VERTICAL);
			bankNameTextViewLayoutParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop, 0, 0);
			bankNameTextView.setTextColor(Color.BLACK);
			bankNameTextView.setTextSize(15);
			bankNameTextView.setText(UiConstants.bindResultLabels[2]);

			LinearLayout.LayoutParams bankNameInfoTextViewLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			TextView bankNameInfoTextView = new TextView(this);
			bankNameInfoTextView.setLayoutParams(bankNameInfoTextViewLayoutParams);
			bankNameInfoTextViewLayoutParams.setMargins(0, UiConstants.textMarginTop, 0, 0);
			bankNameInfoTextView.setTextColor(Color.BLACK);
			bankNameInfoTextView.setTextSize(15);
			bankNameInfoTextView.setText(bindResultInfo.getCardName());
			bankNameInfoTextView.setGravity(Gravity.CENTER_VERTICAL);

			bankNameLayout.addView(bankNameTextView);
			bankNameLayout.addView(bankNameInfoTextView);
			main.addView(bankNameLayout);
		}

		bottomImage = new ImageView(this);
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The 20dp bottom margin spaces the closing image of the info block from the button row.
		bottomLayoutParams.setMargins(UiConstants.pageMarginLeft, 0, UiConstants.pageMarginRight, AppUtils.dpToPx(20.0F));
		bottomImage.setLayoutParams(bottomLayoutParams);
		bottomImage.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		main.addView(bottomImage);

		LinearLayout btnLayout = new LinearLayout(this);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayoutParams.setMargins(UiConstants.pageMarginLeft, 0, UiConstants.pageMarginRight, 0);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);

		backButton = new UpompButton(this,
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.buttonHeight, 1.0f);
		backButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setTextSize(18);
		backButton.setText(UiConstants.bindResultLabels[3]);
		backButton.setTextColor(UiConstants.titleTextColor);
		backButton.setOnClickListener(this);
		// These numeric ids are the keys that onClick switches on, so each must match its case
		// label there.
		backButton.setId(2131034235);

		bindButton = new UpompButton(this,
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams bindButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.buttonHeight, 1.0f);
		bindButtonLayoutParams.leftMargin = UiConstants.buttonSpacing;
		bindButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		bindButton.setLayoutParams(bindButtonLayoutParams);
		bindButton.setTextSize(18);
		bindButton.setText(UiConstants.bindResultLabels[4]);
		bindButton.setOnClickListener(this);
		bindButton.setId(2131034236);
		bindButton.setTextColor(UiConstants.titleTextColor);

		btnLayout.addView(backButton);
		btnLayout.addView(bindButton);
		main.addView(btnLayout);

		setContentView(main);

		// Called after setContentView, this adds bottomView to the same content area as a separate
		// layer, full width and wrapping its height. It is not part of the vertical stack in main.
		this.addContentView(bottomView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets currentTab before calling super.onStart(). This way the value is already in place while
	 * the base class's onStart runs.
	 */
	@Override
	protected void onStart() {
		currentTab = 3;
		super.onStart();
	}

	/**
	 * Handles both buttons by view id. Each path calls finish(), so this screen never stays on the
	 * back stack after a choice.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Back button: reopens BankCardActivity unless in fastpay mode, then closes this screen.
		// onKeyDown repeats this logic for the hardware back key.
		case 2131034235:
			if (!fastPay) {
				intent = new Intent(this, BankCardActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		// Bind button: opens BankCardBindActivity with the card id as the user code, the mobile
		// number under both the login key and keyMobile, a card count fixed at 1 and the fastpay
		// flag.
		case 2131034236:
			intent = new Intent(this, BankCardBindActivity.class);
			intent.putExtra(BankCardActivity.keyUserCode, bindResultInfo.getCardId());
			intent.putExtra("Key_BankCard_login_mblnum", mobileNumber);
			intent.putExtra(BankCardActivity.keyMobile, mobileNumber);
			intent.putExtra(BankCardActivity.keyCardCount, 1);
			intent.putExtra("fastpay", fastPay);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the back button. Returning true consumes the event, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			if (!fastPay) {
				intent = new Intent(this, BankCardActivity.class);
				startActivity(intent);
			}
			finish();
			return true;
		}
		// Keys other than back go to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears the backgrounds set in onCreate before the base teardown. titleLayout, backButton
		// and bindButton are created on every path of onCreate, so they are not null-checked, but
		// the branch-dependent rows are.
		titleLayout.setBackgroundDrawable(null);
		if (cardTypeLayout != null)
		{
			cardTypeLayout.setBackgroundDrawable(null);
		}
		if(cardNumberLayout != null)
		{
			cardNumberLayout.setBackgroundDrawable(null);
		}
		if(phoneLayout != null)
		{
			phoneLayout.setBackgroundDrawable(null);
		}
		if(bankNameLayout != null)
		{
			bankNameLayout.setBackgroundDrawable(null);
		}
		if(bottomImage != null)
		{
			bottomImage.setBackgroundDrawable(null);
		}
		backButton.setBackgroundDrawable(null);
		bindButton.setBackgroundDrawable(null);
		// The base onDestroy runs only after this screen's drawables are detached.
		super.onDestroy();
	}

}
