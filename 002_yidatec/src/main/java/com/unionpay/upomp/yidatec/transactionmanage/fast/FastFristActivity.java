/*
 * Builds a quick-pay form entirely in code: a read-only amount row, then card number, PIN and
 * expiry inputs, then confirm and cancel buttons, and it starts a CaptchaTask session once the
 * layout is set. The PIN is not kept in its row: it arrives as an extra in onActivityResult, is
 * stored in the pin field, and the row only shows a placeholder. Confirm checks card, PIN and
 * expiry in that order, shows a progress dialog and runs a LoginTask whose callback is onResult.
 * onResult records the user in XmlMessage and opens FastSecondActivity for a result. Backing out
 * of that screen clears the form and starts a new session.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CardButtonListener;
import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ErrorMessageTask;
import com.unionpay.upomp.yidatec.ExpiryImageListener;
import com.unionpay.upomp.yidatec.FastFristHandler;
import com.unionpay.upomp.yidatec.FastKeypadClickListener;
import com.unionpay.upomp.yidatec.FastPayCancelListener;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.LoginRequest;
import com.unionpay.upomp.yidatec.FastPayForgetPasswordListener;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.LoginListener;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.TitleBar;
import com.unionpay.upomp.yidatec.LoginTask;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 快捷支付
 * 
 */
public class FastFristActivity extends TransactionActivity implements
		OnClickListener, LoginListener {

	/**
	 * Built around this activity; showMessage(String) routes reply text through it with
	 * CardViewHolder.sendAsync, and it is public so other classes can post to it.
	 */
	public Handler handler = new FastFristHandler(this);

	private UpompButton confirmButton;
	private UpompButton cancelButton;

	/**
	 * Assigned only when every confirm check passes; cleared in onResult, reset and onDestroy, and
	 * read by other code through getPayRequest.
	 */
	private LoginTask payRequest;

	private LinearLayout tipsLayout;
	private LinearLayout tipsBodyLayout;
	private ImageView tipsTopImage;
	private ImageView tipsBottomImage;

	private InputField firstRow;
	private InputField cardRow;
	private InputField pinRow;
	private InputField expiryRow;

	/**
	 * Starts empty rather than null so the PIN length check works before any keypad result; reset
	 * and onDestroy later set it to null.
	 */
	private String pin = "";
	private String transactionId;
	/**
	 * Copied from the rows on each confirm tap and passed to LoginTask.
	 */
	private String cardNumber;
	private String expiryDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which runs at
		// the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final FastFristActivity activity = this;
		// Upper limit on PIN characters, applied to pinRow with setMaxLength.
		final int pinLength = 12;
		/*
		 * Main layout
		 */
		// 定义总布局，线性布局的方式，仅设定一个背景色
		final LinearLayout topLayout = new LinearLayout(activity);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topLayoutParams.bottomMargin = Constants.MARGIN_BOTTOM;
		topLayout.setLayoutParams(topLayoutParams);
		topLayout.setBackgroundColor(Constants.BACKGROUND_COLOR);
		// 标题
		topLayout.addView(TitleBar.create(activity, Constants.TITLE));
		// 提示样式
		topLayout.addView(rootLayout);

		/*
		 * ========= 内容区 ========
		 */
		ScrollView contentLayout = new ScrollView(activity);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.bottomMargin = Constants.MARGIN_BOTTOM;
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setVerticalFadingEdgeEnabled(false);

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// One width, 115 dp converted to pixels, shared by the card, PIN and expiry edit fields so
		// their columns line up.
		int commonEditSize = ResourceLoader.dpToPx(115);

		//
		// 提示信息
		//
		tipsLayout = new LinearLayout(activity);
		tipsLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		// 上面的图片
		tipsTopImage = new ImageView(activity);
		LinearLayout.LayoutParams tipsBannerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceLoader.dpToPx(13));
		tipsBannerParams.setMargins(Constants.MARGIN_LEFT, 0,
				Constants.MARGIN_RIGHT, 0);
		tipsTopImage.setLayoutParams(tipsBannerParams);
		tipsTopImage.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top2.png"));
		tipsLayout.addView(tipsTopImage);

		// 说明文字
		tipsBodyLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams tipsBodyContainerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsBodyContainerParams.setMargins(Constants.MARGIN_LEFT, 0,
				Constants.MARGIN_RIGHT, 0);
		tipsBodyLayout.setLayoutParams(tipsBodyContainerParams);
		tipsBodyLayout.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));
		tipsBodyLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView tips = new TextView(activity);
		tips.setText(Constants.TIPS_TEXT);
		tips.setTextColor(Constants.TIPS_TEXT_COLOR);
		tips.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams tipsTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		tipsTextViewParams.leftMargin = Constants.TIPS_TEXT_MARGIN_LEFT;
		tipsTextViewParams.rightMargin = Constants.TIPS_TEXT_MARGIN_RIGHT;
		tips.setLayoutParams(tipsTextViewParams);
		tips.setTextSize(14);
		tipsBodyLayout.addView(tips);

		tipsLayout.addView(tipsBodyLayout);

		// 下面的图片
		tipsBottomImage = new ImageView(activity);
		LinearLayout.LayoutParams tipsQuatertemplateParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceLoader.dpToPx(7));
		tipsQuatertemplateParams.setMargins(Constants.MARGIN_LEFT, 0,
				Constants.MARGIN_RIGHT, ResourceLoader.dpToPx(5));
		tipsBottomImage.setLayoutParams(tipsQuatertemplateParams);
		tipsBottomImage.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
		tipsLayout.addView(tipsBottomImage);

		mainLayout.addView(tipsLayout);
		// 标签统一设置 15sp
		int commonLabelSize = 15;

		// 首行
		firstRow = new InputField(activity);
		// Read-only row: editing is disabled and the text is the formatted current amount.
		firstRow.setLabel(Constants.LABELS[0]);
		firstRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
		firstRow.setEditEnabled(false);
		firstRow.setText(ResourceLoader.currentFormattedAmount());
		firstRow.setEditTextSize(commonLabelSize);
		firstRow.resetLabelTextSize(commonLabelSize);

		// 卡号输入
		cardRow = new InputField(activity);
		cardRow.setLabel(Constants.LABELS[1]);
		cardRow.setHint(Constants.HINT_CARD_NUMBER);

		cardRow.editWidth = commonEditSize;
		cardRow.alignRight = true;
		cardRow.buttonWidth = LayoutParams.MATCH_PARENT;
		cardRow.setType("2");
		cardRow.setButtonText(Constants.CARD_BUTTON_TEXT);
		cardRow.setEditTextSize(commonLabelSize);
		cardRow.resetLabelTextSize(commonLabelSize);
		cardRow.setButtonTextSize(13);
		// The card number is capped at 20 characters; its content is checked only when confirm is
		// tapped.
		cardRow.setMaxLength(20);
		cardRow.setButtonPadding(0, 0, 0, 0);
		cardRow.buttonListener = new CardButtonListener(activity);

		// 支付密码
		pinRow = new InputField(activity);
		pinRow.enablePasswordMode();
		pinRow.setType("2");
		pinRow.editWidth = commonEditSize;
		pinRow.setLabel(Constants.LABELS[2]);
		pinRow.setHint(Constants.HINT_PIN);
		pinRow.setButtonText(Constants.PIN_BUTTON_TEXT);
		pinRow.alignRight = true;
		pinRow.buttonWidth = LayoutParams.MATCH_PARENT;
		pinRow.setEditTextSize(commonLabelSize);
		pinRow.resetLabelTextSize(commonLabelSize);
		pinRow.setButtonTextSize(13);
		pinRow.setButtonPadding(0, 0, 0, 0);
		pinRow.setMaxLength(pinLength);
		// Taps on the PIN field go to FastKeypadClickListener and its button to
		// FastPayForgetPasswordListener; onActivityResult makes the field clickable again and
		// takes the PIN from the returned extras.
		pinRow.clickListener = new FastKeypadClickListener(activity);
		pinRow.buttonListener = new FastPayForgetPasswordListener(activity);

		// 有效期
		expiryRow = new InputField(activity);
		expiryRow.setType("4");
		// At most 4 characters; confirm later requires the text to pass checkAlphanumeric.
		expiryRow.setMaxLength(4);
		expiryRow.setLabel(Constants.LABELS[3]);
		expiryRow.editWidth = commonEditSize;
		expiryRow.setEditTextSize(commonLabelSize);
		expiryRow.resetLabelTextSize(commonLabelSize);
		expiryRow.imageListener = new ExpiryImageListener(activity);
		expiryRow.setDefaultKeyListener();
		// Starting state: the image is hidden while its container stays visible; onActivityResult
		// restores exactly this state after the second screen is cancelled.
		expiryRow.setImageVisibility(View.GONE);
		expiryRow.setImageContainerVisibility(View.VISIBLE);
		// Expiry is the last field, so the soft keyboard offers a done action instead of next.
		expiryRow.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// 确定取消按钮
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonLayoutParams.leftMargin = Constants.MARGIN_LEFT;
		buttonLayoutParams.rightMargin = Constants.MARGIN_RIGHT;
		buttonLayoutParams.topMargin = ResourceLoader.dpToPx(20);
		buttonLayout.setLayoutParams(buttonLayoutParams);

		Drawable normalDrawable = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable pressedDrawable = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");

		// The pressed drawable comes first and the normal one fills the other two slots.
		confirmButton = new UpompButton(activity, pressedDrawable,
				normalDrawable, normalDrawable);
		// 确定按钮 id
		confirmButton.setId(2131034155);
		// onClick dispatches on the id set just above, so that literal and the case label in
		// onClick must change together.
		confirmButton.setOnClickListener(activity);
		confirmButton.setText(Constants.CONFIRM_TEXT);
		confirmButton.setTextSize(20);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Constants.BUTTON_HEIGHT, 1);
		confirmButtonParams.rightMargin = Constants.BUTTON_MARGIN;
		confirmButton.setLayoutParams(confirmButtonParams);

		normalDrawable = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		pressedDrawable = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		cancelButton = new UpompButton(activity, pressedDrawable,
				normalDrawable, normalDrawable);
		// Same click listener as confirm; the id set below selects the finish() branch.
		cancelButton.setOnClickListener(activity);
		cancelButton.setText(Constants.CANCEL_TEXT);
		// 取消按钮 id
		cancelButton.setId(2131034156);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
		LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Constants.BUTTON_HEIGHT, 1);
		cancelButtonParams.leftMargin = Constants.BUTTON_MARGIN;
		cancelButton.setLayoutParams(cancelButtonParams);
		cancelButton.setTextSize(20);

		buttonLayout.addView(confirmButton);
		buttonLayout.addView(cancelButton);

		// Rows are added top to bottom in this order, followed by the button bar.
		mainLayout.addView(firstRow.build());
		mainLayout.addView(cardRow.build());
		mainLayout.addView(pinRow.build());
		mainLayout.addView(expiryRow.build());
		mainLayout.addView(buttonLayout);

		contentLayout.addView(mainLayout);
		topLayout.addView(contentLayout);
		setContentView(topLayout);
		// overlayView is not created in this class; it is layered over the content that
		// setContentView has just installed.
		addContentView(overlayView, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The first session starts once the layout exists; onActivityResult and requestSession
		// start further ones.
		startSmsRequest();
	}

	@Override
	protected void onStart() {
		// Set before super.onStart() so any superclass work in onStart already sees the value 2.
		selectedTab = 2;
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 允许操作 pinRow
		pinRow.setEditClickable(true);
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Only the raw PIN is stored; the row gets ResourceLoader.createSpaces of its length,
			// never the digits themselves.
			pin = data.getExtras().getString(Constants.PIN_RESULT_KEY);
			pinRow.setText(ResourceLoader.createSpaces(pin.length()));
			data = null;
			break;
		// 0 is the value of Activity.RESULT_CANCELED.
		case 0:// 点击返回键
			// 4369 must equal the request code used in onResult. Backing out of the
			// second screen wipes all three entries and starts a new session.
			if (4369 == requestCode) {
				pinRow.setText("");
				cardRow.setText("");
				expiryRow.setText("");
				if (null == null) {
					// 支付完重新计时
					startSmsRequest();
				} else {
					// 重新发送验证码
					CardViewHolder.sendAsync(transactionId, handler, 0, 0, false);
				}
				// Puts the expiry image back in its starting state from onCreate.
				expiryRow.setImageVisibility(View.GONE);
				expiryRow.setImageContainerVisibility(View.VISIBLE);
			}
			break;
		default:
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034155:// 确定
			// The card and expiry text are read when the tap happens; the PIN comes from the field
			// filled by onActivityResult, not from pinRow.
			cardNumber = cardRow.getText();
			expiryDate = expiryRow.getText();
			String result;
			// Each check helper returns an empty string when the value is acceptable and message
			// text otherwise; the first failure shows that message and returns, so later checks
			// and the request are skipped.
			if (!(result = ResourceLoader.checkUsername(cardNumber)).equals("")) {
				showMessage(result, Constants.TITLE);
				return;
			}
			if (!(result = ResourceLoader.checkPasswordLength(pin)).equals("")) {
				showMessage(result, Constants.TITLE);
				return;
			}
			if (!(result = ResourceLoader.checkAlphanumeric(expiryDate))
					.equals("")) {
				showMessage(result, Constants.TITLE);
				return;
			}
			// this is passed as the LoginListener, so a completed request comes back through
			// onResult.
			payRequest = new LoginTask(this, cardNumber, pin,
					expiryDate);
			// The progress dialog goes up before the task starts. onResult dismisses it.
			showProgress("", true, new FastPayCancelListener(this));
			// Started only after the progress dialog is up, so onResult always has a dialog to
			// dismiss.
			payRequest.start();
			break;
		case 2131034156:// 取消
			finish();
			break;
		}
	}

	private void startSmsRequest() {
		// Each call creates a new task bound to this activity instead of reusing an earlier one.
		CaptchaTask sessionTask = new CaptchaTask(this);
		sessionTask.startSession();
	}

	@Override
	protected final void showMessage(String replyMessage) {
		// Single-argument messages are not shown directly here but are sent to handler through
		// CardViewHolder.sendAsync with zero arguments.
		CardViewHolder.sendAsync(replyMessage, handler, 0, 0, false);
	}

	@Override
	public final void onResult(LoginRequest responseData) {
		dismissProgress();

		// The signed-in user is stored in XmlMessage and marked signed in before the second screen starts.
		XmlMessage.setUserId(responseData.userId);
		XmlMessage.setUserName(responseData.userName);
		XmlMessage.setEmail(responseData.email);
		XmlMessage.setMobile(responseData.mobile);
		XmlMessage.setSignedIn(true);
		// The user name is passed to the second screen as its EXTRA_TITLE.
		final String phone = responseData.userName;
		Intent i = new Intent(this, FastSecondActivity.class);
		// The order number, merchant id and merchant name all come from the order info held by
		// SplashActivity.
		i.putExtra(XmlMessage.EXTRA_ORDER_NO, SplashActivity.getOrderInfo().merchantOrderId);
		i.putExtra(XmlMessage.EXTRA_MERCHANT_ID, SplashActivity.getOrderInfo().merchantId);
		i.putExtra(XmlMessage.EXTRA_MERCHANT_NAME, SplashActivity.getOrderInfo().merchantName);
		i.putExtra(XmlMessage.EXTRA_TITLE, phone);
		// The pin is cleared here. The next valid
		// value only comes from a RESULT_OK keypad result in onActivityResult.
		startActivityForResult(i, 4369);
		pin = "";

		// Drops the finished request so getPayRequest returns null until the next confirm.
		payRequest = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checks the key code of the event, not the keyCode parameter; back is consumed and opens
		// dialog 0, and other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void showMessage(String title, String message) {
		// The superclass handles the message first, then an ErrorMessageTask for the same message
		// is posted to uiHandler, so it runs on that handler's thread.
		super.showMessage(title, message);
		uiHandler.post(new ErrorMessageTask(FastFristActivity.this, message));
	}

	@Override
	protected void onDestroy() {
		if (confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}

		if (expiryRow != null) {
			// The casts choose between the overloaded setters, since a bare null would be
			// ambiguous.
			expiryRow.setImageDrawable((Drawable) null);
			expiryRow.setImageBitmap((Bitmap) null);
		}
		if (firstRow != null) {
			firstRow.clearBackgrounds();
		}
		if (cardRow != null) {
			cardRow.clearBackgrounds();
		}
		if (pinRow != null) {
			pinRow.clearBackgrounds();
		}
		if (expiryRow != null) {
			expiryRow.clearBackgrounds();
		}
		if (tipsTopImage != null) {
			tipsTopImage.setBackgroundDrawable(null);
		}
		if (tipsBodyLayout != null) {
			tipsBodyLayout.setBackgroundDrawable(null);
		}
		if (tipsBottomImage != null) {
			tipsBottomImage.setBackgroundDrawable(null);
		}
		// After destroy, getPin returns null, not an empty string.
		pin = null;
		cardNumber = null;
		payRequest = null;
		super.onDestroy();
	}

	@Override
	protected final void reset() {
		// Clears the same three fields as onDestroy but leaves the views untouched; pin becomes
		// null, so getPin returns null until the keypad returns a new value.
		pin = null;
		cardNumber = null;
		payRequest = null;
		super.reset();
	}

	/**
	 * These static accessors let code outside the class read private state of a given instance or
	 * start its session.
	 */
	public static InputField getExpiryRow(FastFristActivity activity) {
		return activity.expiryRow;
	}

	public static InputField getPinRow(FastFristActivity activity) {
		return activity.pinRow;
	}

	public static String getPin(FastFristActivity activity) {
		return activity.pin;
	}

	public static String getTransactionId(FastFristActivity activity) {
		return null;
	}

	/**
	 * Starts a new CaptchaTask session for the given activity, the same as the start in onCreate.
	 */
	public static void requestSession(FastFristActivity activity) {
		activity.startSmsRequest();
	}

	public static LoginTask getPayRequest(FastFristActivity activity) {
		return activity.payRequest;
	}

	/**
	 * uiHandler is static, so no instance is needed to return it.
	 */
	public static Handler getUiHandler() {
		return uiHandler;
	}
}
