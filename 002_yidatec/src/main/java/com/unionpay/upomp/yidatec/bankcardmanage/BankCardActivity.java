/*
 * Builds a screen, entirely in code, that lists the signed-in user's bank cards with a bind-card
 * button and a tips panel. onCreate builds the layout while the card list is still empty and hides
 * it. It then either asks the user to log in or starts a LoadTask behind a cancellable progress
 * dialog. onCardsLoaded replaces the card list, records the user id and mobile number, and posts a
 * CardListRefreshRunnable to the handler. The public static accessors expose private views, the
 * user code and buildLayout to callers outside the class.
 */
package com.unionpay.upomp.yidatec.bankcardmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankCardCancelListener;
import com.unionpay.upomp.yidatec.BankCardItemClickListener;
import com.unionpay.upomp.yidatec.BankCardSpinnerAdapter;
import com.unionpay.upomp.yidatec.BankCardLoginListener;
import com.unionpay.upomp.yidatec.BankCardSpinnerListener;
import com.unionpay.upomp.yidatec.CardListRequest;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CardListListener;
import com.unionpay.upomp.yidatec.LoadTask;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.CardListRefreshRunnable;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.ConfigParser;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;

public class BankCardActivity extends ActivityController implements
		OnClickListener, CardListListener {

	/**
	 * Vertical column holding the title bar, the card list or empty row, the footer, the bind bar
	 * and the tips panel. It is wrapped in a ScrollView, and onCreate starts it invisible.
	 */
	private LinearLayout cardContainer;
	private TextView tipsText;
	/**
	 * Raw list of BankCard objects. It starts empty in onCreate and is swapped out as a whole by
	 * onCardsLoaded. Its size decides between the list and empty branches, the list height, the
	 * tips text and the card-limit check in onClick.
	 */
	public ArrayList cards;

	private LinearLayout titleLayout;
	private ListView cardList;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private ImageView footerImage;
	private UpompButton bindButton;
	private LinearLayout tipsTitleLayout;
	private LinearLayout tipsBodyLayout;
	private LinearLayout tipsBottomLayout;

	/**
	 * Created only when buildLayout runs with at least one card, so it stays null on an empty
	 * build.
	 */
	private BankCardSpinnerAdapter cardAdapter;

	/**
	 * Intent extra keys used when handing the user's details to the bind screen.
	 */
	public static final String keyUserCode = Constants.EXTRA_USER_CODE;
	public static final String keyMobile = Constants.EXTRA_MOBILE;
	public static final String keyCardCount = Constants.EXTRA_CARD_COUNT;

	/**
	 * Set only in onCardsLoaded; until then both are null, and a bind click would pass null
	 * extras.
	 */
	private String userCode;
	private String loginMobile;

	/**
	 * Kept so onDestroy can clear its background. Each createItemLayout call overwrites it, so
	 * only the most recently built row is held.
	 */
	private LinearLayout itemLayout;

	/**
	 * Builds one list row: a horizontal layout with the row background and a single black 18sp
	 * TextView CARD_ITEM_HEIGHT tall. buildLayout's list height assumes rows of that same height.
	 */
	public final LinearLayout createItemLayout() {
		itemLayout = new LinearLayout(this);
		Drawable background = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png");
		itemLayout.setBackgroundDrawable(background);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView itemText = new TextView(this);
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		itemParam.height = Constants.CARD_ITEM_HEIGHT;
		itemParam.leftMargin = Constants.CARD_ITEM_LEFT_MARGIN;
		itemText.setGravity(Gravity.CENTER_VERTICAL);
		itemText.setLayoutParams(itemParam);
		itemText.setTextColor(Color.BLACK);
		itemText.setTextSize(18.0F);

		// The row's text view is found again by this id, so any lookup must use the same value.
		itemText.setId(2131034222);

		itemLayout.addView(itemText);

		return itemLayout;
	}

	/**
	 * currentTab is set before super.onStart() so the inherited value is already in place while
	 * the base class's start logic runs.
	 */
	@Override
	protected void onStart() {
		currentTab = 3;
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is set, and buildLayout calls
		// setContentView, so this has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Must be set before buildLayout, which reads cards.size(). On this first build the list
		// is empty, so the empty-state row and the single-line tips are what gets built.
		this.cards = new ArrayList();

		buildLayout();
		// Hidden until the card list has been loaded
		this.cardContainer.setVisibility(View.INVISIBLE);
		// When not signed in, no load is started; only the login alert is shown. Otherwise the
		// progress dialog is shown before the task starts, and its cancel listener holds that same
		// task.
		if (!XmlMessage.isSignedIn()) {
			BankCardLoginListener loginListener = new BankCardLoginListener(
					this);
			showAlert(Constants.BANK_CARD_TITLE,
					Constants.LOGIN_REQUIRED_MESSAGE, loginListener);
		} else {
			LoadTask loadTask = new LoadTask(this);
			BankCardCancelListener cancelListener = new BankCardCancelListener(
					this, loadTask);
			showProgress("", true, cancelListener);

			loadTask.start();
		}
	}

	/**
	 * Rebuilds the whole view tree from the current cards and installs it with setContentView, so
	 * every call replaces the screen and reassigns the view fields to new objects.
	 */
	private void buildLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(Constants.PAGE_BACKGROUND_COLOR);

		layout.addView(NavButtonFactory.createTitleBar(this,
				Constants.BANK_CARD_TITLE));

		this.cardContainer = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.cardContainer.setLayoutParams(params);
		this.cardContainer.setOrientation(LinearLayout.VERTICAL);

		this.titleLayout = new LinearLayout(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.CARD_TITLE_HEIGHT);
		// A 20dp top margin separates the card title from the title bar.
		params.setMargins(Constants.CONTENT_LEFT_MARGIN,
				ResourceLoader.dpToPx(20.0F), Constants.CONTENT_RIGHT_MARGIN, 0);
		this.titleLayout.setLayoutParams(params);
		Drawable dTitle = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png");
		this.titleLayout.setBackgroundDrawable(dTitle);
		this.titleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titleText = new TextView(this);
		titleText.setText(Constants.CARD_LIST_TITLE);
		titleText.setTextColor(Constants.TITLE_TEXT_COLOR);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		titleParam.leftMargin = Constants.TEXT_LEFT_MARGIN;
		titleText.setLayoutParams(titleParam);
		titleText.setTextSize(18.0F);
		this.titleLayout.addView(titleText);
		this.cardContainer.addView(this.titleLayout);
		// The list gets a fixed height of cards.size() * CARD_ITEM_HEIGHT, for example 3 cards at
		// a row height of 40 gives 120. Inside the ScrollView this shows every row without the
		// list scrolling on its own.
		if (this.cards.size() > 0) {
			this.cardList = new ListView(this);
			// A zero cache colour hint and zero divider height leave only the row backgrounds
			// visible.
			this.cardList.setCacheColorHint(0);
			this.cardList.setDividerHeight(0);
			LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(
					-1, this.cards.size() * Constants.CARD_ITEM_HEIGHT);
			Drawable dListClick = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_click_40.png");
			this.cardList.setSelector(dListClick);
			listParam.leftMargin = Constants.CONTENT_LEFT_MARGIN;
			listParam.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
			this.cardList.setLayoutParams(listParam);
			this.cardAdapter = new BankCardSpinnerAdapter(this, this, this.cards);
			this.cardList.setAdapter(this.cardAdapter);
			this.cardList.setOnItemClickListener(new BankCardItemClickListener(
					this));
			// Taps and selection changes on rows are routed to separate listeners, each holding
			// this activity.
			this.cardList
					.setOnItemSelectedListener(new BankCardSpinnerListener(this));

			this.cardContainer.addView(this.cardList);
		} else {
			// Empty state: a single row with the no-card text, indented 30dp, shown in place of
			// the list.
			this.emptyLayout = new LinearLayout(this);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(Constants.CONTENT_LEFT_MARGIN, 0,
					Constants.CONTENT_RIGHT_MARGIN, 0);
			this.emptyLayout.setLayoutParams(params);

			Drawable dEmptyBg = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png");
			this.emptyLayout.setBackgroundDrawable(dEmptyBg);
			this.emptyLayout.setOrientation(LinearLayout.HORIZONTAL);

			this.emptyText = new TextView(this);
			this.emptyText.setText(Constants.NO_CARD_TEXT);
			this.emptyText.setTextColor(Constants.BODY_TEXT_COLOR);
			this.emptyText.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams emptyTextParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			emptyTextParam.leftMargin = ResourceLoader
					.dpToPx(30.0F);
			this.emptyText.setLayoutParams(emptyTextParam);
			this.emptyText.setTextSize(18.0F);

			this.emptyLayout.addView(this.emptyText);
			this.cardContainer.addView(this.emptyLayout);
		}

		this.footerImage = new ImageView(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Constants.CONTENT_LEFT_MARGIN, 0,
				Constants.CONTENT_RIGHT_MARGIN, 0);
		this.footerImage.setLayoutParams(params);
		Drawable dFooterImage = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png");
		this.footerImage.setBackgroundDrawable(dFooterImage);
		this.cardContainer.addView(this.footerImage);

		// The bind bar sits 40dp below the footer and is BUTTON_BAR_HEIGHT tall.
		LinearLayout bindButtonBar = new LinearLayout(this);
		// Centres the bind button in the bar.
		bindButtonBar.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams bindButtonBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Constants.BUTTON_BAR_HEIGHT);
		bindButtonBarParams.topMargin = ResourceLoader
				.dpToPx(40.0F);
		bindButtonBar.setLayoutParams(bindButtonBarParams);
		bindButtonBar.setOrientation(LinearLayout.HORIZONTAL);
		Drawable dButtonPress = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		Drawable dButtonNormal = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable dButtonDisable = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		this.bindButton = new UpompButton(this, dButtonPress, dButtonNormal,
				dButtonDisable);
		this.bindButton.setText(Constants.BIND_CARD_TEXT);
		this.bindButton.setTextColor(Constants.TITLE_TEXT_COLOR);
		this.bindButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams bindButtonParam = new LinearLayout.LayoutParams(
				Constants.SMALL_BUTTON_WIDTH, Constants.SMALL_BUTTON_HEIGHT);
		this.bindButton.setLayoutParams(bindButtonParam);
		this.bindButton.setTextSize(18.0F);
		// This id is the value onClick switches on; the two must match or clicks are ignored.
		this.bindButton.setId(2131034225);
		this.bindButton.setOnClickListener(this);
		bindButtonBar.addView(this.bindButton);
		this.cardContainer.addView(bindButtonBar);

		this.tipsTitleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams tipsTitleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Constants.TIPS_TITLE_HEIGHT);
		tipsTitleLayoutParams.setMargins(Constants.CONTENT_LEFT_MARGIN,
				Constants.TIPS_TOP_MARGIN, Constants.CONTENT_RIGHT_MARGIN, 0);

		Drawable dTipsTitle = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png");
		this.tipsTitleLayout.setBackgroundDrawable(dTipsTitle);
		this.tipsTitleLayout.setLayoutParams(tipsTitleLayoutParams);
		this.tipsBodyLayout = new LinearLayout(this);

		LinearLayout.LayoutParams tipsBodyLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.tipsBodyLayout.setOrientation(LinearLayout.VERTICAL);
		tipsBodyLayoutParams.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		tipsBodyLayoutParams.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		Drawable dTips = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png");
		this.tipsBodyLayout.setBackgroundDrawable(dTips);
		this.tipsBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.tipsBodyLayout.setLayoutParams(tipsBodyLayoutParams);

		this.tipsText = new TextView(this);
		LinearLayout.LayoutParams tipsTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsTextParams
				.setMargins(Constants.TEXT_LEFT_MARGIN, 0,
						Constants.TEXT_RIGHT_MARGIN, 0);

		// With cards the tips text may wrap; with none it is forced onto one line. Both use 14sp
		// and a two-tab indent.
		if (this.cards.size() > 0) {
			this.tipsText.setTextSize(14.0F);
			this.tipsText.setText("\t\t" + Constants.CARD_LIST_TIPS);
		} else {
			this.tipsText.setSingleLine();
			this.tipsText.setTextSize(14.0F);
			this.tipsText.setText("\t\t" + Constants.NO_CARD_TIPS);
		}

		this.tipsText.setTextColor(Constants.BODY_TEXT_COLOR);
		this.tipsText.setLayoutParams(tipsTextParams);
		this.tipsBodyLayout.addView(this.tipsText);
		this.tipsBottomLayout = new LinearLayout(this);

		LinearLayout.LayoutParams tipsBottomLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsBottomLayoutParams.leftMargin = Constants.CONTENT_LEFT_MARGIN;
		tipsBottomLayoutParams.rightMargin = Constants.CONTENT_RIGHT_MARGIN;
		Drawable dTipsBottom = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png");
		this.tipsBottomLayout.setBackgroundDrawable(dTipsBottom);
		this.tipsBottomLayout.setLayoutParams(tipsBodyLayoutParams);
		this.cardContainer.addView(this.tipsTitleLayout);
		this.cardContainer.addView(this.tipsBodyLayout);
		this.cardContainer.addView(this.tipsBottomLayout);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(this.cardContainer);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Leaves BOTTOM_BAR_HEIGHT free below the scrollable content for bottomView.
		scrollViewParams.bottomMargin = Constants.BOTTOM_BAR_HEIGHT;

		scrollView.setLayoutParams(scrollViewParams);
		layout.addView(scrollView);

		setContentView(layout);
		// bottomView is inherited and added beside the main layout rather than inside it.
		addContentView(this.bottomView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Marks only the card at index as selected and clears all others; an index outside the list
	 * clears every card. The adapter is then told to redraw, so this needs cardAdapter, which
	 * exists only after a build with at least one card.
	 */
	public final void selectCard(int index) {
		for (int i = 0; i < this.cards.size(); ++i) {
			if (i == index)
				((BankCard) this.cards.get(i)).setSelected(true);
			else {
				((BankCard) this.cards.get(i)).setSelected(false);
			}
		}
		this.cardAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the bind button's id is handled. The number read from the response parser is the card
	 * limit. With a limit of 5 and 5 cards, a limit alert is shown and nothing is launched; with 4
	 * cards the bind screen opens. Any exception while reading the limit is swallowed and falls
	 * through to launching the bind screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034225:
			try {
				ConfigParser parser = getResponseParser();
				// If the parser has already run but left empty content, it is parsed again with an
				// empty string before the number is read.
				if ((parser.parsed) && (parser.content.equals("")))
					parser.parse("");
				// Refuse to bind another card once the allowed number is reached
				int cardIndex = Integer.parseInt(parser.content);
				if (cardIndex <= this.cards.size()) {
					showAlert(Constants.CARD_LIMIT_TITLE,
							new StringBuilder(String.valueOf(Constants.CARD_LIMIT_PREFIX))
									.append(cardIndex)
									.append(Constants.CARD_LIMIT_SUFFIX).toString(), null);

					return;
				}
			} catch (Exception ignored) {
			}
			// The mobile number is sent under two keys, along with the current card count.
			// finish() then closes this screen, so it is not left behind the bind screen.
			Intent intent = new Intent(this, BankCardBindActivity.class);
			intent.putExtra(keyUserCode, this.userCode);

			intent.putExtra(keyMobile, this.loginMobile);
			intent.putExtra("Key_BankCard_login_mblnum", this.loginMobile);
			intent.putExtra(keyCardCount, this.cards.size());

			startActivity(intent);
			finish();
		}
	}

	@Override
	public final void onCardsLoaded(XmlMessage m) {
		// The message must be a CardListRequest, or the cast throws. The list is replaced, not
		// merged.
		this.cards = ((CardListRequest) m).cards;
		this.userCode = XmlMessage.getUserId();
		this.loginMobile = XmlMessage.getMobile();
		// View work is not done here. It is posted to handler, so the refresh runs on the thread
		// that owns handler's looper.
		handler.post(new CardListRefreshRunnable(this));
	}

	/**
	 * Back never closes the screen directly: it opens dialog 0 and returns true, so the default
	 * back handling is skipped. Other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the loaded backgrounds from the views held in fields. The null checks matter because
	 * some views exist in only one branch: emptyLayout exists only for an empty build, and
	 * itemLayout only after createItemLayout.
	 */
	@Override
	protected void onDestroy() {
		if (this.itemLayout != null) {
			this.itemLayout.setBackgroundDrawable(null);
		}

		if (this.titleLayout != null) {
			this.titleLayout.setBackgroundDrawable(null);
		}

		if (this.emptyLayout != null) {
			this.emptyLayout.setBackgroundDrawable(null);
		}
		if (this.footerImage != null) {
			this.footerImage.setBackgroundDrawable(null);
		}
		if (this.tipsTitleLayout != null) {
			this.tipsTitleLayout.setBackgroundDrawable(null);
		}
		if (this.bindButton != null) {
			this.bindButton = null;
		}
		if (this.tipsBodyLayout != null) {
			this.tipsBodyLayout.setBackgroundDrawable(null);
		}

		if (this.tipsBottomLayout != null) {
			this.tipsBottomLayout.setBackgroundDrawable(null);
		}
		super.onDestroy();
	}

	/**
	 * Static helpers that take the activity as an argument and return its private state to outside
	 * callers.
	 */
	public static UpompButton getBindButton(BankCardActivity activity) {
		return activity.bindButton;
	}

	public static TextView getTipsText(BankCardActivity activity) {
		return activity.tipsText;
	}

	public static LinearLayout getCardContainer(BankCardActivity activity) {
		return activity.cardContainer;
	}

	public static String getUserCode(BankCardActivity activity) {
		return activity.userCode;
	}

	/**
	 * Runs buildLayout again against the current cards, replacing the whole content view, so it
	 * must be called on the UI thread.
	 */
	public static void rebuildLayout(BankCardActivity activity) {
		activity.buildLayout();
	}
}
