/*
 * A screen for changing the mobile number bound to a logged-in account, with its whole view tree
 * built in code in onCreate. The current password does not come from typing: it arrives in
 * onActivityResult under request code 101 and is kept in verifyCode, while the field shows only
 * spaces. The SMS-code button reaches requestCode, which checks the confirmed number, starts an
 * SmsCodeTask and a one-second Timer whose task drives tickCountdown until the button unlocks. The
 * next button's onClick checks every input and then starts an UpdateInfoTask. Results come back
 * through onResponse and onUpdateFinished and are shown by runnables posted to uiHandler.
 */
package com.unionpay.upomp.yidatec.usermanage.updatemobilenum;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.LoginRequest;
import com.unionpay.upomp.yidatec.PasswordChangeRequest;
import com.unionpay.upomp.yidatec.ChangeMobileListener;
import com.unionpay.upomp.yidatec.UpdateInfoXmlMessage;
import com.unionpay.upomp.yidatec.UpdateInfoTask;
import com.unionpay.upomp.yidatec.UiHandler;
import com.unionpay.upomp.yidatec.PhoneNumNextClickListener;
import com.unionpay.upomp.yidatec.CodeSendListener;
import com.unionpay.upomp.yidatec.PhoneNumBackClickListener;
import com.unionpay.upomp.yidatec.PhoneCodeCountdownTask;
import com.unionpay.upomp.yidatec.PhoneNumCancelListener;
import com.unionpay.upomp.yidatec.ShowResultRunnable;
import com.unionpay.upomp.yidatec.ShowMessageRunnable;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as click listener for the next button, as SMS-code callback target and as change-mobile
 * callback target; the static helpers at the end let separate listener classes reach its private
 * state.
 */
public class PhoneNumChangeActivity extends AccountActivity implements OnClickListener,
		   SmsCodeListener, ChangeMobileListener{
	
	private TextView titleText;
	
	private InputField userNameField = null;

	private InputField verifyField = null;

	private InputField cardNoField = null;

	private InputField newPhoneField = null;
	
	private InputField confirmPhoneField = null;

	private InputField codeField = null;
	
	private LinearLayout titleBar;

	private LinearLayout titleSubBar;
	
	private ImageView titleIcon;

	private ImageView tipsTitleImage;

	private LinearLayout tipsBody;

	private ImageView tipsBottomImage;
	
	/**
	 * Password returned by the keyboard activity; it stays empty until a RESULT_OK with request
	 * 101 arrives, and onClick refuses to submit while it is empty.
	 */
	private String verifyCode = "";
	
	private Button cancelButton;

	private Button nextButton;

	private String resultMessage = "";
	
	/**
	 * Gate for the SMS-code button: requestCode clears it before starting a send, and only
	 * tickCountdown reaching zero or a failed check sets it back.
	 */
	private boolean canRequestCode = true;
	
	/**
	 * Created lazily by requestCode and cancelled and nulled both when the countdown ends and in
	 * onDestroy, so a null here means no countdown is running.
	 */
	private Timer countdownTimer;
	
	/**
	 * Seconds left before another code may be requested; shown on the code button and in the wait
	 * toast.
	 */
	private int countdownSeconds = 60;
	
	public Handler handler = new UiHandler(this);
	
	
	/**
	 * Holds the running submit so listeners can reach it through getUpdateTask; onUpdateFinished
	 * sets it back to null.
	 */
	private UpdateInfoTask updateTask;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Has to run before setContentView further down, since window features cannot be requested
		// once content is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 得到要登录的用户名
		Intent intent = getIntent();
		// All three values come from the launching Intent; userMobile feeds only the masked
		// card-number row and userId the read-only first row.
		userName = intent.getStringExtra(LoginRequest.userNameKey);
		userId = intent.getStringExtra(LoginRequest.userIdKey);
		userMobile = intent.getStringExtra(LoginRequest.mobileKey);
		LinearLayout linearLayout;// 总布局容器
		ScrollView scrollView;// 滚动容器最外层
		LinearLayout contentLayout;// 滚动容器内容容器最外层

		// 设置总布局
		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linearLayout.setBackgroundColor(UiConstants.pageBgColor);// 设置背景色

		// 设置标题栏
		View titleRootLayout = NavButtonFactory.createTitleBar(this,
				UiConstants.changeMobileTitle);
		linearLayout.addView(titleRootLayout);

		// 设置滚动容器
		scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollParams.bottomMargin = UiConstants.scrollBottomMargin;
		scrollView.setLayoutParams(scrollParams);
		scrollView.setVerticalFadingEdgeEnabled(false);

		// 设置滚动容器内容容器
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 显示用户名的title bar
		titleBar = new LinearLayout(this);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		LinearLayout.LayoutParams titleBarLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, UiConstants.userTitleHeight);
		titleBar.setLayoutParams(titleBarLp);
		titleText = new TextView(this);
		titleText.setTextSize(15);
		titleText.setTextColor(UiConstants.highlightTextColor);
		// The second format argument is always empty here; a null user name becomes an empty
		// string so the title never contains "null".
		String initTitle = String.format(UiConstants.userTitleFormat,
				userName == null ? "" : userName, ""
				);
		titleText.setText(Html.fromHtml(initTitle));
		LinearLayout.LayoutParams titleTextLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleText.setPadding(UiConstants.titlePaddingLeft, 0, UiConstants.titlePaddingRight, 0);
		titleText.setLayoutParams(titleTextLp);
		titleBar.addView(titleText);

		// 欢迎标题title bar
		titleSubBar = new LinearLayout(this);
		titleSubBar.setGravity(Gravity.CENTER_VERTICAL);
		titleSubBar.setOrientation(LinearLayout.HORIZONTAL);
		titleSubBar.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
		LinearLayout.LayoutParams titleSubBarLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, UiConstants.subTitleHeight);
		titleSubBar.setLayoutParams(titleSubBarLp);
		ImageView iconView = new ImageView(this);
		LinearLayout.LayoutParams titleIconLp = new LinearLayout.LayoutParams(
				UiConstants.titleIconSize, UiConstants.titleIconSize);
		iconView.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
		titleIconLp.leftMargin = UiConstants.titlePaddingLeft;
		iconView.setLayoutParams(titleIconLp);
		// This local shadows the titleText field, so the sub-title text view is not kept; the
		// field still refers to the user-name title built above.
		TextView titleText = new TextView(this);
		titleText.setTextColor(Color.BLACK);
		titleText.setText(Html.fromHtml(String
				.format(UiConstants.subTitleHtml)));
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams stLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		stLp.rightMargin = UiConstants.titlePaddingRight;
		titleText.setLayoutParams(stLp);
		titleSubBar.addView(iconView);
		titleSubBar.addView(titleText);

		// Fixed edit width for the code field only, so the code box stays narrow and the "get
		// code" button fills the rest of the row.
		int labelWidth = AppUtils.dpToPx(115);

		// 设置手机号
		userNameField = new InputField(this);
		userNameField.setType("1");
		userNameField.setLabel(UiConstants.changeMobileLabels[0]);
		userNameField.setText(userId);
		// Read only: this shows the user id, which is sent as the request's id.
		userNameField.setEditEnabled(false);//设为不可输入 
		userNameField.editWidth = ViewGroup.LayoutParams.FILL_PARENT;

		// 输入当前密码以验证身份
		verifyField = new InputField(this);
		verifyField.setType("1");
		verifyField.enablePasswordMode();
		verifyField.setLabel(UiConstants.passwordLabels[1]);
		verifyField.setHint(UiConstants.passwordHints[1]);
		verifyField.setMaxLength(12);
		// The password row is handled by PhoneNumNextClickListener instead of direct typing;
		// onActivityResult makes it clickable again after the keyboard returns.
		verifyField.clickListener = new PhoneNumNextClickListener(this);

		// 设置卡号
		cardNoField = new InputField(this);
		cardNoField.setType("1");
		cardNoField.setLabel(UiConstants.cardNoLabel);
		// Only the masked mobile is shown.
		cardNoField.setText(AppUtils.maskCardNumber(userMobile));
		cardNoField.setEditEnabled(false);
		cardNoField.editWidth = ViewGroup.LayoutParams.FILL_PARENT;
		cardNoField.setTextColor(UiConstants.highlightTextColor);
		

		// 设置 新手机号
		newPhoneField = new InputField(this);
		newPhoneField.setType("1");
		newPhoneField.setLabel(UiConstants.changeMobileLabels[1]);
		newPhoneField.setHint(UiConstants.changeMobileLabels[1]);
		newPhoneField.setDefaultKeyListener();
		newPhoneField.editWidth = ViewGroup.LayoutParams.FILL_PARENT;
		newPhoneField.setMaxLength(11);

		// 设置 再次输入新手机号
		confirmPhoneField = new InputField(this);
		confirmPhoneField.setType("1");
		confirmPhoneField.setLabel(UiConstants.changeMobileLabels[2]);
		confirmPhoneField.setHint(UiConstants.changeMobileLabels[2]);
		confirmPhoneField.setDefaultKeyListener();
		confirmPhoneField.editWidth = ViewGroup.LayoutParams.FILL_PARENT;
		confirmPhoneField.setMaxLength(11);
		
		// 设置 验证码
		codeField = new InputField(this);
		// The only field given type "2", and the only one that gets a button, a button listener
		// and a button text.
		codeField.setType("2");
		codeField.setLabel(UiConstants.changeMobileLabels[3]);
		codeField.setHint(UiConstants.smsCodeHint);
		codeField.setButtonText(UiConstants.getCodeText);
		codeField.setDefaultKeyListener();
		
		codeField.alignRight = true;
		codeField.editWidth = labelWidth;
		codeField.buttonWidth = ViewGroup.LayoutParams.FILL_PARENT;
		codeField.setLabelTypeface(Typeface.DEFAULT_BOLD);
		codeField.setButtonPadding(0, 0, 0, 0);
		// 最多只能输入6个字符
		codeField.setMaxLength(6);
		// The Done action on the soft keyboard suits this last input row; the maximum length of 6
		// caps the SMS code.
		codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeField.buttonListener = new CodeSendListener(this);

		// 设置按钮容器
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams buttonLayA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonLayA.topMargin = UiConstants.buttonTopMargin;
		buttonLayout.setLayoutParams(buttonLayA);

		// 设置下一步按钮
		Drawable nextNormal = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable nextPressed = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		nextButton = new UpompButton(this,nextPressed,nextNormal,nextNormal);
		// This id has to match the case value in onClick, which routes clicks by id alone.
		nextButton.setId(2131034212);
		nextButton.setOnClickListener(this);
		nextButton.setText(UiConstants.nextText);
		nextButton.setTextSize(18);
		nextButton.setTextColor(UiConstants.buttonTextColor);
		LinearLayout.LayoutParams nextLp = new LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		nextLp.leftMargin = UiConstants.marginLeft;
		nextLp.rightMargin = UiConstants.buttonGap;
		nextButton.setLayoutParams(nextLp);
		buttonLayout.addView(nextButton);

		// 取消按钮
		Drawable cancelNormal = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
		Drawable cancelPressed = AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
		
		cancelButton = new UpompButton(this,cancelPressed,cancelNormal,cancelNormal);
		cancelButton.setId(2131034245);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(UiConstants.cancelText);
		cancelButton.setTextSize(18);
		cancelButton.setTextColor(UiConstants.buttonTextColor);
		LinearLayout.LayoutParams cancleLp = new LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		cancleLp.rightMargin = UiConstants.marginRight;
		cancelButton.setLayoutParams(cancleLp);
		// A view keeps only one click listener, so this replaces the earlier
		// setOnClickListener(this); cancel clicks go to PhoneNumBackClickListener and never reach
		// onClick.
		cancelButton.setOnClickListener(new PhoneNumBackClickListener(
				this));
		buttonLayout.addView(cancelButton);

		// 温馨提示容器
		LinearLayout tipsLayout = new LinearLayout(this);
		LinearLayout.LayoutParams tipsLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsLp.leftMargin = UiConstants.marginLeft;
		tipsLp.rightMargin = UiConstants.marginRight;
		tipsLp.topMargin = UiConstants.marginLeft;
		tipsLayout.setLayoutParams(tipsLp);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);

		// 温馨提示标题图
		tipsTitleImage = new ImageView(this);
		tipsTitleImage.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
		LinearLayout.LayoutParams tipsTitleImageLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, UiConstants.tipsTitleHeight);
		tipsTitleImage.setLayoutParams(tipsTitleImageLp);
		tipsLayout.addView(tipsTitleImage);

		// 温馨提示内容
		tipsBody = new LinearLayout(this);
		tipsBody.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
		TextView tipsText = new TextView(this);
		tipsText.setTextSize(14);
		tipsText.setTextColor(Color.rgb(102, 102, 102));
		LinearLayout.LayoutParams tipsTextLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsTextLp.leftMargin = UiConstants.marginLeft;
		tipsTextLp.rightMargin = UiConstants.marginRight;
		tipsText.setLayoutParams(tipsTextLp);
		// The eight leading spaces indent the first line of the tips text.
		tipsText.setText("        "+UiConstants.changeMobileTips);
		tipsBody.addView(tipsText);
		tipsLayout.addView(tipsBody);

		// 温馨提示底图
		LinearLayout tipsBottom = new LinearLayout(this);
		tipsBottomImage = new ImageView(this);
		tipsBottomImage.setBackgroundDrawable(AppUtils
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
		tipsBottom.addView(tipsBottomImage);
		tipsLayout.addView(tipsBottom);

		// 添加所有控件到主容器中
		contentLayout.addView(titleBar);
		contentLayout.addView(titleSubBar);
		contentLayout.addView(userNameField.build());
		contentLayout.addView(verifyField.build());
		contentLayout.addView(cardNoField.build());
		contentLayout.addView(newPhoneField.build());
		contentLayout.addView(confirmPhoneField.build());
		contentLayout.addView(codeField.build());
		contentLayout.addView(buttonLayout);
		contentLayout.addView(tipsLayout);

		scrollView.addView(contentLayout);
		linearLayout.addView(scrollView);
		this.setContentView(linearLayout);
		// Added after setContentView so the inherited overlayView is drawn on top of the whole
		// page.
		addContentView(overlayView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, cancelled ones included, so the password row never stays locked
		// after the keyboard activity returns.
		verifyField.setEditClickable(true);
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			// 101: 密码键盘返回
			if (requestCode == 101) {
				// The field gets only as many spaces as the password has characters, e.g. a
				// 6-character result shows six blanks, so the length is visible but the text is
				// not.
				verifyCode = bundle.getString(UiConstants.keyboardResultKey);
				verifyField.setText(AppUtils.createSpaces(verifyCode.length()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		// Set on every start, before the base class's onStart runs.
		lastState = 3;
		super.onStart();
	}

	@Override
	protected void onDestroy() {

		// Stopping the timer here keeps tickCountdown from firing against a destroyed activity.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		// Detaches the backgrounds loaded through AppUtils.loadDrawable so these views no longer
		// hold the drawables.
		if (titleBar != null) {
			titleBar.setBackgroundDrawable(null);
		}
		if (titleSubBar != null) {
			titleSubBar.setBackgroundDrawable(null);
		}
		if (nextButton != null) {
			nextButton.setBackgroundDrawable(null);
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}
		if (tipsTitleImage != null) {
			tipsTitleImage.setBackgroundDrawable(null);
		}
		if (tipsBody != null) {
			tipsBody.setBackgroundDrawable(null);
		}
		if (tipsBottomImage != null) {
			tipsBottomImage.setBackgroundDrawable(null);
		}
		if (userNameField != null) {
			userNameField.clearBackgrounds();
		}
		if (verifyField != null) {
			verifyField.clearBackgrounds();
		}

		if (cardNoField != null) {
			cardNoField.clearBackgrounds();
		}
		if (newPhoneField != null) {
			newPhoneField.clearBackgrounds();
		}
		if (confirmPhoneField != null) {
			confirmPhoneField.clearBackgrounds();
		}
		if (codeField != null) {
			codeField.clearBackgrounds();
		}
		

		super.onDestroy();
	}

	public void onClick(View v) {
		// Only the next button's id is handled; the cancel button has its own listener and any
		// other id falls through.
		int id = v.getId();
		switch (id) {
		case 2131034212:// 下一步按钮
			String surePhoneNum = confirmPhoneField.getText().toString();
			String codeStr = codeField.getText().toString();
			String newPhoneNumTrim ="";
			String newPhoneNum = newPhoneField.getText().toString();
			// Accepts 11 digits beginning 13, 15 or 18: "13812345678" matches, while "14712345678"
			// and a 10-digit number do not.
			final String PHONE = "^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$";
			Pattern pattern = Pattern.compile(PHONE);
			Matcher matcher;
			matcher = pattern.matcher("");
			// 验证密码为空
			if (verifyCode.length() == 0 || verifyCode.equals("")) {
				showMessage(UiConstants.passwordEmptyMessage, UiConstants.alertTitle);
				return;
			} else {
				// 如果手机号为空
				if (newPhoneNum.length() == 0 || newPhoneNum.equals("")) {
					String mobile = UiConstants.newMobileEmpty;
					if(!mobile.equals("")){
						showMessage(mobile, UiConstants.alertTitle);
						return;
					}
					
				} else {
					matcher = pattern.matcher(newPhoneNum);
					if (!matcher.matches()) {
						showMessage(UiConstants.newMobileInvalid, UiConstants.alertTitle);
						return;
					}
				}
				if (surePhoneNum.length() == 0 || surePhoneNum.equals("")) {
					String surePhoneStr = UiConstants.confirmMobileEmpty;
					if(!surePhoneStr.equals("")){
						showMessage(surePhoneStr, UiConstants.alertTitle);
						return;
					}
					
				} else {
					// Equality is tested before the pattern, so a confirmation that differs from
					// the new number reports the mismatch message and not the format message.
					if (!newPhoneNum.equals(surePhoneNum)) {
						showMessage(UiConstants.sameMobileMessage, UiConstants.alertTitle);
						return;
					}
					matcher = pattern.matcher(surePhoneNum);
					if (!matcher.matches()) {
						showMessage(UiConstants.confirmMobileInvalid, UiConstants.alertTitle);
						return;
					}
				}
				if (codeStr.length() == 0 || codeStr.equals("")) {
					String codeString = UiConstants.smsCodeEmpty;
					if(!codeString.equals("")){
						showMessage(codeString, UiConstants.alertTitle);
						return;
					}
					
				} else {
					// checkPinNumber is used as a validator: an empty result means the code
					// passed, and anything else is shown as the error text.
					newPhoneNumTrim = AppUtils.checkPinNumber(codeStr);
					if (!newPhoneNumTrim.equals("")) {
						showMessage(newPhoneNumTrim, UiConstants.alertTitle);
						return;
					}
				}
				
				// Any exception while building or starting the request is only printed, so the
				// page stays as it is and no progress dialog appears if the failure comes first.
				try {
					newPhoneNumTrim = ""; 
					String phoneChangeXmlStr = XmlMessage.changeMobileXml;
					String mobile = userNameField.getText();
					// Values are read again and trimmed here, so the request carries trimmed
					// numbers even though the checks above used the raw text.
					newPhoneNumTrim = newPhoneField.getText().trim();
					surePhoneNum = confirmPhoneField.getText().trim();
					codeStr = codeField.getText().trim();
					
					// The read-only first row is sent as request.mobile and the keyboard password
					// as request.password.
					PasswordChangeRequest request = new PasswordChangeRequest();
					request.mobile = mobile;
					request.password = verifyCode;
					request.newMobile= newPhoneNumTrim;
					request.confirmMobile = surePhoneNum;
					request.smsCode = codeStr;
					
					
					// A second equality check on the trimmed values; a mismatch only shows a
					// message and starts no task.
					if(!surePhoneNum.equals(newPhoneNumTrim)){
						showMessage(UiConstants.sameMobileMessage, UiConstants.alertTitle);
					}else{
						updateTask = new UpdateInfoTask(this, request);
						// The progress dialog is shown before the task starts, and
						// PhoneNumCancelListener handles dismissing it.
						showProgress(UiConstants.submittingMessage,true,new PhoneNumCancelListener(this));
						UpdateInfoTask task = updateTask;
						// The XML message is built only once per task; the request is then nulled,
						// so the message built from it is the only remaining copy, and it also
						// becomes the active message before start.
						if (task.message == null) {
							task.message = new UpdateInfoXmlMessage(task, task.request);
						}
						task.request = null;
						task.activeMessage = task.message;
						task.start(task.message);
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
	
	
	
	/**
	 * 验证码按钮倒计时，每秒调用一次
	 */
	public final void tickCountdown(){
		// With schedule(…, 0, 1000) the first tick comes at once, so 60 becomes 59 straight away
		// and zero is reached on the 60th tick, about 59 seconds after the send.
		countdownSeconds --;
		if (countdownSeconds==0) {
			canRequestCode = true;
			codeField.setButtonText(UiConstants.getCodeText);
			// The timer is nulled after cancelling because a cancelled Timer cannot be scheduled
			// again; requestCode creates a new one when it finds null.
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			codeField.setButtonText(String.valueOf(countdownSeconds));
		}
	}


	@Override
	public final void onUpdateFinished(UpdateInfoXmlMessage message) {
		// Stores the number returned by the server, then clears updateTask so getUpdateTask
		// reports no active submit.
		XmlMessage.setMobile(message.phone);
		updateTask = null;
		// The result dialog is posted to uiHandler and not shown from inside this callback.
		uiHandler.post(new ShowResultRunnable(this, message));
	}
	

	@Override
	public final void onResponse(SmsCodeRequest req){
		// Ends the progress state and keeps the server's message text in resultMessage.
		hideProgress();
		resultMessage = req.message;
	}

	@Override
	public final void showMessage(String code, String message){
		// The base class stores the text first; the posted ShowMessageRunnable then displays it on
		// the uiHandler's thread. Callers pass the message text first and the alert title second.
		super.showMessage(code, message);
		uiHandler.post(new ShowMessageRunnable(this));
	}

	// 以下静态方法供外部监听器访问本页面的状态
	public static InputField getVerifyField(PhoneNumChangeActivity activity) {
		return activity.verifyField;
	}

	public static String getVerifyCode(PhoneNumChangeActivity activity) {
		return activity.verifyCode;
	}
	
	/**
	 * 发送修改手机号码的短信
	 * @param activity
	 */
	public static void requestCode(PhoneNumChangeActivity activity) {
		// Any exception reopens the gate in the catch below, so a failed send never leaves the
		// button locked.
		try {

			// 发送修改手机号的短信
			if (activity.canRequestCode) {
				// Cleared before any work so a second tap during the send goes to the toast branch
				// and does not start a second task.
				activity.canRequestCode = false;
				// The code is sent to the confirmation field's number, not the new-number field's.
				String phone = activity.confirmPhoneField.getText().toString().trim();

				// checkMobile returns an error text; only a result longer than one character
				// counts as an error, and on error the gate is reopened.
				String error = AppUtils.checkMobile(phone);
				if (error.length()>1) {
					activity.canRequestCode = true;
					activity.showMessage(error, UiConstants.alertTitle);
				} else {
					// Any earlier code is cleared, and SmsCodeTask is started with the confirmed
					// number and the type argument "2".
					activity.codeField.setText("");
					SmsCodeTask task = new SmsCodeTask(activity, phone,"2");
					task.execute();

					//启动短信验证码冷却计时
					activity.canRequestCode = false;
					// The button shows the count as it is before the reset below, so after a
					// finished countdown it briefly reads 0 until the immediate first tick sets
					// 59.
					activity.codeField.setButtonText(String.valueOf(activity.countdownSeconds));
					// An existing Timer is reused; one can only still exist here if the previous
					// countdown has not yet ended.
					if (activity.countdownTimer == null) {
						activity.countdownTimer = new Timer();
					}
					activity.countdownSeconds = 60;
					// Zero delay and a 1000 ms period, so PhoneCodeCountdownTask ticks once right
					// away and then once each second.
					activity.countdownTimer.schedule(new PhoneCodeCountdownTask(activity), 0, 1000);
				}
			} else {
				// While locked, the tap only shows a toast with the remaining seconds between the
				// prefix and suffix texts.
				AppUtils.showToast(UiConstants.resendWaitPrefix + activity.countdownSeconds + UiConstants.resendWaitSuffix);
			}
		} catch (Exception e) {
			activity.canRequestCode = true;
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no submit is running or once onUpdateFinished has run.
	 */
	public static UpdateInfoTask getUpdateTask(PhoneNumChangeActivity activity) {
		return activity.updateTask;
	}

	/**
	 * uiHandler is static, so listeners can post to it without an activity reference.
	 */
	public static Handler getUiHandler() {
		return uiHandler;
	}

	public static InputField getCodeField(PhoneNumChangeActivity activity) {
		return activity.codeField;
	}


}
