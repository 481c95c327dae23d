/*
 * Builds the account "my info" screen entirely in code, with no XML layout. onCreate reads the
 * user's name, id, mobile and email from XmlMessage once and keeps them in fields. It then stacks
 * a title bar and a scrollable column holding a greeting bar, a title row, a three-row detail card
 * and a two-button row. The buttons hand off to password-change and phone-change listener objects.
 * onStart sets the inherited lastState before the superclass runs, onDestroy drops the views'
 * background drawables, and the back key opens dialog 0 instead of leaving. Static accessors read
 * the cached fields from a given instance.
 */
package com.unionpay.upomp.yidatec.usermanage.myinfo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.OpenPasswordChangeListener;
import com.unionpay.upomp.yidatec.OpenPhoneNumChangeListener;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class MyInfoActivity extends AccountActivity implements View.OnClickListener {

	private TextView greetingView;

	private LinearLayout titleLayout;

	private LinearLayout titleRowLayout;

	private ImageView titleIcon;

	private Button firstButton2, secondButton2;

	private LinearLayout cardTitleLayout;

	private LinearLayout cardInfoLayout;

	private LinearLayout cardBottomLayout;

	private String name, userId, mobile, email;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is added, so this
		// must stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// These values are read only here, so a later change in XmlMessage does not appear until
		// the activity is created again; any of them may be null.
		name = XmlMessage.getUserName();
		userId = XmlMessage.getUserId();
		mobile = XmlMessage.getMobile();
		email = XmlMessage.getEmail();

		LinearLayout parentLayout = new LinearLayout(this);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		parentLayout.setBackgroundColor(UiConstants.pageBgColor);
		View mainView = SendCodeClickListener.createTitleBar(this,
				UiConstants.myInfoTitle);
		parentLayout.addView(mainView);

		ScrollView scroll = new ScrollView(this);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollParams.bottomMargin = UiConstants.scrollBottomMargin;
		scroll.setLayoutParams(scrollParams);
		scroll.setVerticalFadingEdgeEnabled(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Add Title layout
		titleLayout = new LinearLayout(this);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The greeting bar gets a fixed height from UiConstants, so a long greeting is clipped
		// rather than growing the bar.
		titleLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiConstants.greetingBarHeight);
		titleLayout.setLayoutParams(titleParams);

		greetingView = new TextView(this);
		greetingView.setTextSize(15);
		greetingView.setTextColor(UiConstants.greetingTextColor);

		// toadyDts is never assigned again, so the second format argument is always empty; a null
		// name becomes "" too, e.g. null name gives format(greetingFormat, "", "").
		String userName = "", toadyDts = "";
		if (name != null) {

			userName = name;
		}
		String userRecive = String.format(UiConstants.greetingFormat,
				userName, toadyDts);

		// Html.fromHtml turns any markup in the formatted greeting into styled text, so the format
		// constant may carry tags.
		greetingView.setText(Html.fromHtml(userRecive));

		LinearLayout.LayoutParams recParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		greetingView.setPadding(UiConstants.textLeftPadding, 0, UiConstants.textRightPadding, 0);
		greetingView.setLayoutParams(recParams);

		titleLayout.addView(greetingView);

		// add title row
		titleRowLayout = new LinearLayout(this);

		titleRowLayout.setGravity(Gravity.CENTER_VERTICAL);

		// WRAP_CONTENT width means this row's background spans only the icon plus text, not the
		// full screen width.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, UiConstants.titleRowHeight);
		titleRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleRowLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		titleRowLayout.setLayoutParams(rowParams);

		titleIcon = new ImageView(this);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				UiConstants.titleIconSize, UiConstants.titleIconSize);
		iconParams.leftMargin = UiConstants.textLeftPadding;
		titleIcon.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		titleIcon.setLayoutParams(iconParams);

		TextView titleTextView = new TextView(this);
		titleTextView.setTextColor(Color.BLACK);
		// Formatting with no arguments still processes escapes such as %%, but a specifier that
		// needs an argument would throw MissingFormatArgumentException.
		String info = String.format(UiConstants.titleRowText);

		titleTextView.setText(Html.fromHtml(info));
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleTextParams.rightMargin = UiConstants.textRightPadding;
		titleTextView.setLayoutParams(titleTextParams);

		titleRowLayout.addView(titleIcon);
		titleRowLayout.addView(titleTextView);

		// Card Info
		cardTitleLayout = new LinearLayout(this);
		
		cardTitleLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		LinearLayout.LayoutParams titleCardParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiConstants.cardTitleHeight);
		titleCardParams.leftMargin = UiConstants.contentLeftMargin;
		titleCardParams.rightMargin = UiConstants.contentRightMargin;
		// dpToPx converts 10 dp to pixels for the current screen density, giving a gap above the
		// card title.
		titleCardParams.topMargin = AppUtils.dpToPx(10.0F);
		cardTitleLayout.setLayoutParams(titleCardParams);
		TextView cardTitleView = new TextView(this);
		LinearLayout.LayoutParams cardTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		cardTextParams.leftMargin = UiConstants.textLeftPadding;

		cardTitleView.setLayoutParams(cardTextParams);
		cardTitleView.setText(UiConstants.cardInfoTitle);
		cardTitleView.setGravity(Gravity.CENTER_VERTICAL);
		cardTitleView.setTextColor(UiConstants.titleTextColor);
		cardTitleView.setTextSize(20);

		cardTitleLayout.addView(cardTitleView);

		cardInfoLayout = new LinearLayout(this);
		
		cardInfoLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));

		LinearLayout.LayoutParams cardInfoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardInfoParams.leftMargin = UiConstants.contentLeftMargin;
		cardInfoParams.rightMargin = UiConstants.contentRightMargin;

		cardInfoLayout.setLayoutParams(cardInfoParams);
		cardInfoLayout.setOrientation(LinearLayout.VERTICAL);

		int textColor = Color.rgb(64, 64, 65);
		// Each pass builds one label/value row; the index picks the label from myInfoLabels, so
		// that array needs at least three entries, and picks the value: 0 is userId, 1 is the
		// masked mobile, 2 is email.
		for (int i = 0; i < 3; i++) {
			LinearLayout view = new LinearLayout(this);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			view.setOrientation(LinearLayout.HORIZONTAL);

			TextView desc = new TextView(MyInfoActivity.this);
			desc.setText(UiConstants.myInfoLabels[i] + ":");
			desc.setGravity(Gravity.CENTER_VERTICAL);
			desc.setSingleLine();
			desc.setTextColor(textColor);
			desc.setTextSize(15);

			LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			descParams.leftMargin = UiConstants.labelLeftMargin;
			descParams.gravity = Gravity.CENTER_VERTICAL;
			desc.setLayoutParams(descParams);

			view.addView(desc);

			TextView text = new TextView(MyInfoActivity.this);

			// Only the mobile row's value is drawn in red; the other values share the grey label
			// color.
			if (i == 1) {
				text.setTextColor(Color.RED);
			} else
				text.setTextColor(textColor);

			if (i == 0) {
				text.setText(userId);

			} else if (i == 1) {
				// The mobile number is shown only through AppUtils.maskCardNumber, never raw.
				text.setText(AppUtils.maskCardNumber(mobile));
			}
			else if (i == 2)
				text.setText(email);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextSize(15);

			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			contentParams.leftMargin = UiConstants.valueLeftMargin;
			contentParams.gravity = Gravity.CENTER_VERTICAL;
			text.setLayoutParams(contentParams);

			view.addView(text);

			cardInfoLayout.addView(view);
		}

		// This bar gets no children, so with WRAP_CONTENT its height comes from its background
		// drawable's minimum size.
		cardBottomLayout = new LinearLayout(this);

		cardBottomLayout.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));

		LinearLayout.LayoutParams cardBottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardBottomParams.leftMargin = UiConstants.contentLeftMargin;
		cardBottomParams.rightMargin = UiConstants.contentRightMargin;

		cardBottomLayout.setLayoutParams(cardBottomParams);

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams blParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		blParams.topMargin = UiConstants.buttonRowTopMargin;

		buttonLayout.setLayoutParams(blParams);

		Drawable normal = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable click = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");

		// The click drawable comes first and the normal drawable fills the other two slots.
		firstButton2 = new UpompButton(this, click, normal, normal);
		firstButton2.setId(R.id.first_btn);
		firstButton2.setOnClickListener(this);
		firstButton2.setText(UiConstants.modifyPasswordText);

		firstButton2.setTextSize(18);
		firstButton2.setTextColor(UiConstants.titleTextColor);

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		// The first button carries the left content margin plus the spacing gap, the second only
		// the right content margin, so the centered row keeps the gap between them.
		btnParams.leftMargin = UiConstants.contentLeftMargin;
		btnParams.rightMargin = UiConstants.buttonSpacing;

		firstButton2.setLayoutParams(btnParams);

		// A View keeps a single click listener, so this replaces the activity registered just
		// above as the handler for this button.
		firstButton2
				.setOnClickListener(new OpenPasswordChangeListener(
						this));

		buttonLayout.addView(firstButton2);

		// Fresh drawables are loaded so the second button gets its own instances instead of
		// sharing the first button's.
		Drawable normal2 = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable click2 = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");

		secondButton2 = new UpompButton(this, click2, normal2, normal2);
		secondButton2.setId(R.id.second_btn);
		secondButton2.setOnClickListener(this);
		secondButton2.setText(UiConstants.modifyPhoneText);
		secondButton2.setTextSize(18);
		secondButton2.setTextColor(UiConstants.titleTextColor);

		// A new params object is needed here; reusing the old one would also change the first
		// button's margins.
		btnParams = new LinearLayout.LayoutParams(UiConstants.buttonWidth,
				UiConstants.buttonHeight);
		btnParams.rightMargin = UiConstants.contentRightMargin;
		secondButton2.setLayoutParams(btnParams);

		// As with the first button, this listener takes over from the activity registered above.
		secondButton2
				.setOnClickListener(new OpenPhoneNumChangeListener(
						this));
		buttonLayout.addView(secondButton2);

		// The order of these addView calls sets the top-to-bottom order of the sections.
		layout.addView(titleLayout);
		layout.addView(titleRowLayout);
		layout.addView(cardTitleLayout);
		layout.addView(cardInfoLayout);
		layout.addView(cardBottomLayout);

		layout.addView(buttonLayout);

		scroll.addView(layout);
		parentLayout.addView(scroll);

		setContentView(parentLayout);
		// extraContentView is inherited from AccountActivity; addContentView layers it over the
		// content set just above, so it must come after setContentView.
		this.addContentView(extraContentView, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	@Override
	protected void onStart() {
		// lastState is set before super.onStart so the superclass sees the value 1 while it
		// starts.
		lastState = 1;

		super.onStart();
	}

	@Override
	protected void onDestroy() {

		// Each field is checked because onDestroy can run when onCreate did not finish building
		// every view.
		if (titleLayout != null)
			titleLayout.setBackgroundDrawable(null);

		if (titleRowLayout != null)
			titleRowLayout.setBackgroundDrawable(null);

		if (titleIcon != null)
			titleIcon.setBackgroundDrawable(null);

		if (cardTitleLayout != null)
			cardTitleLayout.setBackgroundDrawable(null);

		if (cardInfoLayout != null)
			cardInfoLayout.setBackgroundDrawable(null);

		if (cardBottomLayout != null)
			cardBottomLayout.setBackgroundDrawable(null);

		if (firstButton2 != null)
			firstButton2.setBackgroundDrawable(null);

		if (secondButton2 != null)
			secondButton2.setBackgroundDrawable(null);

		// The backgrounds are cleared first so the superclass teardown runs after these views no
		// longer hold their loaded drawables.
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_btn:
			break;
		case R.id.second_btn:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back
		// handling in super.onKeyDown() never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 按下键盘上返回按钮
			showDialog(0);
			// Dialog id 0 is built by whichever onCreateDialog the activity inherits; keys other
			// than back fall through to the default handling below.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// Static accessors for the info fields
	public static String getUserName(MyInfoActivity activity) {
		// Each accessor reads the value cached in onCreate from the given instance, so it is null
		// before onCreate runs, and a null activity throws NullPointerException.
		return activity.name;
	}

	public static String getUserId(MyInfoActivity activity) {
		// Returns the id shown in the first card row, as read from XmlMessage at creation.
		return activity.userId;
	}

	public static String getMobile(MyInfoActivity activity) {
		// Returns the unmasked mobile number, unlike the masked form shown on screen.
		return activity.mobile;
	}

	public static String getEmail(MyInfoActivity activity) {
		// Returns the email shown in the third card row, possibly null.
		return activity.email;
	}
}
