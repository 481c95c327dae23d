/*
 * Runs the second step of a password reset: it takes the user id, card id and mobile number from
 * the starting intent and builds a form with a read-only phone field, a verification-code field,
 * two password fields and a confirm button. Password text is not typed into the form. It comes
 * back through onActivityResult and is kept in fields, while the inputs show only a mask. On
 * confirm, determinedClick checks the inputs in a fixed order, builds a ResetPasswordData and
 * starts a ResetPasswordTask behind a progress dialog, and onResult hands the reply to the
 * handler. clearState drops the stored credentials on leave and on destroy.
 */
package com.unionpay.upomp.yidatec.usermanage.retpasswd;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.IntentKeys;
import com.unionpay.upomp.yidatec.ResetPasswordData;
import com.unionpay.upomp.yidatec.ResetPasswordTask;
import com.unionpay.upomp.yidatec.ResetPasswordXmlRequest;
import com.unionpay.upomp.yidatec.ResetListener;
import com.unionpay.upomp.yidatec.RetPasswordCancelListener;
import com.unionpay.upomp.yidatec.RetPasswordNextClickListener;
import com.unionpay.upomp.yidatec.RetPassword2InputClickListener;
import com.unionpay.upomp.yidatec.TitleViewFactory;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UiRunnable;
import com.unionpay.upomp.yidatec.UiUtils;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class RetPassword2Activity extends UserActivity implements View.OnClickListener, ResetListener {

	private InputField phoneField = null;
	private InputField codeField = null;
	private InputField passwordField = null;
	private InputField confirmPasswordField = null;
	private ResetPasswordTask resetTask;
	private Button submitButton;
	/**
	 * Rebuilt on every confirm click and cleared by clearState, which nulls its password and
	 * passwordData first.
	 */
	private ResetPasswordData request;

	/**
	 * Both start as empty strings, so a confirm before any password is entered stops at the empty
	 * checks. After clearState they are null, which is why determinedClick tests for null as well
	 * as empty.
	 */
	private String password = "";
	private String confirmPassword = "";
	private String phone;
	private String userId;
	private String cardId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		userId = intent.getStringExtra(IntentKeys.USER_ID);
		cardId = intent.getStringExtra(IntentKeys.CARD_ID);
		phone = intent.getStringExtra(IntentKeys.MOBILE);

		// 创建Tab页
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		root.setBackgroundColor(UiConstants.PAGE_BACKGROUND_COLOR);
		View titleView = TitleViewFactory.create(this, UiConstants.RET_PASSWORD_TITLE);
		root.addView(titleView,0);
		// rootLayout and, below, bottomView and selectedTab are not declared in this class. The
		// title goes at index 0, rootLayout at index 1, and the scroll view is appended after
		// them.
		root.addView(rootLayout,1);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = UiConstants.SCROLL_BOTTOM_MARGIN;
		scrollView.setLayoutParams(layoutParams);
		scrollView.setVerticalFadingEdgeEnabled(false);

		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		phoneField = new InputField(this);
		phoneField.setStyle("1");
		phoneField.setLabel(UiConstants.RET_PASSWORD_LABELS[0]);
		phoneField.setText(phone);
		// Shows the mobile number passed in the intent and cannot be edited.
		phoneField.setEditable(false);

		codeField = new InputField(this);
		codeField.setStyle("1");
		codeField.setLabel(UiConstants.RET_PASSWORD_LABELS[1]);
		codeField.setHint(UiConstants.VERIFY_CODE_HINT);
		codeField.editWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		// Any verification code longer than 16 characters is cut at entry; its format is checked
		// later by UiUtils.checkVerifyCode.
		codeField.setMaxLength(16);

		passwordField = new InputField(this);
		passwordField.setPasswordMode();
		passwordField.setLabel(UiConstants.RET_PASSWORD_LABELS[2]);
		passwordField.setHint(UiConstants.PASSWORD_HINTS[1]);
		passwordField.setStyle("1");
		passwordField.editWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		passwordField.setMaxLength(12);
		passwordField.clickListener = new RetPassword2InputClickListener(this);

		confirmPasswordField = new InputField(this);
		confirmPasswordField.setPasswordMode();
		confirmPasswordField.setLabel(UiConstants.RET_PASSWORD_LABELS[3]);
		confirmPasswordField.setHint(UiConstants.PASSWORD_HINTS[1]);
		confirmPasswordField.setStyle("1");
		confirmPasswordField.editWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		confirmPasswordField.setMaxLength(12);
		// Only the confirm field sets a minimum length of 6; both password fields cap input at 12.
		confirmPasswordField.setMinLength(6);
		confirmPasswordField.clickListener = new RetPasswordNextClickListener(this);


		// 初始化确认按钮布局，为了让按钮居中，外面包了一层LinearLayout
		LinearLayout retLayout = new LinearLayout(this);
		retLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = UiConstants.BUTTON_TOP_MARGIN;
		retLayout.setLayoutParams(layoutParams);
		Drawable buttonDrawable = UiUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable buttonClickDrawable = UiUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		submitButton = new UpompButton(this, buttonClickDrawable, buttonDrawable, buttonDrawable);
		submitButton.setText(UiConstants.CONFIRM_TEXT);
		// onClick matches on this id, so the two numbers must stay the same.
		submitButton.setId(2131034209);
		submitButton.setOnClickListener(this);
		submitButton.setTextSize(18);
		submitButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);
		layoutParams = new LinearLayout.LayoutParams(UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
		submitButton.setLayoutParams(layoutParams);
		// 组装Tab页
		main.addView(phoneField.getView());
		main.addView(codeField.getView());
		main.addView(passwordField.getView());
		main.addView(confirmPasswordField.getView());
		retLayout.addView(submitButton);
		main.addView(retLayout);

		// 组装Tab页
		scrollView.addView(main);
		root.addView(scrollView);

		this.setContentView(root);

		// Added on top of the content set just above, so it must come after setContentView.
		this.addContentView(bottomView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	// 界面回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both password fields are made active again whatever the result, so a cancelled input
		// screen still leaves them usable.
		confirmPasswordField.setActive(true);
		passwordField.setActive(true);
		switch (resultCode) {
		case RESULT_OK:
			// Assumes a RESULT_OK reply always carries extras.
			Bundle bundle = data.getExtras();
			// Request code 10 fills password and 11 fills confirmPassword. Only the length reaches
			// the view: an 8-character password is shown as maskedText(8).
			if (requestCode == 10) {
				password = bundle.getString(UiConstants.INPUT_RESULT_KEY);
				passwordField.setText(UiUtils.maskedText(password.length()));
			} else if (requestCode == 11) {
				confirmPassword = bundle.getString(UiConstants.INPUT_RESULT_KEY);
				confirmPasswordField.setText(UiUtils.maskedText(confirmPassword.length()));
			}
			break;
		}
	}
	@Override
	protected void onStart() {
		// Selects tab 3 before super.onStart runs.
		selectedTab = 3;
		selectTab(selectedTab);
		super.onStart();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034209:
			// 确认按钮点击事件
			determinedClick();
			break;
		// Any clicked view with this id closes the screen.
		case 2131034210:
			finish();
			break;
		}
	}

	/**
	 * Checks run in this order: code empty, code format, password empty, password format, confirm
	 * empty, password match, confirm format. The first failure shows its message under the reset
	 * title and returns without sending. For example, password "abc12345" with confirm "abc12346"
	 * stops at the mismatch, and checkConfirmPassword is never reached.
	 */
	private void determinedClick() {
		try {
			// 取输入框上的信息
			String identifyCode = codeField.getText().toString().trim();

			// 判断是否为空并是否非法
			request = new ResetPasswordData();
			request.userId = userId;
			request.cardId = cardId;
			request.verifyCode = identifyCode;
			request.password = password;

			if (identifyCode.equals("")) {
				showError(UiConstants.EMPTY_VERIFY_CODE_MSG, UiConstants.RET_PASSWORD_TITLE);
				return;
			} else {
				String errMsg = UiUtils.checkVerifyCode(identifyCode);
				if (!errMsg.equals("")) {
					showError(errMsg, UiConstants.RET_PASSWORD_TITLE);
					return;
				}
			}
			// 判断密码是否为空并是否非法
			if (password == null || password.equals("")) {
				showError(UiConstants.EMPTY_PASSWORD_MSG, UiConstants.RET_PASSWORD_TITLE);
				return;
			} else {
				String errMsg = UiUtils.checkPassword(password);
				if (!errMsg.equals("")) {
					showError(errMsg, UiConstants.RET_PASSWORD_TITLE);
					return;
				}
			}
			// 判断确认密码是否为空并是否与密码一致
			if (confirmPassword == null || confirmPassword.equals("")) {
				showError(UiConstants.EMPTY_CONFIRM_PASSWORD_MSG, UiConstants.RET_PASSWORD_TITLE);
				return;
			} else {
				if (!password.equals(confirmPassword)) {
					showError(UiConstants.PASSWORD_MISMATCH_MSG, UiConstants.RET_PASSWORD_TITLE);
					return;
				}
				String errMsg = UiUtils.checkConfirmPassword(confirmPassword);
				if (!errMsg.equals("")) {
					showError(errMsg, UiConstants.RET_PASSWORD_TITLE);
					return;
				}
			}
			// The progress dialog opens before the task runs, and its cancel listener is given
			// this activity.
			resetTask = new ResetPasswordTask(this, request);
			showProgress(UiConstants.SUBMITTING_MSG, true,
					new RetPasswordCancelListener(this));
			// The XML request must be built from resetTask.data here, before that data is cleared
			// below.
			if (resetTask.xmlRequest == null) {
				resetTask.xmlRequest = new ResetPasswordXmlRequest(resetTask, resetTask.data);
			}
			// Wipes the password and passwordData held by the task's data and then drops the data
			// itself. From this point the task carries only xmlRequest, which also becomes its
			// request.
			resetTask.data.password = null;
			resetTask.data.passwordData = null;
			resetTask.data = null;
			resetTask.request = resetTask.xmlRequest;
			resetTask.execute(resetTask.xmlRequest);
		} catch (Exception e) {
			// 忽略异常
		}
	}

	@Override
	public final void onResult(XmlMessage result) {
		// Marks the user signed out and posts the result to handler, so the UI update runs through
		// the handler. The task reference is dropped at once.
		String response = UiConstants.RESULT_MSG;
		XmlMessage.setSignedIn(false);
		handler.post(new UiRunnable(this, result, response));
		this.resetTask = null;
	}

	@Override
	protected final void leave() {
		// Credentials are dropped before the superclass leave runs.
		clearState();
		super.leave();
	}

	@Override
	protected void onDestroy() {
		// The null checks let teardown run even if a view was never created. Detaching the
		// drawables lets them be released with the screen.
		clearState();

		if (submitButton != null) {
			submitButton.setBackgroundDrawable(null);
		}
		if (phoneField != null) {
			phoneField.clearBackgrounds();
		}
		if (codeField != null) {
			codeField.clearBackgrounds();
		}
		if (passwordField != null) {
			passwordField.clearBackgrounds();
		}
		if (confirmPasswordField != null) {
			confirmPasswordField.clearBackgrounds();
		}
		super.onDestroy();
	}

	/**
	 * Wiping request.password and request.passwordData before dropping the reference also clears
	 * them for any other holder of the same ResetPasswordData object.
	 */
	private void clearState() {
		password = null;
		confirmPassword = null;
		phone = null;
		userId = null;
		cardId = null;
		resetTask = null;
		if (request != null) {
			request.password = null;
			request.passwordData = null;
		}
		request = null;
	}

	/**
	 * These static accessors let other classes read the activity's private fields. The password
	 * getters return plain text, or null once clearState has run.
	 */
	public static InputField getConfirmPasswordField(RetPassword2Activity activity) {
		return activity.confirmPasswordField;
	}

	public static InputField getPasswordField(RetPassword2Activity activity) {
		return activity.passwordField;
	}

	public static String getPassword(RetPassword2Activity activity) {
		return activity.password;
	}

	public static String getConfirmPassword(RetPassword2Activity activity) {
		return activity.confirmPassword;
	}

	public static ResetPasswordTask getResetTask(RetPassword2Activity activity) {
		return activity.resetTask;
	}
}
