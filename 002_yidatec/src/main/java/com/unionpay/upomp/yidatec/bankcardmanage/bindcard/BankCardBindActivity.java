/*
 * Shows a bank card binding form and submits it: onCreate builds every view in code, with an
 * expiry picker and CVV popup in bind mode 1, or a security-code popup in bind mode 0. Secret
 * values never come from the visible fields; onActivityResult and onDateSelected store them in
 * fields and show only a mask of their length. The confirm button validates in a fixed order,
 * builds a BankCard and sends it through ResultDispatchTask, and replies are posted to the
 * handler. Other listener classes reach private state through the static accessors, and clearState
 * wipes the held values on release and destroy.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.bindcard;

import android.text.InputType;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ToggleClickListener;
import com.unionpay.upomp.yidatec.BankCardBindBackListener;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.BindCardRequest;
import com.unionpay.upomp.yidatec.BindErrorTask;
import com.unionpay.upomp.yidatec.BindRequestListener;
import com.unionpay.upomp.yidatec.BankCardBindResultRunnable;
import com.unionpay.upomp.yidatec.BankCardBindRadioListener;
import com.unionpay.upomp.yidatec.CountdownTickListener;
import com.unionpay.upomp.yidatec.HashUtil;
import com.unionpay.upomp.yidatec.DateSelectListener;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.DatePickerDialog;
import com.unionpay.upomp.yidatec.BankCardBindHelper;
import com.unionpay.upomp.yidatec.BankCardBindSignatureListener;
import com.unionpay.upomp.yidatec.FieldTextWatcher;
import com.unionpay.upomp.yidatec.FormField;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.MessageTask;
import com.unionpay.upomp.yidatec.BankCardBindTextHandler;
import com.unionpay.upomp.yidatec.PinFieldCodec;
import com.unionpay.upomp.yidatec.BankCardBindCancelListener;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.ResultDispatchTask;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.Utils;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/** 绑定银行卡界面 */
public class BankCardBindActivity extends ActivityController implements
		OnClickListener, BindRequestListener, SmsCodeListener, DateSelectListener {

	private final int typeOne = 1;
	private final int typeZero = 0;
	/**
	 * Starts at 60 and is read and written only through getCountdown and setCountdown, which the
	 * countdown listeners can use while the timer runs.
	 */
	private int countdownSeconds = 60;
	/**
	 * Only the presence of this key in the starting intent matters: onCreate sets bindMode to 1
	 * when the key exists, whatever value it carries.
	 */
	private final String keyBindMode = UiConstants.bindModeKey;
	/** 绑定方式：0 或 1，由启动意图中是否带有对应键决定 */
	private int bindMode = 0;
	/**
	 * Read and written only through isSendEnabled and setSendEnabled, so the send-code listeners
	 * decide what it gates.
	 */
	private boolean sendEnabled = true;
	/**
	 * Held here for the listener classes; it is changed only through setSelectedIndex.
	 */
	private int selectedIndex;
	/** 用户是否改写手机号 */
	private boolean mobileEdited = false;
	/** 倒计时器 */
	private Chronometer countdownTimer;
	/** 卡类型选择面板 */
	private RadioGroup bindTypeGroup;
	/** 第一个类型选择按钮 */
	private RadioButton cardRadio;
	/** 第二个类型选择按钮 */
	private RadioButton secondRadio;
	/** 用户号码 */
	private String userCode;
	/** 绑定手机号码 */
	private String mobileNumber;
	/**
	 * Fallback number: onClick uses it when no bound number is known, and again after checkMobile
	 * rejects the chosen number.
	 */
	private String loginMobile;
	/**
	 * Number of cards the user already has; zero makes the agreement start ticked in onCreate.
	 */
	private int cardCount;
	/** 显示界面容器 */
	private LinearLayout contentLayout;
	/**
	 * Written only through setExtraText.
	 */
	private String extraText = "";
	/** 卡信息域 */
	private FormField expiryField;
	/**
	 * Built in onClick only after every check passes, then handed to ResultDispatchTask;
	 * clearState blanks its sensitive fields before dropping it.
	 */
	private BankCard bankCard;
	/**
	 * Its drawable mirrors agreed; updateAgreeIcon redraws it after ToggleClickListener changes
	 * the flag.
	 */
	private ImageView agreeIcon;
	/**
	 * Becomes the card's default flag on submit: true gives 1, false gives 0.
	 */
	private boolean agreed = true;
	/**
	 * SMS code row with its own send button; the code typed here must pass Utils.checkSmsCode
	 * before submit.
	 */
	private InputField sendCodeField;
	/**
	 * Changed only through setInputValid and read through isInputValid by the listener classes.
	 */
	private boolean inputValid = true;
	/**
	 * Read from the "fastpay" intent extra and false when that extra is absent.
	 */
	private boolean fastPay = false;
	/**
	 * Filled from the popup result for request code 10 in bind mode 0; starts empty so
	 * checkPassword has a string before the popup has been used.
	 */
	private String securityCode = "";
	/**
	 * Filled from the popup result for request code 11 in bind mode 1; starts empty so checkCvn
	 * has a string before any input.
	 */
	private String cvv = "";
	/**
	 * Created only in bind mode 1, so it stays null in mode 0 and every use of it is guarded.
	 */
	private InputField cvvField;
	/** 银行卡号码 */
	private InputField cardNumberField;
	/** 银行卡安全码 */
	private InputField securityCodeField;
	/** 绑定手机号 */
	private InputField mobileField;
	/** 用户号码显示域 */
	private InputField headerField;
	/** 选择类型面板 */
	private LinearLayout cardTypeRow;
	/**
	 * Set on each submit and cleared by clearState; getResultTask lets the reply and cancel
	 * listeners reach it.
	 */
	private ResultDispatchTask resultTask;
	/**
	 * Card number with formatting removed by Utils.cleanCardNumber; this cleaned form is what gets
	 * validated and sent.
	 */
	private String cardNumber;
	/**
	 * Both values come from the picker through onDateSelected and are combined on submit in bind
	 * mode 1; they start empty so the checks have strings before any pick.
	 */
	private String identityType = "";
	private String identityNo = "";
	/** 提交按钮 */
	private Button confirmButton;
	/**
	 * Its click goes to BankCardBindBackListener, not to onClick.
	 */
	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// All starting data is read before the views are built, because the header, mobile hint,
		// default radio and agreement state below depend on it.
		userCode = this.getIntent().getStringExtra(BankCardActivity.keyUserCode);
		mobileNumber = this.getIntent().getStringExtra(BankCardActivity.keyMobile);
		loginMobile = this.getIntent().getStringExtra("Key_BankCard_login_mblnum");
		cardCount = this.getIntent().getIntExtra(BankCardActivity.keyCardCount, 0);
		fastPay = this.getIntent().getBooleanExtra("fastpay", false);
		// An absent extra leaves bind mode 0, so the activity works when the caller passes only
		// the user and card data.
		if (this.getIntent().hasExtra(this.keyBindMode)) {
			this.bindMode = 1;
		} else {
			this.bindMode = 0;
		}
		BankCardBindActivity context = this;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams =  new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(layoutParams);
		mainLayout.setBackgroundColor(UiConstants.backgroundColor);
		View topView = SendCodeClickListener.createTitleBar(this, UiConstants.titleText);
		mainLayout.addView(topView);
		// Narrow fixed width for the SMS code box so the send button, set to MATCH_PARENT, fills
		// the rest of that row.
		int codeEditWidth = Utils.dp(115.0f);
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		headerField = new InputField(context);
		headerField.setLabel(UiConstants.userLabel);
		headerField.setValueColor(UiConstants.valueTextColor);
		headerField.setEditable(false);
		// The header only displays the user code and cannot be edited.
		headerField.setText(userCode);
		contentLayout.addView(headerField.getView());
		cardTypeRow = new LinearLayout(context);
		LinearLayout.LayoutParams cardTypeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiConstants.inputHeight);
		cardTypeLayoutParams.leftMargin = UiConstants.marginLeft;
		cardTypeLayoutParams.rightMargin = UiConstants.marginRight;
		cardTypeLayoutParams.topMargin = Utils.dp(8.0f);
		cardTypeRow.setLayoutParams(cardTypeLayoutParams);
		cardTypeRow.setBackgroundDrawable(Utils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png"));
		cardTypeRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView cardTypeLabel = new TextView(context);
		cardTypeLabel.setText(UiConstants.cardTypeLabel);
		cardTypeLabel.setPadding(UiConstants.paddingLeft, 0, UiConstants.paddingRight,
				0);
		cardTypeLabel.setTextColor(Color.BLACK);
		cardTypeLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		cardTypeLabel.setPadding(UiConstants.paddingLeft, 0, UiConstants.paddingRight,
				0);
		cardTypeLabel.setLayoutParams(labelLayoutParams);
		cardTypeLabel.setTextSize(15.0f);
		cardTypeRow.addView(cardTypeLabel);
		bindTypeGroup = new RadioGroup(context);
		RadioGroup.LayoutParams groupLayoutParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.MATCH_PARENT);
		cardTypeRow.addView(bindTypeGroup, groupLayoutParams);
		bindTypeGroup.setOrientation(RadioGroup.HORIZONTAL);
		cardRadio = new RadioButton(context);
		cardRadio.setButtonDrawable(Utils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx.png"));
		cardRadio.setText(UiConstants.cardTypeFirst);
		cardRadio.setTextColor(Color.BLACK);
		cardRadio.setSingleLine();
		cardRadio.setTextSize(14.0f);
		RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		bindTypeGroup.addView(cardRadio, 0, radioButtonLayoutParams);
		secondRadio = new RadioButton(context);
		secondRadio.setButtonDrawable(Utils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx.png"));
		secondRadio.setText(UiConstants.cardTypeSecond);
		RadioGroup.LayoutParams buttontwoLayout = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttontwoLayout.gravity = Gravity.CENTER_VERTICAL;
		buttontwoLayout.leftMargin = UiConstants.radioSpacing;
		secondRadio.setTextColor(Color.BLACK);
		secondRadio.setSingleLine();
		secondRadio.setTextSize(14.0f);
		bindTypeGroup.addView(secondRadio, 1, buttontwoLayout);
		// The radio matching the bind mode is checked before any change listener is attached, so
		// this first choice only sets the display.
		if (bindMode == 1) {
			secondRadio.setChecked(true);
		} else {
			cardRadio.setChecked(true);
		}
		contentLayout.addView(cardTypeRow);
		cardNumberField = new InputField(context);
		cardNumberField.setLabel(UiConstants.cardNumberLabel);
		cardNumberField.editWidth = LayoutParams.MATCH_PARENT;
		cardNumberField.setHint(UiConstants.inputHints[0]);
		cardNumberField.setNumeric();
		cardNumberField.setCardFormat();
		contentLayout.addView(cardNumberField.getView());
		// The bind mode decides which secret field exists: mode 1 gets the expiry row and CVV
		// field, mode 0 the security code field, so the other pair stays null.
		if (bindMode == 1) {
			expiryField = new FormField(context);
			expiryField.setType("1");
			expiryField.setLabel(UiConstants.expiryLabel);
			// Month and year taps go to separate helper objects, which can open the picker through
			// showExpiryDialog.
			expiryField.monthClickCallback = new BankCardBindHelper(this);
			expiryField.yearClickCallback = new BankCardBindSignatureListener(this);
			contentLayout.addView(expiryField.getView());
			cvvField = new InputField(context);
			cvvField.setType("1");
			cvvField.setPopupInput();
			cvvField.setLabel(UiConstants.fieldTexts[6]);
			cvvField.setHint(UiConstants.fieldTexts[5]);
			cvvField.editWidth = LayoutParams.MATCH_PARENT;
			// The CVV field takes no typed text; its click listener opens a popup whose result
			// arrives in onActivityResult with request code 11.
			cvvField.clickListener = new HashUtil(this);
			contentLayout.addView(cvvField.getView());
		} else {
			securityCodeField = new InputField(context);
			securityCodeField.setPopupInput();
			securityCodeField.setLabel(UiConstants.fieldTexts[9]);
			securityCodeField.setHint(UiConstants.inputHints[1]);
			securityCodeField.editWidth = LayoutParams.MATCH_PARENT;
			// Tapping opens a popup instead of typing; the result comes back through
			// onActivityResult with request code 10.
			securityCodeField.clickListener = new PinFieldCodec(this);
			contentLayout.addView(securityCodeField.getView());
		}
		mobileField = new InputField(context);
		mobileField.setLabel(UiConstants.fieldTexts[7]);
		// The intent's number appears only as a masked hint, so the field text stays empty unless
		// the user types; onClick then keeps the intent's number.
		mobileField.setHint(Utils.maskMobile(mobileNumber));
		mobileField.setNumeric();
		mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
		// Two listeners watch this field: FieldTextWatcher on the EditText, and
		// BankCardBindTextHandler as the field's own change listener, which can report edits
		// through setMobileEdited.
		mobileField.editText.addTextChangedListener(new FieldTextWatcher(mobileField));
		mobileField.editWidth = LayoutParams.MATCH_PARENT;
		mobileField.setMaxLength(11);
		mobileField.setNumeric();
		mobileField.textChangeListener = new BankCardBindTextHandler(context);
		contentLayout.addView(mobileField.getView());
		sendCodeField = new InputField(context);
		sendCodeField.setType("2");
		sendCodeField.setLabel(UiConstants.smsTexts[2]);
		sendCodeField.setHint(UiConstants.smsCodeHint);
		sendCodeField.editWidth = codeEditWidth;
		sendCodeField.hasButton = true;
		sendCodeField.buttonWidth = LayoutParams.MATCH_PARENT;
		sendCodeField.setButtonText(UiConstants.sendCodeText);
		sendCodeField.setNumeric();
		// Minimum and maximum are both 6, so the code box is set up for exactly six digits.
		sendCodeField.setMaxLength(6);
		sendCodeField.setMinLength(6);
		contentLayout.addView(sendCodeField.getView());
		// A fixed id lets the code and the listeners find this EditText again.
		sendCodeField.editText.setId(2131034243);
		countdownTimer = new Chronometer(context);
		// The timer's base is the boot-relative clock at creation; CountdownTickListener gets each
		// tick and the timer stays invisible, so only its ticks matter.
		countdownTimer.setBase(SystemClock.elapsedRealtime());
		countdownTimer.setOnChronometerTickListener(new CountdownTickListener(this));
		sendCodeField.buttonListener = new SendCodeClickListener(this);
		countdownTimer.setVisibility(LinearLayout.INVISIBLE);
		contentLayout.addView(countdownTimer);
		LinearLayout agreementLayout = new LinearLayout(context);
		agreementLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		agreeIcon = new ImageView(context);
		agreeIcon.setId(2131034203);
		LinearLayout.LayoutParams iconLayoutParams = new LayoutParams(
				Utils.dp(28.0f), Utils.dp(28.0f));
		iconLayoutParams.leftMargin = Utils.dp((float) (screenWidth / 5));
		agreeIcon.setLayoutParams(iconLayoutParams);
		agreementLayout.addView(agreeIcon);
		// A first card (count 0) starts with the agreement ticked and agreed true; with existing
		// cards it starts unticked, so the new card is not made default unless the user ticks it.
		if (this.cardCount == 0) {
			agreeIcon.setImageDrawable(Utils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
			agreed = true;
		} else {
			agreeIcon
					.setImageDrawable(Utils
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
			agreed = false;
		}
		// Taps on the icon are handled by ToggleClickListener, which can flip agreed through
		// setAgreed and redraw through updateAgreeIcon.
		agreeIcon.setOnClickListener(new ToggleClickListener(this));
		TextView agreeLabel = new TextView(context);
		agreeLabel.setText(UiConstants.agreementText);
		agreeLabel.setTextColor(Color.BLACK);
		agreeLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.leftMargin = UiConstants.paddingLeft;
		agreeLabel.setLayoutParams(textLayoutParams);
		agreeLabel.setTextSize(15.0f);
		agreeLabel.setGravity(Gravity.CENTER_VERTICAL);
		agreeLabel.setSingleLine();
		agreementLayout.addView(agreeLabel);
		contentLayout.addView(agreementLayout);
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The margins below still apply because buttonLayout keeps this same params object and the
		// view is not yet laid out.
		buttonLayout.setLayoutParams(buttonContainerParams);
		buttonContainerParams.setMargins(UiConstants.marginLeft,
				Utils.dp(20.0f), UiConstants.marginRight, 0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		confirmButton = new UpompButton(context, Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png")
		, Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), 
		Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams searchButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiConstants.buttonHeight, 1.0f);
		searchButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		confirmButton.setLayoutParams(searchButtonLayoutParams);
		// This id is the only one handled by onClick; it is what routes the confirm tap into
		// validation.
		confirmButton.setId(2131034234);
		confirmButton.setTextSize(18.0f);
		confirmButton.setTextColor(UiConstants.buttonTextColor);
		confirmButton.setText(UiConstants.confirmText);
		confirmButton.setOnClickListener(this);
		backButton = new UpompButton(context, Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png")
		, Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), 
		Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiConstants.buttonHeight, 1.0f);
		backButtonLayoutParams.leftMargin = UiConstants.buttonSpacing;
		backButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setTextSize(18.0f);
		backButton.setText(UiConstants.backText);
		backButton.setTextColor(UiConstants.buttonTextColor);
		backButton.setOnClickListener(new BankCardBindBackListener(this));
		buttonLayout.addView(confirmButton);
		buttonLayout.addView(backButton);
		contentLayout.addView(buttonLayout);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(contentLayout);
		LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollLayoutParams.bottomMargin = UiConstants.bottomMargin;
		scrollView.setLayoutParams(scrollLayoutParams);
		mainLayout.addView(scrollView);
		setContentView(mainLayout);
		// The footer view from ActivityController is added as a second content view on top of the
		// scrolling form.
		addContentView(footerView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// The listener is attached only after both radio buttons exist and one has been checked,
		// so the initial selection made above does not reach BankCardBindRadioListener.
		bindTypeGroup.setOnCheckedChangeListener(new BankCardBindRadioListener(this));
	}

	@Override
	protected void onStart() {
		// The radio and its highlighted drawable are set again on every start, before
		// super.onStart, so the right type shows after the activity returns to the front.
		this.currentTab = 3;
		if (bindMode == 1) {
			secondRadio.setChecked(true);
			secondRadio.setButtonDrawable(Utils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx_on.png"));
		} else {
			cardRadio.setChecked(true);
			cardRadio.setButtonDrawable(Utils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx_on.png"));
		}
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is registered with this listener; a click from any other view
		// matches no case and does nothing.
		switch (v.getId()) {
		case 2131034234:
			// Each Utils check returns an empty string when the input passes and a message
			// otherwise; a non-empty message is shown and ends validation with validated still
			// false.
			String cardNumberError = "";
			String mobileError = "";
			String securityCodeError = "";
			String linkInputText;
			boolean validated = false;
			// 校验失败时跳出校验块，不提交银行卡信息
			validate: {
				// Checks run in a fixed order: card number, then the mode-specific secret (picker
				// values and CVV in mode 1, security code in mode 0), then mobile, then SMS code,
				// so only the first failure is shown.
				this.cardNumber = Utils.cleanCardNumber(this.cardNumberField.getText());
				cardNumberError = Utils.checkCardNumber(this.cardNumber);
				if(cardNumberError.length() > 0) {
					this.showAlert(cardNumberError, UiConstants.titleText);
					break validate;
				}
				if (bindMode == 1) {
					String personTypeText = Utils.checkDate(this.identityType);
					if (personTypeText.length() > 0) {
						this.showAlert(personTypeText, UiConstants.titleText);
						break validate;
					}
					String identityNumbText = Utils.checkDate(this.identityNo);
					if (identityNumbText.length() > 0) {
						this.showAlert(identityNumbText, UiConstants.titleText);
						break validate;
					}
					securityCodeError = Utils.checkCvn(this.cvv);
					if (securityCodeError.length() > 0) {
						this.showAlert(securityCodeError, UiConstants.titleText);
						break validate;
					}
				} else{
					if (bindMode == 0) {
						securityCodeError = Utils.checkPassword(this.securityCode);
						if (securityCodeError.length() > 0) {
							this.showAlert(securityCodeError, UiConstants.titleText);
							break validate;
						}
					}					
				}
				// This local holds the typed text and hides the field of the same name;
				// this.mobileNumber is the value that gets sent.
				String mobileNumber = mobileField.getText().trim();
				// Typed text replaces the stored number only if the user edited it and it has no
				// mask mark; text still holding masked digits keeps the intent's number.
				if (this.mobileEdited && mobileNumber.indexOf(UiConstants.maskMark) == -1) {
					this.mobileNumber = mobileNumber;
				}
				// With no number from the intent or from typing, the login number is used; e.g.
				// intent number null and field untouched gives loginMobile.
				if (this.mobileNumber == null || "".equals(this.mobileNumber)) {
					this.mobileNumber = this.loginMobile;
				}
				mobileError = Utils.checkMobile(this.mobileNumber);
				// A bad number resets the stored number to the login number and shows the message;
				// the else branch is then skipped, so nothing is sent even without a break.
				if (!"".equals(mobileError)) {
					this.mobileNumber = loginMobile;
					this.showAlert(mobileError, UiConstants.titleText);
				} else {
					linkInputText = sendCodeField.getText();
					mobileError = Utils.checkSmsCode(linkInputText);
					if(mobileError.length() > 0) {
						this.showAlert(mobileError, UiConstants.titleText);
						break validate;
					}
					this.bankCard = new BankCard();
					this.bankCard.setCardNumber(this.cardNumber);
					// Mode 1 fills the type from identityType followed by the third and fourth
					// characters of identityNo, so identityNo needs at least four characters; e.g.
					// "AB" and "WXYZ" give "ABYZ". Mode 0 sends the security code with account
					// type "00".
					if (this.bindMode == 1) {
						this.bankCard.setBankCardType(this.identityType
								+ this.identityNo.substring(2, 4));
						this.bankCard.setAccountType("01");
						this.bankCard.setCardHolderName(this.cvv);
					} else if (this.bindMode == 0) {
						this.bankCard.setPassword(this.securityCode);
						this.bankCard.setAccountType("00");
					}
					this.bankCard.setCardHolder(this.mobileNumber);
					this.bankCard.setBankCode(sendCodeField.getText());
					// The agreement tick becomes the default flag: ticked sends 1, unticked sends
					// 0.
					if(this.agreed) {
						this.bankCard.setDefaultFlag(1);
					} else {
						this.bankCard.setDefaultFlag(0);					
					}
					validated = true;
				}
			}
			// The user code is set as the card id just before sending; the progress dialog is
			// shown first, and its cancel listener can stop the wait.
			if(validated && bankCard != null) {
				bankCard.setCardId(userCode);
				resultTask = new ResultDispatchTask(this, this.bankCard);				
				this.showProgress(UiConstants.bindingProgressText, false, new BankCardBindCancelListener(this));	
				ResultDispatchTask task = resultTask;
				// The task builds a BindCardRequest from its params, records it as the current
				// request and sends it; ResultDispatchTask also holds this activity, which
				// implements BindRequestListener.
				task.request = new BindCardRequest(task, task.params);
				task.currentRequest = task.request;
				task.send(task.request);
			}
			break;
		}
	}
	
	@Override
	public final void onResponse(XmlMessage response) {
		// The progress is dismissed on the calling thread, and the response itself is handled by
		// BankCardBindResultRunnable posted to the handler.
		this.dismissProgress();
		this.handler.post(new BankCardBindResultRunnable(this, response));
	}

	@Override
	public final void onResponse(SmsCodeRequest order) {
		// The SMS code reply is handled by BindErrorTask on the handler, not on the calling
		// thread.
		handler.post(new BindErrorTask(this, order));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both popup fields are made clickable again before the null check on data, so a popup
		// closed without a result still re-enables the field that opened it.
		if (this.securityCodeField != null) {
			this.securityCodeField.setClickEnabled(true);
		}
		if (this.cvvField != null) {
			this.cvvField.setClickEnabled(true);
		}
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		// Request code 10 fills the security code and 11 the CVV; only the length of the value
		// reaches the field text, while the value stays in the field of this class.
		if (requestCode == 10) {
			this.securityCode = bundle.getString(UiConstants.resultKey);
			this.securityCodeField.setText(Utils.maskOfLength(this.securityCode.length()));
		} else if (requestCode == 11) {
			this.cvv = bundle.getString(UiConstants.resultKey);
			this.cvvField.setText(Utils.maskOfLength(this.cvv.length()));
		}
	}

	@Override
	public final void onDateSelected(String identityNo, String identityType, String mobile) {
		// Called by the picker that showExpiryDialog opens; the values are kept for submit, and
		// the expiry row shows only masks sized to their lengths.
		this.identityType = identityType;
		this.identityNo = identityNo;
		this.expiryField.setFirstValue(Utils.maskOfLength(this.identityType.length()));
		this.expiryField.setSecondValue(Utils.maskOfLength(this.identityNo.length()));
	}

	@Override
	public final void showMessage(String message, String info) {
		super.showMessage(message, info);
		// After the base class shows the message, MessageTask runs on the handler with this
		// activity.
		handler.post(new MessageTask(this));
	}

	@Override
	protected final void release() {
		// State is cleared before the base class releases, so the card values are gone whichever
		// of release or onDestroy runs first; running clearState twice does no harm.
		clearState();
		super.release();
	}
	
	@Override
	protected void onDestroy() {
		// Drawables are detached and the fields released one by one; the null checks are needed
		// because each bind mode creates only some of the fields.
		clearState();
		if(secondRadio != null) {
			secondRadio.setButtonDrawable(null);			
		}
		if(cardRadio != null) {
			cardRadio.setButtonDrawable(null);
		}
		if(agreeIcon != null) {
			agreeIcon.setImageDrawable(null);
		}
		if(cardTypeRow != null) {
			cardTypeRow.setBackgroundDrawable(null);
		}
		if(backButton != null) {
			backButton.setBackgroundDrawable(null);
		}
		if(confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		if(mobileField != null) {
			mobileField.release();
		}
		if(cvvField != null) {
			cvvField.release();
		}
		if(cardNumberField != null) {
			cardNumberField.release();
		}
		if(securityCodeField != null) {
			securityCodeField.release();
		}
		if(sendCodeField != null) {
			sendCodeField.release();
		}
		if(headerField != null) {
			headerField.release();
		}
		if(expiryField != null) {
			expiryField.release();
		}
		super.onDestroy();
	}

	/**
	 * Drops every held value, including the secrets and the intent data, so later reads through
	 * the static accessors get null.
	 */
	private void clearState() {
		securityCode = null;
		cvv = null;
		identityType = null;
		identityNo = null;
		userCode = null;
		mobileNumber = null;
		loginMobile = null;
		cardNumber = null;
		resultTask = null;
		// The password, holder-name and type fields are blanked on the BankCard object itself
		// before the reference is dropped, so any other holder of that same object sees them
		// emptied.
		if(bankCard != null) {
			bankCard.setPassword(null);
			bankCard.setCardHolderName(null);
			bankCard.setBankCardType(null);
		}
		bankCard = null;
	}

	/* 供外部监听器访问界面状态的方法 */

	public static RadioButton getCardRadio(BankCardBindActivity activity) {
		return activity.cardRadio;
	}

	public static String getUserCode(BankCardBindActivity activity) {
		return activity.userCode;
	}

	public static String getMobileNumber(BankCardBindActivity activity) {
		return activity.mobileNumber;
	}

	public static String getLoginMobile(BankCardBindActivity activity) {
		return activity.loginMobile;
	}

	public static int getCardCount(BankCardBindActivity activity) {
		return activity.cardCount;
	}

	public static boolean isFastPay(BankCardBindActivity activity) {
		return activity.fastPay;
	}

	public static String getKeyBindMode(BankCardBindActivity activity) {
		return activity.keyBindMode;
	}

	/**
	 * The picker gets the current identityNo and identityType as starting values and this activity
	 * as its DateSelectListener, so the user's choice comes back through onDateSelected.
	 */
	public static void showExpiryDialog(BankCardBindActivity activity) {
		new DatePickerDialog(activity, UiConstants.expiryDialogTitle, activity.identityNo,
				activity.identityType, activity).show();
	}

	public static InputField getCvvField(BankCardBindActivity activity) {
		return activity.cvvField;
	}

	public static String getCvv(BankCardBindActivity activity) {
		return activity.cvv;
	}

	public static InputField getSecurityCodeField(BankCardBindActivity activity) {
		return activity.securityCodeField;
	}

	public static String getSecurityCode(BankCardBindActivity activity) {
		return activity.securityCode;
	}

	public static void setMobileEdited(BankCardBindActivity activity, boolean edited) {
		activity.mobileEdited = edited;
	}

	public static int getSelectedIndex(BankCardBindActivity activity) {
		return activity.selectedIndex;
	}

	public static InputField getSendCodeField(BankCardBindActivity activity) {
		return activity.sendCodeField;
	}

	public static void setInputValid(BankCardBindActivity activity, boolean valid) {
		activity.inputValid = valid;
	}

	public static void setSelectedIndex(BankCardBindActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static boolean isInputValid(BankCardBindActivity activity) {
		return activity.inputValid;
	}

	public static InputField getMobileField(BankCardBindActivity activity) {
		return activity.mobileField;
	}

	public static boolean isMobileEdited(BankCardBindActivity activity) {
		return activity.mobileEdited;
	}

	public static void setMobileNumber(BankCardBindActivity activity, String mobileNumber) {
		activity.mobileNumber = mobileNumber;
	}

	public static Chronometer getCountdownTimer(BankCardBindActivity activity) {
		return activity.countdownTimer;
	}

	public static boolean isAgreed(BankCardBindActivity activity) {
		return activity.agreed;
	}

	public static void setAgreed(BankCardBindActivity activity, boolean agreed) {
		activity.agreed = agreed;
	}

	/**
	 * Redraws the icon from agreed with the same two drawables onCreate uses, so a caller changes
	 * the flag through setAgreed first and then calls this.
	 */
	public static void updateAgreeIcon(BankCardBindActivity activity) {
		if (activity.agreed) {
			activity.agreeIcon.setImageDrawable(Utils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
		} else {
			activity.agreeIcon.setImageDrawable(Utils
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
		}
	}

	public static ResultDispatchTask getResultTask(BankCardBindActivity activity) {
		return activity.resultTask;
	}

	public static BankCard getBankCard(BankCardBindActivity activity) {
		return activity.bankCard;
	}

	/**
	 * Lets outside listeners run clearState, for example after a reply or a cancel, without
	 * exposing the method itself.
	 */
	public static void clearStateOf(BankCardBindActivity activity) {
		activity.clearState();
	}

	public static void setExtraText(BankCardBindActivity activity, String text) {
		activity.extraText = text;
	}

	public static boolean isSendEnabled(BankCardBindActivity activity) {
		return activity.sendEnabled;
	}

	public static void setSendEnabled(BankCardBindActivity activity, boolean enabled) {
		activity.sendEnabled = enabled;
	}

	public static int getCountdown(BankCardBindActivity activity) {
		return activity.countdownSeconds;
	}

	/**
	 * Stores the number of seconds left; CountdownTickListener and the send-code listener can read
	 * and change it through these two methods.
	 */
	public static void setCountdown(BankCardBindActivity activity, int seconds) {
		activity.countdownSeconds = seconds;
	}
}
