/*
 * Runs the second step of a quick payment on a built-in layout: it shows the selected bound card
 * and its masked mobile number, sends an SMS verification code, and submits the payment. onCreate
 * builds the views and calls loadData, which starts a LoadTask to fetch the bound cards;
 * onCardsLoaded turns the reply into items and posts a FastSecondRefreshTask to uiHandler. The
 * card comes either from the change-card dialog through setCardNumber/setPhone or from an activity
 * result, and those values feed both sendSmsCode and the confirm path in onClick. canSendCode,
 * countdownSeconds and countdownTimer together hold the 60-second resend countdown, and
 * tickCountdown ends it.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ActivityHandler;
import com.unionpay.upomp.yidatec.BoundCardInfo;
import com.unionpay.upomp.yidatec.CardListRequest;
import com.unionpay.upomp.yidatec.OpenBankDialogListener;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.PaymentTask;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CardListListener;
import com.unionpay.upomp.yidatec.ErrorRunnable;
import com.unionpay.upomp.yidatec.FastCancelListener;
import com.unionpay.upomp.yidatec.FastSecondRefreshTask;
import com.unionpay.upomp.yidatec.FastSecondTimerTask;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.LoadTask;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.SendSmsClickListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastSecondActivity extends TransactionActivity implements
		View.OnClickListener, CardListListener {

	private String orderNo; // 订单号
	private String merchantId; // 商户号
	private String merchantName;
	private String cardNumber; // 银行卡号
	private String phone; // 手机号
	private InputField smsField; // 交易码

	/**
	 * Bound cards from the last card-list reply; onCardsLoaded clears and refills it, and getItems
	 * exposes the same list object to other classes.
	 */
	private ArrayList<BoundCardInfo> items = new ArrayList<BoundCardInfo>();

	private InputField cardField;
	private InputField phoneField;
	private InputField infoField;

	/**
	 * Guards sendSmsCode: while false, a new code request only shows a toast with the seconds
	 * left; tickCountdown sets it back to true when the countdown reaches zero.
	 */
	private boolean canSendCode = true;

	private String title;

	private LinearLayout titleBar, iconBar;

	private UpompButton confirmButton, cancelButton;

	private ImageView icon;

	/**
	 * Non-null only between loadData and onCardsLoaded, or until onDestroy clears it; getTask
	 * exposes it.
	 */
	private LoadTask task;// 绑卡查询的线程

	private Timer countdownTimer;
	/**
	 * Seconds left before another code may be sent; sendSmsCode resets it to 60, and tickCountdown
	 * counts it down by one per call.
	 */
	private int countdownSeconds = 60;

	public Handler handler = new ActivityHandler(this);

	/**
	 * The last card-list reply, kept after items are built from it.
	 */
	private CardListRequest response;// 绑卡列表的返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = this.getIntent();
		orderNo = intent.getStringExtra(XmlMessage.EXTRA_ORDER_NO);
		merchantId = intent.getStringExtra(XmlMessage.EXTRA_MERCHANT_ID);
		merchantName = intent.getStringExtra(XmlMessage.EXTRA_MERCHANT_NAME);

		title = intent.getStringExtra(XmlMessage.EXTRA_TITLE);
		if (title == null)
			title = "";
		// Always empty here, so the second argument to TITLE_FORMAT is an empty string.
		String tel = "";
		final int smsEditWidth = ResourceLoader.dpToPx(115.0F);

		/**
		 * 添加信息提示
		 */
		LinearLayout pageLayout = new LinearLayout(this);
		pageLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		pageParams.bottomMargin = Constants.LAYOUT_BOTTOM_MARGIN;
		pageLayout.setLayoutParams(pageParams);

		// 设置最底层的布局的颜色
		pageLayout.setBackgroundColor(Constants.BACKGROUND_COLOR);

		// 设置标题栏布局
		this.titleBar = new LinearLayout(this);
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Constants.TITLE_BAR_HEIGHT);

		titleBarParams.gravity = Gravity.CENTER_VERTICAL;
		titleBar.setLayoutParams(titleBarParams);
		titleBar.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));

		TextView titleTextView = new TextView(this);

		titleTextView.setText(Html.fromHtml(String.format(Constants.TITLE_FORMAT,
				new Object[] { this.title == null ? "" : this.title, tel })));
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		titleTextView.setTextColor(Constants.TEXT_COLOR);
		titleTextView.setTextSize(15.0F);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResourceLoader.dpToPx(35.0F));
		titleParams.leftMargin = Constants.TITLE_MARGIN;
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		titleTextView.setLayoutParams(titleParams);
		titleBar.addView(titleTextView);

		/**
		 * 添加快捷支付文字
		 */
		this.iconBar = new LinearLayout(this);
		LinearLayout.LayoutParams iconBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Constants.ICON_BAR_HEIGHT);

		iconBarParams.gravity = Gravity.CENTER_VERTICAL;
		iconBar.setLayoutParams(iconBarParams);
		iconBar.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		this.icon = new ImageView(this);
		this.icon.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ResourceLoader.dpToPx(39.0F), ResourceLoader.dpToPx(39.0F));
		iconParams.leftMargin = Constants.TITLE_MARGIN;
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		this.icon.setLayoutParams(iconParams);

		TextView fastPayText = new TextView(this);
		fastPayText.setText(Constants.FAST_PAY_TITLE);
		fastPayText.setTextColor(Constants.ICON_BAR_TEXT_COLOR);
		fastPayText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams fastPayTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ResourceLoader.dpToPx(55.0F));
		fastPayTextParams.rightMargin = Constants.TITLE_MARGIN;
		fastPayTextParams.gravity = Gravity.CENTER_VERTICAL;
		fastPayText.setLayoutParams(fastPayTextParams);
		this.iconBar.addView(this.icon);
		this.iconBar.addView(fastPayText);

		pageLayout.addView(SendCodeClickListener.createTitleView(this,
				Constants.TITLE));
		pageLayout.addView(this.titleBar);
		pageLayout.addView(this.iconBar);
		// Vertical order on screen: title view, titleBar, iconBar, the inherited rootLayout, then
		// the scroll view added below.
		pageLayout.addView(this.rootLayout);

		// 滚动的布局
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		scrollParams.bottomMargin = Constants.LAYOUT_BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollParams);
		scrollView.setVerticalFadingEdgeEnabled(false);

		//除了信息提示以外的布局
		LinearLayout formLayout = new LinearLayout(this);

		formLayout.setOrientation(LinearLayout.VERTICAL);
		formLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Starts hidden (GONE); nothing in this file makes it visible, so only code outside it can
		// show it through getInfoField.
		this.infoField = new InputField(this);
		this.infoField.labelView.setText(Constants.INFO_LABEL);
		this.infoField.labelColor = Constants.TEXT_COLOR;
		this.infoField.labelView.setTextColor(Constants.TEXT_COLOR);
		this.infoField.setVisibility(View.GONE);

		/**
		 * 银行卡信息
		 */
		this.cardField = new InputField(this);
		this.cardField.setType("2");
		this.cardField.setLabel(Constants.FIELD_LABELS[0]);
		this.cardField.editWidth = LinearLayout.LayoutParams.FILL_PARENT;
		// The card number can't be typed; it only changes through the change button's
		// OpenBankDialogListener or through onActivityResult.
		this.cardField.setEditEnabled(false);
		this.cardField.setEditTextSize(14);
		this.cardField.buttonWidth = ResourceLoader.dpToPx(50.0F);
		this.cardField.setButtonPadding(0, 0, 0, 0);
		this.cardField.setLabelTypeface( Typeface.DEFAULT_BOLD);
		this.cardField.setButtonText(Constants.CHANGE_BUTTON_TEXT);
		this.cardField.alignRight = true;
		// 信息更改点击的事件
		this.cardField.buttonListener = new OpenBankDialogListener(this);

		/**
		 * 设置银行手机号码
		 */
		this.phoneField = new InputField(this);
		this.phoneField.setLabel(Constants.FIELD_LABELS[1]);
		// Read-only: it shows the masked mobile of the selected card, while the raw number is kept
		// in phone.
		this.phoneField.setEditEnabled(false);
		this.phoneField.setLabelTypeface( Typeface.DEFAULT_BOLD);
		this.phoneField.setEditTextColor(Constants.TEXT_COLOR);

		/**
		 * 设置发送验证码的布局
		 */
		this.smsField = new InputField(this);
		this.smsField.setType("2");
		// Verification codes are capped at six characters; onClick still checks the text with
		// ResourceLoader.checkPinNumber before paying.
		this.smsField.setMaxLength(6);
		this.smsField.setLabel(Constants.FIELD_LABELS[2]);
		this.smsField.editWidth = LinearLayout.LayoutParams.FILL_PARENT;
		this.smsField.setHint(Constants.SMS_CODE_HINT);
		this.smsField.buttonWidth = ResourceLoader.dpToPx(50.0F);
		this.smsField.setDefaultKeyListener();
		// This replaces the FILL_PARENT width set above; the later value wins.
		this.smsField.editWidth = smsEditWidth;
		this.smsField.alignRight = true;
		this.smsField.buttonWidth = LinearLayout.LayoutParams.FILL_PARENT;
		this.smsField.setButtonText(Constants.SEND_CODE_TEXT);
		this.smsField.setLabelTypeface( Typeface.DEFAULT_BOLD);
		this.smsField.setButtonPadding(0, 0, 0, 0);
		this.smsField.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Pressing the send-code button goes through SendSmsClickListener.
		this.smsField.buttonListener = new SendSmsClickListener(this);
		/**
		 * 设置确定和取消
		 */
		LinearLayout buttonRow = new LinearLayout(this);
		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		buttonRowParams.leftMargin = Constants.BUTTON_ROW_LEFT_MARGIN;
		buttonRowParams.rightMargin = Constants.BUTTON_ROW_RIGHT_MARGIN;
		buttonRowParams.topMargin = ResourceLoader.dpToPx(20.0F);
		buttonRow.setLayoutParams(buttonRowParams);
		Drawable confirmNormal = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable confirmPressed = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		this.confirmButton = new UpompButton(this, confirmPressed, confirmNormal,
				confirmNormal);
		// 确定按钮
		this.confirmButton.setId(2131034159);
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setText(Constants.CONFIRM_TEXT);
		this.confirmButton.setPadding(0, 0, 0, 0);
		this.confirmButton.setTextSize(20.0F);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Constants.BUTTON_HEIGHT,
				1.0F);

		confirmParams.rightMargin = Constants.BUTTON_SPACING;
		this.confirmButton.setLayoutParams(confirmParams);
		this.confirmButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
		Drawable cancelNormal = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable cancelPressed = ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		this.cancelButton = new UpompButton(this, cancelPressed, cancelNormal,
				cancelNormal);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setText(Constants.CANCEL_TEXT);
		this.cancelButton.setPadding(0, 0, 0, 0);
		// 取消按钮
		this.cancelButton.setId(2131034160);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Constants.BUTTON_HEIGHT,
				1.0F);

		cancelParams.leftMargin = Constants.BUTTON_SPACING;
		this.cancelButton.setLayoutParams(cancelParams);
		this.cancelButton.setTextSize(20.0F);
		this.cancelButton.setTextColor(Constants.BUTTON_TEXT_COLOR);

		buttonRow.addView(this.confirmButton);
		buttonRow.addView(this.cancelButton);

		//将内容加载进滚动布局中
		formLayout.addView(this.infoField.build());
		formLayout.addView(this.cardField.build());
		formLayout.addView(this.phoneField.build());
		formLayout.addView(this.smsField.build());
		formLayout.addView(buttonRow);
		scrollView.addView(formLayout);
		//将布局加载进最底层的布局中
		pageLayout.addView(scrollView);
		//设置界面后添加错误提示
		this.setContentView(pageLayout);
		// Added after setContentView so the error tip sits on top of the whole page instead of
		// inside the scroll view.
		this.addContentView(this.errorTipView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// Called last because the load callback and refresh task write into the fields built
		// above.
		loadData();
	}

	@Override
	protected void onStart() {
		// Set before super.onStart so the value is already in place when
		// TransactionActivity.onStart runs.
		selectedTab = 2;
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Detaches the backgrounds so the destroyed views keep no reference to the drawables
		// loaded through ResourceLoader.
		if (this.titleBar != null)
			this.titleBar.setBackgroundDrawable(null);
		if (this.iconBar != null)
			this.iconBar.setBackgroundDrawable(null);
		if (this.confirmButton != null)
			this.confirmButton.setBackgroundDrawable(null);
		if (this.cancelButton != null)
			this.cancelButton.setBackgroundDrawable(null);
		if (this.cardField != null)
			this.cardField.clearBackgrounds();
		if (this.infoField != null)
			this.infoField.clearBackgrounds();
		if (this.phoneField != null)
			this.phoneField.clearBackgrounds();
		if (this.smsField != null)
			this.smsField.clearBackgrounds();
		// Stops the countdown so no further ticks reach this activity after it is destroyed.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdownTimer = null;
		}
		this.orderNo = null;
		this.merchantId = null;
		this.cardNumber = null;

		this.task = null;

		super.onDestroy();
	}

	/**
	 * Starts a LoadTask for the bound-card query behind a progress indicator; FastCancelListener
	 * handles a cancel of that progress.
	 */
	private void loadData() {
		// 绑卡查询的线程
		this.task = new LoadTask(this);
		showProgress("", true, new FastCancelListener(this));
		this.task.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Request 11111 with RESULT_OK carries the chosen BoundCardInfo. With result code 33333
		// the card list is reloaded, and any other result code leaves the screen as it is.
		if (requestCode == 11111) {
			if (resultCode == Activity.RESULT_OK) {
				BoundCardInfo bank = (BoundCardInfo) intent
						.getParcelableExtra(Constants.EXTRA_BANK_INFO);
				this.cardNumber = bank.cardNumber;
				this.phone = bank.mobile;

				String name = bank.bankName;
				String lastDigits = null;
				// The card type adds a suffix to the bank name: "00" uses CARD_TYPE_NAMES[0] and
				// "01" uses CARD_TYPE_NAMES[1]. Any other code adds none.
				if ("00".equals(bank.cardType))
					name = name + "-" + Constants.CARD_TYPE_NAMES[0];
				else if ("01".equals(bank.cardType))
					name = name + "-" + Constants.CARD_TYPE_NAMES[1];
				lastDigits = "";
				// Only numbers longer than four digits give a tail. For "6222021234567890" the
				// tail is "7890"; a number of four digits or fewer leaves it empty, so the label
				// ends with a bare "-".
				if (bank.cardNumber.length() > 4)
					lastDigits = lastDigits + bank.cardNumber.substring(bank.cardNumber.length() - 4);
				this.cardNumber = bank.cardNumber;
				this.phone = bank.mobile;
				String label = name + "-" + lastDigits;
				this.cardField.setText(label);
				this.phoneField.setText(ResourceLoader
						.maskCardNumber(bank.mobile));
			} else if (resultCode == 33333) {
				loadData();
			}
		} else if (requestCode == 22222)
			loadData();
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case 2131034159:
			// The confirm button has two roles, chosen by its current text: while it reads
			// BIND_CARD_TEXT it opens the bind screen; otherwise it submits the payment.
			if (this.confirmButton.getText().equals(Constants.BIND_CARD_TEXT)) {
				Intent intent = new Intent(this, BankCardBindActivity.class);
				intent.putExtra(BankCardActivity.keyMobile,
						XmlMessage.getMobile());
				intent.putExtra("Key_BankCard_login_mblnum",
						XmlMessage.getMobile());
				intent.putExtra(BankCardActivity.keyUserCode,
						XmlMessage.getUserId());
				intent.putExtra("fastpay", true);
				startActivityForResult(intent, 22222);
			} else {
				// Each check returns "" on success. The order is verification code, then phone,
				// then card number, and the first failure shows its message and returns before the
				// progress dialog or the task starts.
				PaymentTask task = new PaymentTask(this);

				OrderInfo request = new OrderInfo();
				request.type = "2";
				request.orderNo = this.orderNo;
				request.merchantId = this.merchantId;
				request.merchantName = this.merchantName;
				request.verifyCode = this.smsField.getText();
				String msg = ResourceLoader.checkPinNumber(request.verifyCode);
				if (!msg.equals("")) {
					showMessage(msg, Constants.TITLE);
					return;
				}

				msg = validatePhone(this.phone);
				if (!msg.equals("")) {
					showMessage(msg, Constants.TITLE);
					return;
				}
				msg = ResourceLoader.checkCardNumber(this.cardNumber);
				if (!msg.equals("")) {
					showMessage(msg, Constants.TITLE);
					return;
				}
				request.cardNumber = this.cardNumber;
				request.mobile = this.phone;
				task.host = request;
				// The progress here passes false and no cancel listener, unlike the cancellable
				// one in loadData.
				showProgress("", false, null);
				task.startTask();
			}
			break;
		case 2131034160:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/**
	 * Returns "" when the phone is valid, EMPTY_PHONE_MESSAGE when phone is null or empty, and
	 * otherwise INVALID_PHONE_MESSAGE when the pattern fails.
	 */
	private String validatePhone(String content) {
		String msg = "";

		// Exactly eleven digits beginning 13, 15 or 18: "13812345678" passes, while "14712345678"
		// and "1381234567" (ten digits) fail.
		String exp = "^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$";

		Pattern pattern = Pattern.compile(exp);
		if (this.phone != null && !this.phone.equals("")) {
			Matcher matcher = pattern.matcher(content);
			if (!matcher.matches())
				msg = Constants.INVALID_PHONE_MESSAGE;
		} else {
			msg = Constants.EMPTY_PHONE_MESSAGE;
		}
		return msg;
	}

	/**
	 * Each call takes one second off. Starting from 60, calls one to fifty-nine show 59 down to 1
	 * on the send button, and the sixtieth reaches zero, re-enables sending, restores
	 * SEND_CODE_TEXT and cancels and drops the timer.
	 */
	public final void tickCountdown() {
		countdownSeconds -= 1;
		if (countdownSeconds == 0) {
			canSendCode = true;
			this.smsField.setButtonText(Constants.SEND_CODE_TEXT);
			countdownTimer.cancel();
			countdownTimer = null;
			return;
		}
		this.smsField.setButtonText(String.valueOf(this.countdownSeconds));
	}

	/**
	 * The message must be a CardListRequest, or the cast throws. items is rebuilt from scratch,
	 * so repeated loads do not duplicate cards. A null card list leaves it empty.
	 */
	@Override
	public final void onCardsLoaded(XmlMessage message) {
		this.task = null;

		this.items.clear();
		this.response = (CardListRequest) message;

		if (this.response.cards != null)
			for (int i = 0; i < this.response.cards.size(); ++i) {
				BankCard card = (BankCard) this.response.cards.get(i);
				items.add(new BoundCardInfo(card.getBankName(), card
						.getMaskedNumber(), card.getCardHolder(),
						card.getDefaultFlag(), card.getAccountType()));
			}

		// The refresh is queued on uiHandler instead of being done directly in this callback.
		this.uiHandler.post(new FastSecondRefreshTask(this));
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {

		// Back opens dialog 0 instead of closing the screen, and
		// returning true consumes the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(code, event);
	}

	@Override
	public final void showMessage(String message, String title) {
		// Queues an ErrorRunnable on uiHandler before the base class shows the message.
		this.uiHandler.post(new ErrorRunnable(this));
		super.showMessage(message, title);
	}

	/**
	 * Static accessors like this one give other classes read or write access to this activity's
	 * private state.
	 */
	public static LoadTask getTask(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.task;
	}

	public static ArrayList<BoundCardInfo> getItems(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.items;
	}

	public static void sendSmsCode(FastSecondActivity fastSecondActivity) {
		// canSendCode is cleared at once so a second press during validation is refused. It is set
		// back to true only when the phone check fails, so the user can retry straight away.
		if (fastSecondActivity.canSendCode) {
			fastSecondActivity.canSendCode = false;
			String msg = fastSecondActivity.validatePhone(fastSecondActivity.phone);
			if (!msg.equals("")) {
				fastSecondActivity.canSendCode = true;
				fastSecondActivity.showMessage(msg, Constants.TITLE);
				return;
			}
			// Any previous code is cleared before a new one is requested; SmsCodeTask gets the
			// current phone and the argument "4".
			fastSecondActivity.smsField.setText("");
			SmsCodeTask task = new SmsCodeTask(fastSecondActivity, fastSecondActivity.phone,
					"4");

			task.execute();
			// 开始倒计时
			fastSecondActivity.canSendCode = false;
			fastSecondActivity.smsField.setButtonText(String
					.valueOf(fastSecondActivity.countdownSeconds));
			// An existing timer is reused, and tickCountdown discards it when a countdown ends.
			// Each run schedules a FastSecondTimerTask with no initial delay and a one-second
			// period, and countdownSeconds is reset to 60 just before that.
			if (fastSecondActivity.countdownTimer == null)
				fastSecondActivity.countdownTimer = new Timer();
			fastSecondActivity.countdownSeconds = 60;
			fastSecondActivity.countdownTimer.schedule(
					new FastSecondTimerTask(fastSecondActivity), 0L, 1000L);
		} else
			ResourceLoader.showToast(new StringBuilder(String
					.valueOf(Constants.RESEND_WAIT_PREFIX))
					.append(fastSecondActivity.countdownSeconds)
					.append(Constants.RESEND_WAIT_SUFFIX).toString());
	}

	public static InputField getCardField(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.cardField;
	}

	public static InputField getPhoneField(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.phoneField;
	}

	public static InputField getSmsField(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.smsField;
	}

	public static InputField getInfoField(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.infoField;
	}

	public static UpompButton getConfirmButton(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.confirmButton;
	}

	public static UpompButton getCancelButton(FastSecondActivity fastSecondActivity) {
		return fastSecondActivity.cancelButton;
	}

	/**
	 * Changes only the stored value used by validation and payment; the visible cardField text is
	 * set separately.
	 */
	public static void setCardNumber(FastSecondActivity fastSecondActivity, String cardNumber) {
		fastSecondActivity.cardNumber = cardNumber;
	}

	/**
	 * Like setCardNumber, this doesn't update phoneField's displayed text.
	 */
	public static void setPhone(FastSecondActivity fastSecondActivity, String phone) {
		fastSecondActivity.phone = phone;
	}
}
