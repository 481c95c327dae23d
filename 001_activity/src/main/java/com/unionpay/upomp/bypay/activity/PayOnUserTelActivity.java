/*
 * Shows the signed-in user's name, welcome text, selected card and phone number, and lets the user
 * request a validation code and submit it. onCreate sets this instance as PayGlobals.context and
 * PayGlobals.activity, then initViews binds every view and starts UserInfoTask. onClick routes
 * each button, mostly through PayGlobals fields such as noBindCard, canSendCode and phoneNumber,
 * and launches SendCodeTask or SubmitCodeTask. Static accessors at the end hand the private views
 * and helpers to code that only holds the activity instance.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.FocusChangeListener;
import com.unionpay.upomp.bypay.other.SendCodeTask;
import com.unionpay.upomp.bypay.other.MenuItemClickListener;
import com.unionpay.upomp.bypay.other.ContextMenuListener;
import com.unionpay.upomp.bypay.other.UserInfoTask;
import com.unionpay.upomp.bypay.other.SubmitCodeTask;
import com.unionpay.upomp.bypay.util.Utils;

public class PayOnUserTelActivity extends Activity implements OnClickListener {

	/** 底色 */
	private RelativeLayout mainDialogLayout;
	/** 提示区域外层 */
	private RelativeLayout hintLayout;
	/** 用户名称 */
	private TextView nameText;
	/** 欢迎文本 */
	private TextView welcomeText;
	/** 卡号 */
	private TextView cardText;
	/** 手机号 */
	private TextView telText;
	/** 切换支付卡 */
	private Button changeCardButton;
	/** 用户管理 */
	private Button userManageButton;
	/** 校验码外层 */
	private RelativeLayout validCodeLayout;
	/** 校验码输入 */
	private EditText validCodeInput;
	/** 获取校验码 */
	private Button sendCodeButton;
	/** 下一步 */
	private Button nextButton;
	/** 返回 */
	private Button returnButton;

	/**
	 * 焦点监听器
	 */
	private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
	/**
	 * 上下文菜单监听器
	 */
	View.OnCreateContextMenuListener contextMenuListener = new ContextMenuListener(this);
	/**
	 * 菜单项点击监听器
	 */
	public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置布局
		setContentView(Utils.getResourceId(Utils.context, "layout",
				"upomp_bypay_onuser_tel"));

		// These are set before initViews so the click handlers, which start and finish screens
		// through PayGlobals.activity, act on this screen and not on a previous one.
		PayGlobals.context = this;
		PayGlobals.activity = this;

		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		// 底色
		mainDialogLayout = (RelativeLayout) findViewById(Utils.getResourceId(
				Utils.context, "id", "main_dialog_onuser_tel"));
		// The generated dialog background is added to the main layout on top of the inflated
		// layout.
		mainDialogLayout.addView(Utils.createDialogBackground(this));

		// 提示区域外层
		hintLayout = (RelativeLayout) findViewById(Utils.getResourceId(
				Utils.context, "id", "rl_hint_onuser_tel"));

		// 用户名称
		nameText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id",
				"tv_name_content_onuser_tel"));
		nameText.setText(PayGlobals.userName);

		// 欢迎文本
		welcomeText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id",
				"tv_welcome_content_onuser_tel"));
		welcomeText.setText(PayGlobals.welcomeMessage);

		// 卡号
		cardText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id",
				"tv_card_content_onuser_tel"));
		// When no card is bound, the card line shows the shared no-bindcard hint string instead of
		// the selected card label; the phone line below follows the same rule.
		if (PayGlobals.noBindCard) {
			cardText.setText(getResources().getString(Utils.getResourceId(
					Utils.context, "string", "upomp_bypay_no_bindcard_hint")));
		} else {
			cardText.setText(PayGlobals.selectedCardLabel);
		}

		// 切换支付卡
		changeCardButton = (Button) findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_change_card_onuser_tel"));
		changeCardButton.setOnClickListener(this);
		// Switching cards is done through a context menu: onClick calls showContextMenu on this
		// button, which invokes contextMenuListener.
		changeCardButton.setOnCreateContextMenuListener(contextMenuListener);

		// 手机号
		telText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id",
				"tv_tel_content_onuser_tel"));
		if (PayGlobals.noBindCard) {
			telText.setText(getResources().getString(Utils.getResourceId(
					Utils.context, "string", "upomp_bypay_no_bindcard_hint")));
		} else {
			telText.setText(Utils.maskMiddle(PayGlobals.phoneNumber, 3, 3));
		}

		// 用户管理
		userManageButton = (Button) findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_user_manage_onuser_tel"));
		userManageButton.setOnClickListener(this);

		// 校验码输入
		validCodeInput = (EditText) findViewById(Utils.getResourceId(Utils.context,
				"id", "et_mobilevalidcode_content_onuser_tel"));
		validCodeInput.setFocusable(true);
		validCodeInput.setFocusableInTouchMode(true);
		// Focus changes on the code field go to the shared FocusChangeListener, which can restyle
		// the field's wrapper through updateInputBackground.
		validCodeInput.setOnFocusChangeListener(focusListener);

		// 获取校验码
		sendCodeButton = (Button) findViewById(Utils.getResourceId(Utils.context,
				"id", "btn_mobilevalidcode_content_onuser_tel"));
		sendCodeButton.setOnClickListener(this);

		// 下一步
		nextButton = (Button) findViewById(Utils.getResourceId(Utils.context, "id",
				"btn_next_onuser_tel"));
		nextButton.setOnClickListener(this);

		// 返回
		returnButton = (Button) findViewById(Utils.getResourceId(Utils.context, "id",
				"btn_return_onuser_tel"));
		returnButton.setOnClickListener(this);

		// 校验码输入外层
		validCodeLayout = (RelativeLayout) findViewById(Utils.getResourceId(
				Utils.context, "id", "rl_mobilevalidcode_onuser_tel"));

		// Started only after every view field is assigned, so the static getters below return
		// bound views if the task uses them.
		new UserInfoTask(this).execute();

	}

	/**
	 * 事件处理
	 */
	public void onClick(View v) {
		if (v == userManageButton) {
			Intent intent = new Intent(PayGlobals.context,
					OnUserUserManageActivity.class);
			PayGlobals.activity.startActivity(intent);
			PayGlobals.activity.finish();
		} else if (v == changeCardButton) {
			v.showContextMenu();
		} else if (v == sendCodeButton) {
			// Both this branch and the next-button branch show the hint dialog and call
			// handleNoBindCard instead of doing any code work when no card is bound.
			if (PayGlobals.noBindCard) {
				Utils.showDialog(
						0,
						PayGlobals.activity.getResources().getString(
								Utils.getResourceId(Utils.context, "string",
										"upomp_bypay_no_bindcard_hint")));
				Utils.handleNoBindCard();
			} else {
				if (PayGlobals.canSendCode) {
					// The flag is cleared before the phone check, so a second tap during the
					// countdown takes the else branch and shows a wait message; nothing in this
					// class sets it back to true.
					PayGlobals.canSendCode = false;
					// The countdown and the send task start only when the phone number passes the
					// check, but the input is cleared and focused in either case.
					if (Utils.checkPhoneNumber(PayGlobals.phoneNumber)) {
						sendCodeButton.setText("60");
						Utils.resetCountdown();
						PayGlobals.countdownTimer.start(sendCodeButton);
						new SendCodeTask(this).execute();
					}
					validCodeInput.setText("");
					validCodeInput.requestFocus();
				} else {
					// The wait message is two string resources with the remaining seconds between
					// them, for example countdownSeconds 42 gives the first string, then "42",
					// then the second string.
					String message = getResources().getString(
							Utils.getResourceId(Utils.context, "string",
									"upomp_bypay_please"))
							+ PayGlobals.countdownSeconds
							+ getResources().getString(
									Utils.getResourceId(Utils.context, "string",
											"upomp_bypay_sendMac"));
					Utils.showMessage(message);
				}
			}
		} else if (v == nextButton) {
			if (PayGlobals.noBindCard) {
				Utils.showDialog(
						0,
						PayGlobals.activity.getResources().getString(
								Utils.getResourceId(Utils.context, "string",
										"upomp_bypay_no_bindcard_hint")));
				Utils.handleNoBindCard();
			} else {
				// The code is stored in PayGlobals before validation so SubmitCodeTask can read it
				// from there; a code that fails checkValidCode returns without submitting.
				PayGlobals.validCode = validCodeInput.getText().toString();
				if (!Utils.checkValidCode(PayGlobals.validCode)) {
					return;
				}
				new SubmitCodeTask(this).execute();
			}
		} else if (v == returnButton) {
			Intent intent = new Intent(PayGlobals.context,
					PayMainActivity.class);
			PayGlobals.activity.startActivity(intent);
			PayGlobals.activity.finish();
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, asks for exit confirmation, so a
		// held key does not reopen the prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Utils.confirmExit();
			return false;
		}
		return false;
	}

	/**
	 * 验证码输入添加背景
	 */
	private void applyInputBackground(int state) {
		// State 0 selects the highlighted "on" input background, and any other value selects the
		// normal one.
		if (state == 0) {
			validCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_input_bg_on"));
		} else {
			validCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.context,
					"drawable", "upomp_bypay_input_bg"));
		}
	}

	/**
	 * 取字符串最后 digit 位的子字符串
	 * 
	 * @param str
	 *            原字符串
	 * @param digit
	 *            位数
	 * @return digit 位子字符串
	 */
	private String takeLast(String str, int digit) {
		// Example: takeLast("6222021234", 4) computes start index 10 - 4 = 6 and returns "1234"; a
		// digit larger than the string length gives a negative index and substring throws
		// StringIndexOutOfBoundsException.
		return str.substring(str.length() - digit);
	}

	/**
	 * Getter:验证码输入框
	 */
	public static EditText getValidCodeInput(PayOnUserTelActivity activity) {
		// This and the following static methods expose private fields and helpers of a given
		// instance, so other classes can reach them through the activity object alone.
		return activity.validCodeInput;
	}

	/**
	 * 验证码输入添加背景
	 */
	public static void updateInputBackground(PayOnUserTelActivity activity,
			int state) {
		activity.applyInputBackground(state);
	}

	/**
	 * Get Button sendCodeButton
	 */
	public static Button getSendCodeButton(PayOnUserTelActivity activity) {
		return activity.sendCodeButton;
	}

	/**
	 * Get TextView cardText
	 */
	public static TextView getCardText(PayOnUserTelActivity activity) {
		return activity.cardText;
	}

	/**
	 * 获得字符串最后几位
	 */
	public static String getLastDigits(PayOnUserTelActivity activity,
			String str, int digit) {
		// Delegates to takeLast, so the same length precondition applies.
		return activity.takeLast(str, digit);
	}

	/**
	 * Get TextView telText
	 */
	public static TextView getTelText(PayOnUserTelActivity activity) {
		return activity.telText;
	}

	/**
	 * Get RelativeLayout hintLayout
	 */
	public static RelativeLayout getHintLayout(PayOnUserTelActivity activity) {
		return activity.hintLayout;
	}

}
