/*
 * Builds a password-change screen entirely in code and, after local checks, sends the change to
 * the server. onCreate lays out several rows: old, new and confirm password fields, a read-only
 * row showing the mobile number, and an SMS-code field with a send button, followed by Next and
 * Cancel buttons. startCountdown requests an SMS code and starts a one-second Timer. Each tick of
 * that timer, through onCountdownTick, counts the button label down and later re-enables sending.
 * Pressing Next runs the validation chain in onClick and, if every check passes, sends a
 * PasswordChangeRequest through a PasswordChangeTask while a progress dialog shows. Replies come
 * back through handleResult, onResponse and showMessage, which post work to the shared static
 * handler.
 */
package com.unionpay.upomp.yidatec.usermanage.updatepasswd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.PasswordChangeCancelListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.OpenMyInfoClickListener;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.LoginRequest;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.PasswordChangeCallback;
import com.unionpay.upomp.yidatec.PasswordChangeRequest;
import com.unionpay.upomp.yidatec.PasswordChangeTask;
import com.unionpay.upomp.yidatec.PasswordChangeXmlMessage;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.SendMessageTimerTask;
import com.unionpay.upomp.yidatec.ShowMessageRunnable;
import com.unionpay.upomp.yidatec.ShowResultRunnable;
import com.unionpay.upomp.yidatec.CodeSendListener;
import com.unionpay.upomp.yidatec.UiHandler;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.PasswordChangeFirstClickListener;
import com.unionpay.upomp.yidatec.PasswordChangeSecondClickListener;
import com.unionpay.upomp.yidatec.PasswordChangeThirdClickListener;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

/**
 * Uses members it does not declare, such as userName, handler, overlayView, lastState, showAlert
 * and showProgress. It is itself the click listener for Next, the SMS-code listener and the
 * password-change callback.
 */
public class PasswordChangeActivity extends AccountActivity implements OnClickListener, SmsCodeListener, PasswordChangeCallback{

	private LinearLayout titleLayout;
	private LinearLayout titleBar;
	/**
	 * The five input items are built in onCreate and stay null until then, which is why onDestroy
	 * checks each one before clearing it.
	 */
	private InputField oldPasswordItem = null;
	private InputField newPasswordItem = null;
	private InputField confirmPasswordItem = null;
	private InputField smsCodeItem = null;
	/**
	 * Holds both the SMS code the user types and the send button; onClick reads the code from
	 * here, while smsCodeItem only displays the mobile number.
	 */
	private InputField smsButtonItem = null;
	private TextView titleView;
	private ImageView titleIcon;
	private Button nextButton;
	private Button cancelButton;
	/**
	 * Gates SMS sending: startCountdown clears it before checking the number, and it returns to
	 * true on a bad number, on an exception, or when the countdown reaches zero.
	 */
	private boolean codeSendable = true;
	/**
	 * Receives the message carried by the SMS-code response in onResponse.
	 */
	private String responseToken = "";
	/**
	 * These three are filled from input-screen results in onActivityResult (request codes 10, 11,
	 * 12) and through the static setters, and are reset to empty in clearData and onDestroy.
	 */
	private String oldPasswordInput = "";
	private String newPasswordInput = "";
	private String confirmPasswordInput = "";
	
	/**
	 * Set from loginName on each Next press and sent as the request's loginName.
	 */
	private String userPhone = "";
	private String loginName;
	private String mobileNumber;
	/**
	 * Trimmed copies of the three password fields, taken again on every Next press.
	 */
	private String oldPassword = "";
	private String newPassword = "";
	private String confirmPassword = "";

	/**
	 * Created anew on every Next press that passes validation; other classes read it through
	 * getPasswordChangeTask.
	 */
	private PasswordChangeTask passwordChangeTask;
	/**
	 * Created lazily by startCountdown; cancelled and set to null when the count reaches zero or
	 * the activity is destroyed.
	 */
	private Timer countdownTimer;
	/**
	 * Seconds left before another code may be requested; reset to 60 on each send and lowered by
	 * one per tick.
	 */
	private int countdownSeconds = 60;
	/** 界面更新的Handler */
	public Handler uiHandler = new UiHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires requestWindowFeature to run before setContentView, so the title is
		// removed here, ahead of building the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		// The starting intent supplies the user name, the login name and the mobile number;
		// mobileNumber is what the SMS checks and the request use.
		this.userName = intent.getStringExtra(LoginRequest.KEY_USER_NAME);
		loginName = intent.getStringExtra(LoginRequest.KEY_LOGIN_NAME);
		mobileNumber =intent.getStringExtra(LoginRequest.KEY_MOBILE_NUMBER) ;

		LinearLayout parentLayout = new LinearLayout(PasswordChangeActivity.this);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		parentLayout.setBackgroundColor(Constants.PAGE_BG_COLOR);
		//title bar
		parentLayout.addView(SendCodeClickListener.createTitleBar(PasswordChangeActivity.this,Constants.PASSWORD_CHANGE_TITLE));
		
		ScrollView scrollView = new ScrollView(PasswordChangeActivity.this);
		android.widget.LinearLayout.LayoutParams scrollParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		scrollParams.bottomMargin = Constants.SCROLL_BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollParams);
		scrollView.setVerticalFadingEdgeEnabled(false);
		
		LinearLayout scrollLayout = new LinearLayout(PasswordChangeActivity.this);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		// 115 dp converted to pixels; used only as the edit width of the SMS-code field, so its
		// send button fills the rest of the row.
		int editWidth = ResourceLoader.dpToPx(115.0F);
		
		//add title layout
		titleLayout = new LinearLayout(PasswordChangeActivity.this);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		android.widget.LinearLayout.LayoutParams titleLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				Constants.USER_TITLE_HEIGHT);
		titleLayout.setLayoutParams(titleLayoutParams);
		{
			titleView = new TextView(PasswordChangeActivity.this);
			titleView.setTextSize(15);
			titleView.setTextColor(Constants.INFO_TEXT_COLOR);
			// userName may be missing from the intent, so null becomes an empty string before
			// formatting; the second format argument is always empty.
			String title = String.format(Constants.USER_TITLE_FORMAT,
					(userName==null?"":userName),"");
			titleView.setText(Html.fromHtml(title));
			android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			titleView.setPadding(Constants.CONTENT_PADDING_LEFT, 0,Constants.CONTENT_PADDING_RIGHT,0);
			titleView.setLayoutParams(textParams);
			titleLayout.addView(titleView);
		}
		scrollLayout.addView(titleLayout);
		
		titleBar = new LinearLayout(PasswordChangeActivity.this);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		android.widget.LinearLayout.LayoutParams titleBarParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				Constants.TITLE_BAR_HEIGHT);
		titleBar.setLayoutParams(titleBarParams);
		{
			titleIcon = new ImageView(PasswordChangeActivity.this);
			android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(
					Constants.TITLE_ICON_SIZE,
					Constants.TITLE_ICON_SIZE);
			iconParams.leftMargin = Constants.CONTENT_PADDING_LEFT;
			titleIcon.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
			titleIcon.setLayoutParams(iconParams);
			
			TextView textView = new TextView(PasswordChangeActivity.this);
			textView.setTextColor(Color.BLACK);
			textView.setText(Html.fromHtml(String.format(Constants.PASSWORD_CHANGE_TIP)));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			textParams.rightMargin = Constants.CONTENT_PADDING_RIGHT;
			textView.setLayoutParams(textParams);
			titleBar.addView(titleIcon);
			titleBar.addView(textView);
		}
		scrollLayout.addView(titleBar);
		//old password
		{
			oldPasswordItem = new InputField(PasswordChangeActivity.this);
			// The three password fields share password mode, type "1" and a 12-character cap; each
			// gets its own click listener built with this activity.
			oldPasswordItem.enablePasswordMode();
			oldPasswordItem.setType("1");
			oldPasswordItem.setLabel(Constants.PASSWORD_LABELS[0]);
			oldPasswordItem.setHint(Constants.OLD_PASSWORD_HINT);
			oldPasswordItem.editWidth = LayoutParams.FILL_PARENT;
			oldPasswordItem.setMaxLength(12);
			oldPasswordItem.clickListener = new PasswordChangeFirstClickListener(this);
			scrollLayout.addView(oldPasswordItem.build());
		}
		//new password
		{
			newPasswordItem = new InputField(PasswordChangeActivity.this);
			newPasswordItem.enablePasswordMode();
			newPasswordItem.setType("1");
			newPasswordItem.setLabel(Constants.PASSWORD_LABELS[1]);
			newPasswordItem.setHint(Constants.NEW_PASSWORD_HINT);
			newPasswordItem.editWidth = LayoutParams.FILL_PARENT;
			newPasswordItem.setMaxLength(12);
			newPasswordItem.clickListener = new PasswordChangeSecondClickListener(this);
			scrollLayout.addView(newPasswordItem.build());
		}

		//confirm password
		{
			confirmPasswordItem = new InputField(PasswordChangeActivity.this);
			confirmPasswordItem.enablePasswordMode();
			confirmPasswordItem.setType("1");
			confirmPasswordItem.setLabel(Constants.PASSWORD_LABELS[2]);
			confirmPasswordItem.setHint(Constants.NEW_PASSWORD_HINT);
			confirmPasswordItem.editWidth = LayoutParams.FILL_PARENT;
			confirmPasswordItem.setMaxLength(12);
			// Only the last password field uses the Done action on the soft keyboard.
			confirmPasswordItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
			confirmPasswordItem.clickListener = new PasswordChangeThirdClickListener(this);
			scrollLayout.addView(confirmPasswordItem.build());
		}

		//sms
		{
			smsCodeItem = new InputField(PasswordChangeActivity.this);
			smsCodeItem.setType("1");
			smsCodeItem.setLabel(Constants.ACCOUNT_LABELS[1]);
			// Shows the mobile number after ResourceLoader.maskCardNumber and cannot be edited;
			// onClick never reads this item's text.
			smsCodeItem.setText(ResourceLoader.maskCardNumber(mobileNumber) );
			smsCodeItem.setEditEnabled(false);
			smsCodeItem.editWidth = LayoutParams.FILL_PARENT;
			smsCodeItem.setEditTextColor(Constants.INFO_TEXT_COLOR);
			smsCodeItem.setDefaultKeyListener();
			smsCodeItem.setMaxLength(11);
			scrollLayout.addView(smsCodeItem.build());
		}
		
		{
			smsButtonItem = new InputField(PasswordChangeActivity.this);
			smsButtonItem.setType("2");
			smsButtonItem.setLabel(Constants.SMS_LABELS[3]);
			smsButtonItem.setHint(Constants.SMS_CODE_HINT);
			smsButtonItem.setButtonText(Constants.GET_SMS_CODE_TEXT);
			smsButtonItem.setDefaultKeyListener();
			smsButtonItem.alignRight = true;
			smsButtonItem.editWidth = editWidth;
			smsButtonItem.buttonWidth = LayoutParams.FILL_PARENT;
			smsButtonItem.setLabelTypeface(Typeface.DEFAULT_BOLD);
			// The code is capped at 6 characters here, and onClick still validates it with
			// checkPinNumber.
			smsButtonItem.setMaxLength(6);
			smsButtonItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
			// Clicks on the send button go to a CodeSendListener that holds this activity.
			smsButtonItem.buttonListener = new CodeSendListener(this);
			scrollLayout.addView(smsButtonItem.build());
		}
		
		//add buttons
		LinearLayout buttonLayout = new LinearLayout(PasswordChangeActivity.this);
		buttonLayout.setGravity(Gravity.CENTER);
		android.widget.LinearLayout.LayoutParams buttonLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		buttonLayoutParams.topMargin = Constants.BUTTON_TOP_MARGIN;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		{
			//next button
			Drawable nextDrawable = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
			Drawable nextClickDrawable = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");

			nextButton = new UpompButton(PasswordChangeActivity.this,
					nextClickDrawable, nextDrawable, nextDrawable);
			nextButton.setText(Constants.NEXT_TEXT);
			// This id must match the only case in onClick, which handles next_button alone.
			nextButton.setId(R.id.next_button);
			nextButton.setOnClickListener(this);
			nextButton.setTextSize(18);
			nextButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
					Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
			btnLp.leftMargin = Constants.BUTTON_LEFT_MARGIN;
			btnLp.rightMargin = Constants.BUTTON_SPACING;
			nextButton.setLayoutParams(btnLp);
			buttonLayout.addView(nextButton);

			//cancel
			Drawable cancelDrawable = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
			Drawable cancelClickDrawable = ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
			cancelButton = new UpompButton(PasswordChangeActivity.this,
					cancelClickDrawable, cancelDrawable, cancelDrawable);
			cancelButton.setText(Constants.CANCEL_TEXT);
			cancelButton.setId(R.id.cancel_button);
			cancelButton.setOnClickListener(this);
			cancelButton.setTextSize(18);
			cancelButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
			LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
					Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
			cancelParams.rightMargin = Constants.BUTTON_RIGHT_MARGIN;
			cancelButton.setLayoutParams(cancelParams);
			// A View keeps a single click listener, so this call replaces the one set a few lines
			// up, and Cancel clicks reach OpenMyInfoClickListener, never onClick.
			cancelButton.setOnClickListener(new OpenMyInfoClickListener(PasswordChangeActivity.this));
			buttonLayout.addView(cancelButton);
		}
		scrollLayout.addView(buttonLayout);
		scrollView.addView(scrollLayout);
		parentLayout.addView(scrollView);
		PasswordChangeActivity.this
		.setContentView(parentLayout);
		// addContentView places overlayView over the content just set, so it has to come after
		// setContentView.
		PasswordChangeActivity.this.addContentView(overlayView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	protected void onStart() {
		// lastState is set to 2 before the base class's onStart runs.
		this.lastState = 2;
		super.onStart();	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.next_button:
		{
			try {
				// The request's login name is taken from loginName, copied through userPhone.
				this.userPhone = loginName;
				// Values are trimmed, so a field holding only spaces counts as empty in the checks
				// below.
				this.oldPassword = this.oldPasswordItem.getText().trim();
				this.newPassword = this.newPasswordItem.getText().trim();
				this.confirmPassword = this.confirmPasswordItem.getText().trim();
				String smsCode = this.smsButtonItem.getText().trim();
				
				// The checks run in a fixed order, and the first failure shows one alert and
				// stops. For example, an empty old password is reported even when every other
				// field is also wrong. The checker methods return an empty string on success and
				// error text otherwise, so each is called a second time to get the message.
				if (this.oldPassword == null || this.oldPassword.length() == 0 ||  this.oldPassword.equals("") ){
					showAlert(Constants.EMPTY_OLD_PASSWORD_MESSAGE, Constants.ALERT_TITLE);
				}else if (this.newPassword == null || this.newPassword.length() == 0 ||  this.newPassword.equals("") ){
					showAlert(Constants.EMPTY_NEW_PASSWORD_MESSAGE, Constants.ALERT_TITLE);
				}else if ( ! ResourceLoader.checkPasswordStrength(this.newPassword).equals("") ){
					showAlert(Constants.NEW_PASSWORD_ERROR_PREFIX +ResourceLoader.checkPasswordStrength(this.newPassword), Constants.ALERT_TITLE);
				}else if (newPassword.equals(oldPassword) ){
					showAlert(Constants.SAME_PASSWORD_MESSAGE, Constants.ALERT_TITLE);
				}else if (this.confirmPassword == null || this.confirmPassword.length() == 0 ||  this.confirmPassword.equals("") ){
					showAlert(Constants.EMPTY_CONFIRM_PASSWORD_MESSAGE, Constants.ALERT_TITLE);
				}else if ( !newPassword.equals(confirmPassword) ){
					showAlert(Constants.PASSWORD_MISMATCH_MESSAGE, Constants.ALERT_TITLE);				
				}else if ( ! ResourceLoader.checkPasswordStrength(this.confirmPassword).equals("") ){
					showAlert(Constants.CONFIRM_PASSWORD_ERROR_PREFIX +ResourceLoader.checkPasswordStrength(this.confirmPassword), Constants.ALERT_TITLE);
				}else if (oldPassword.equals(newPassword) ){
					showAlert(Constants.SAME_PASSWORD_MESSAGE, Constants.ALERT_TITLE);
				}else if ( ! ResourceLoader.checkMobile(mobileNumber).equals("") ){
					showAlert (ResourceLoader.checkMobile(mobileNumber), Constants.ALERT_TITLE);	
				}else if ( ! ResourceLoader.checkPinNumber(smsCode).equals("")){
					showAlert (ResourceLoader.checkPinNumber(smsCode), Constants.ALERT_TITLE);	
				}else {
					// Reached only when every check passes; the request carries the trimmed
					// passwords, the mobile number from the intent and the typed SMS code.
					PasswordChangeRequest request = new PasswordChangeRequest();
					request.loginName = this.userPhone;
					request.oldPassword = this.oldPassword;
					request.newPassword = this.newPassword;
					request.confirmPassword = this.confirmPassword;
					request.mobileNumber = this.mobileNumber;
					request.smsCode = smsCode;
					passwordChangeTask = new PasswordChangeTask(this, request);
					// The progress dialog opens before sending. It is closed in onResponse, or
					// by the alert that showMessage shows.
					showProgress("",true,new PasswordChangeCancelListener(this));
					PasswordChangeTask task = passwordChangeTask;
					// build the request message once and reuse it
					if (task.xmlMessage == null) {
						task.xmlMessage = new PasswordChangeXmlMessage(task, task.request);
					}
					task.currentMessage = task.xmlMessage;
					task.sendMessage(task.xmlMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The password fields become clickable again on every return, whatever the result, before
		// the result is read.
		oldPasswordItem.setEditClickable(true);
		newPasswordItem.setEditClickable(true);
		confirmPasswordItem.setEditClickable(true);
		String text = null;
		// Only RESULT_OK is handled; any other result code leaves the fields unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			// Request codes 10, 11 and 12 map to the old, new and confirm password. The returned
			// text is both kept in the matching Input field and shown in the item, and other
			// request codes change nothing.
			if (requestCode == 10) {
				text = bundle.getString(Constants.KEY_INPUT_RESULT);
				oldPasswordInput = text;
				oldPasswordItem.setText(text);
			}else if (requestCode == 11) {
				text = bundle.getString(Constants.KEY_INPUT_RESULT);
				newPasswordInput = text;
				newPasswordItem.setText(text);
			}else if (requestCode == 12) {
				text = bundle.getString(Constants.KEY_INPUT_RESULT);
				confirmPasswordInput = text;
				confirmPasswordItem.setText(text);
			}
			text = null;
			break;
		}
	}
	
	
	/**
	 * Runs once per timer tick. Starting from 60, the label shows 59, 58 and so on down to 1. The
	 * tick that reaches 0 restores the send text, sets codeSendable, then cancels the timer and
	 * drops it, so startCountdown builds a new one.
	 */
	public final void onCountdownTick() {
		countdownSeconds = countdownSeconds - 1;
		if (countdownSeconds == 0) {
			codeSendable = true;
			// 重置验证码按钮
			smsButtonItem.setButtonText(Constants.GET_SMS_CODE_TEXT);
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			smsButtonItem.setButtonText(countdownSeconds+"");
		}
	}
	
	@Override
	public final void handleResult(XmlMessage message) {
		// Queues the result display on the shared handler, with PASSWORD_CHANGE_RESULT_MESSAGE as
		// its text, rather than touching views on the calling thread.
		handler.post(new ShowResultRunnable(
				this, message, Constants.PASSWORD_CHANGE_RESULT_MESSAGE));
	}
	
	@Override
	public final void onResponse(SmsCodeRequest orderRequest) {
		// Closes the progress dialog opened for the request and keeps the response message in
		// responseToken.
		dismissProgress();
		responseToken = orderRequest.message;
	}
	
	/**
	 * <p>发生错误时弹出提示框</p>
	 * 
	 * @see com.unionpay.upomp.yidatec.controller.ActivityController#showMessage(java.lang.String, java.lang.String)
	 */
	@Override
	public final void showMessage(String alertString, String title) {
		// The base class handles the message first; ShowMessageRunnable is then queued on the
		// handler.
		super.showMessage(alertString, title);
		handler.post(new ShowMessageRunnable(this));
	}
	
	@Override
	protected final void clearData() {
		oldPasswordInput = "";
		newPasswordInput = "";
		confirmPasswordInput = "";
		
		userPhone = "";
		oldPassword = "";
		newPassword = "";
		confirmPassword = "";
		passwordChangeTask = null;
		mobileNumber = null;
		super.clearData();
	}

	@Override
	protected void onDestroy() {
		// Stop the countdown so no further ticks touch items of a destroyed activity.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		// Drops the task and every password string this activity holds.
		passwordChangeTask = null;
		oldPasswordInput = "";
		newPasswordInput = "";
		confirmPasswordInput = "";
		
		userPhone = "";
		oldPassword = "";
		newPassword = "";
		confirmPassword = "";
		mobileNumber = null;
		
		// Background drawables are detached from each view built in onCreate; the null checks
		// cover views that were never built.
		if (titleLayout != null) {
			titleLayout.setBackgroundDrawable(null);
		}
		if (titleBar != null) {
			titleBar.setBackgroundDrawable(null);
		}
		if(titleIcon != null){
			titleIcon.setBackgroundDrawable(null);
		}
		if(nextButton != null){
			nextButton.setBackgroundDrawable(null);
		}
		if(cancelButton != null){
			cancelButton.setBackgroundDrawable(null);
		}
		if (oldPasswordItem != null) {
			oldPasswordItem.clearBackgrounds();
		}
		if(newPasswordItem != null){
			newPasswordItem.clearBackgrounds();
		}
		if(confirmPasswordItem != null){
			confirmPasswordItem.clearBackgrounds();
		}
		if (smsCodeItem != null) {
			smsCodeItem.clearBackgrounds();
		}
		if (smsButtonItem != null) {
			smsButtonItem.clearBackgrounds();
		}
		// The base class's onDestroy runs last, after this class has released its own state.
		super.onDestroy();
	}

	/**
	 * These static accessors take the activity as an argument and give code outside this class
	 * access to its private input items.
	 */
	public static InputField getOldPasswordItem(PasswordChangeActivity activity) {
		return activity.oldPasswordItem;
	}

	public static InputField getNewPasswordItem(PasswordChangeActivity activity) {
		return activity.newPasswordItem;
	}

	public static InputField getConfirmPasswordItem(PasswordChangeActivity activity) {
		return activity.confirmPasswordItem;
	}
	
	/**
	 * The Input strings handled here are the same ones that onActivityResult fills and clearData
	 * resets.
	 */
	public static void setOldPasswordInput(PasswordChangeActivity activity, String oldPasswordInput) {
		activity.oldPasswordInput = oldPasswordInput;
	}

	public static String getOldPasswordInput(PasswordChangeActivity activity) {
		return activity.oldPasswordInput;
	}
	
	public static void setNewPasswordInput(PasswordChangeActivity activity, String newPasswordInput) {
		activity.newPasswordInput = newPasswordInput;
	}

	public static String getNewPasswordInput(PasswordChangeActivity activity) {
		return activity.newPasswordInput;
	}
	
	public static void setConfirmPasswordInput(PasswordChangeActivity activity, String confirmPasswordInput) {
		activity.confirmPasswordInput = confirmPasswordInput;
	}

	public static String getConfirmPasswordInput(PasswordChangeActivity activity) {
		return activity.confirmPasswordInput;
	}
	
	/**
	 * <p>检查号码并开始计时</p>
	 * 
	 * @param activity
	 */
	public static void startCountdown(PasswordChangeActivity activity) {
		// The whole body is guarded, and any exception restores codeSendable so sending is not
		// left locked.
		try {
			// While a send is already pending, the only effect is a toast showing the seconds
			// left.
			if (activity.codeSendable) {
				activity.codeSendable = false;
				String cardNo="";
				cardNo= activity.mobileNumber;
				String temp = ResourceLoader.checkMobile(cardNo);
				// checkMobile returns error text for a bad number. Any text longer than one
				// character counts as an error: it re-enables sending and is shown as an alert.
				if (temp.length() > 1) {//验证电话号码是否正确
						activity.codeSendable = true;
						activity.showAlert(temp, Constants.PASSWORD_CHANGE_TITLE);
				} else {
					// Clears any code typed earlier, then starts the SMS task for the mobile
					// number with "7" as its last argument, then shows the count on the button.
					activity.smsButtonItem.setText("");
					SmsCodeTask payTask = new SmsCodeTask(activity, cardNo,"7");
					payTask.execute();
					activity.smsButtonItem.setButtonText(activity.countdownSeconds+"");
					// 开始计时
					if(activity.countdownTimer == null){
						activity.countdownTimer = new Timer();
					}
					activity.countdownSeconds = 60;
					// The count is reset to 60 first; the tick task then runs at once and every
					// 1000 ms after.
					activity.countdownTimer.schedule(new SendMessageTimerTask(activity), 0,
							1000);
				}
			} else {
				ResourceLoader.showToast(Constants.RESEND_WAIT_PREFIX
						+ activity.countdownSeconds + Constants.RESEND_WAIT_SUFFIX);
			}
		} catch (Exception e) {
			activity.codeSendable = true;
			e.printStackTrace();
		}
	}

	public static PasswordChangeTask getPasswordChangeTask(
			PasswordChangeActivity activity) {
		return activity.passwordChangeTask;
	}
	
	/**
	 * Returns the static handler, so it takes no activity argument.
	 */
	public static Handler getHandler() {
		return handler;
	}

	/**
	 * Gives outside code the item holding both the SMS code and the send button.
	 */
	public static InputField getSmsButtonItem(PasswordChangeActivity activity) {
		return activity.smsButtonItem;
	}

}
