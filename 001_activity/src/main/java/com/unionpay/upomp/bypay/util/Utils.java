/*
 * Shared helpers for the pay screens. Each overlay (prompt layer, CVN2 help) is a single static
 * view, so creating one for a new screen detaches the previous one, and the show and hide calls
 * always act on the newest. The check methods pass when the AppUtils checker returns an empty
 * string and otherwise show its text as a toast. Exit confirmation, the secure input box and the
 * overlay buttons all route their clicks through UtilsClickListener.
 */
package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.Constants;

/**
 * 支付界面的工具：按名字找资源、界面内的提示层和CVN2说明层、输入检查、倒计时、提示、退出确认、
 * 图形验证码、密码输入框。context 与 resourceBase 是同一个应用Context（PayMainActivity 设置）。
 */
public final class Utils {
	public static Context context;
	public static Context resourceBase;

	/** 当前界面的提示层及其文字 */
	private static View dialogView;
	private static TextView dialogText;
	/** CVN2说明层 */
	private static View cvn2HelpView;

	/**
	 * Looks resources up by name in the app's own package. Resources.getIdentifier returns 0 when
	 * the name is not found.
	 */
	public static int getResourceId(Context c, String type, String name) {
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}

	/**
	 * 提示层：盖住整个界面的半透明层，中间一行文字和确定按钮，先隐藏。每个界面一个，新建时上一个从界面上拿掉。
	 */
	public static View createDialogView(Activity activity) {
		// Only one prompt layer exists at a time. The old one is taken off its parent before the
		// static fields are pointed at the new one.
		remove(dialogView);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0xCC000000);
		// A clickable full-screen layer takes the touches, so the screen under it cannot be used
		// while the prompt shows.
		layout.setClickable(true);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialogText = new TextView(activity);
		dialogText.setTextColor(Color.WHITE);
		dialogText.setTextSize(18);
		dialogText.setPadding(20, 20, 20, 20);
		layout.addView(dialogText);
		Button ok = new Button(activity);
		ok.setText(Constants.BUTTON_CONFIRM);
		// The OK button hides the layer without removing it, so the same layer can be shown again
		// with a new message.
		ok.setOnClickListener(new UtilsClickListener(UtilsClickListener.CLOSE_DIALOG, activity));
		layout.addView(ok);
		layout.setVisibility(View.GONE);
		dialogView = layout;
		return layout;
	}

	public static View createDialogBackground(Activity activity) {
		return createDialogView(activity);
	}

	public static void setDialogMessage(int type, String message) {
		// type 0: a plain prompt with one button, the only kind the screens show
		dialogText.setText(message);
	}

	/**
	 * createDialogView must have run first and the view must be added to a screen. Before that
	 * dialogView is null and this throws.
	 */
	public static void showDialog() {
		dialogView.setVisibility(View.VISIBLE);
	}

	public static void showDialog(int type, String message) {
		setDialogMessage(type, message);
		showDialog();
	}

	static void hideDialog() {
		dialogView.setVisibility(View.GONE);
	}

	/**
	 * CVN2说明层：点一下关闭
	 */
	public static View createCvn2HelpView(Activity activity) {
		// As with the prompt layer, a previous help view is detached so only the newest one
		// exists.
		remove(cvn2HelpView);
		TextView help = new TextView(activity);
		help.setText(activity.getResources().getString(getResourceId(resourceBase, "string", "upomp_bypay_cvn2_help")));
		help.setTextColor(Color.WHITE);
		help.setTextSize(18);
		help.setGravity(Gravity.CENTER);
		help.setBackgroundColor(0xCC000000);
		help.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The close listener later casts the activity to PayUserCreditActivity, so this view
		// belongs on the credit screen.
		help.setOnClickListener(new UtilsClickListener(UtilsClickListener.CLOSE_CVN2_HELP, activity));
		help.setVisibility(View.GONE);
		cvn2HelpView = help;
		return help;
	}

	public static void showCvn2Help() {
		cvn2HelpView.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the prompt, the help view is removed from its parent rather than hidden. It must be
	 * added to a screen again before showCvn2Help can make it visible.
	 */
	public static void hideCvn2Help() {
		remove(cvn2HelpView);
	}

	/**
	 * A view that was never created, or is already detached, is left alone.
	 */
	private static void remove(View view) {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * 手机号中间换成*，与 yidatec 各界面相同（AppUtils.maskCardNumber：11位手机号留前3位和后3位）
	 */
	public static String maskMiddle(String phone, int head, int tail) {
		// The masking pattern comes entirely from AppUtils.maskCardNumber.
		return AppUtils.maskCardNumber(phone);
	}

	public static String maskText(String phone, int head, int tail) {
		return maskMiddle(phone, head, tail);
	}

	/**
	 * 输入检查：通过返回 true，否则提示检查的信息并返回 false
	 */
	private static boolean check(String message) {
		// The AppUtils checkers return an empty string for valid input, so empty means pass.
		if (message.equals("")) {
			return true;
		}
		showToast(message);
		return false;
	}

	/** 手机号不对时不发短信，恢复可以获取 */
	public static boolean checkPhoneNumber(String phone) {
		// A bad number re-enables sending, so the get-code button is not left blocked when no SMS
		// goes out.
		String message = AppUtils.checkMobile(phone);
		if (!message.equals("")) {
			PayGlobals.canSendCode = PayGlobals.smsSendable = true;
		}
		return check(message);
	}

	public static boolean checkMobileNumber(String phone) {
		return checkPhoneNumber(phone);
	}

	/** 短信验证码：6位数字 */
	public static boolean checkValidCode(String code) {
		return check(AppUtils.checkPinNumber(code));
	}

	public static boolean checkMobileValidCode(String code) {
		return checkValidCode(code);
	}

	public static boolean checkCvn2(String cvn2) {
		return check(AppUtils.checkThreeDigits(cvn2));
	}

	/** 银行卡密码：6位数字 */
	public static boolean checkPin(String pin) {
		return check(AppUtils.checkSixDigitCode(pin));
	}

	/** 图形验证码：4到6位字母或数字 */
	public static boolean checkWebValidCode(String code) {
		return check(AppUtils.checkAlphanumeric(code));
	}

	public static void resetCountdown() {
		PayGlobals.countdownTimer.reset();
	}

	public static void startSmsCountdown() {
		// reset comes first so every new request counts down from 60. Passing null keeps the
		// button bound earlier.
		PayGlobals.smsCountdown.reset();
		PayGlobals.smsCountdown.start(null);
	}

	public static void showToast(String message) {
		AppUtils.showToast(message);
	}

	public static void showMessage(String message) {
		showToast(message);
	}

	/**
	 * 返回键：确认后结束当前支付界面
	 */
	public static void confirmExit() {
		// The dialog and its confirm action both use the screen held in PayGlobals.activity when
		// this is called, so that field must be set to a live screen first.
		new AlertDialog.Builder(PayGlobals.activity).setMessage(Constants.EXIT_APP_PROMPT)
				.setPositiveButton(Constants.BUTTON_CONFIRM, new UtilsClickListener(UtilsClickListener.EXIT, PayGlobals.activity))
				.setNegativeButton(Constants.BUTTON_CANCEL, null).show();
	}

	public static void handleBackKey() {
		confirmExit();
	}

	/**
	 * 未绑卡：提示已由调用处显示，绑卡在银行卡管理中进行，这里不再做什么
	 */
	public static void handleNoBindCard() {
	}

	/**
	 * 取一张新的图形验证码：取到后显示图片、隐藏进度条
	 */
	public static void loadWebCodeImage(ImageView image, ProgressBar progress) {
		new WebCodeLoader(image, progress).load();
	}

	/**
	 * 界面内的数字密码输入框（CVN2、银行卡密码），确定后把输入写到 target 的文字上，masked 时以圆点显示
	 */
	public static void showSecureInput(Context c, View target, int targetId, int maxLength, boolean masked,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String hint) {
		EditText input = new EditText(c);
		// A numeric keyboard with the password variation, so the typed digits are hidden in the
		// box itself.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter stops the input at maxLength characters. Longer input cannot be typed.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		input.setHint(hint);
		// No activity is needed, because the SECURE_INPUT action writes only to the target view.
		UtilsClickListener listener = new UtilsClickListener(UtilsClickListener.SECURE_INPUT, null);
		listener.input = input;
		// target must be a TextView or a subclass such as Button, or this cast throws.
		listener.target = (TextView) target;
		listener.masked = masked;
		listener.next = okListener;
		new AlertDialog.Builder(c).setView(input).setPositiveButton(Constants.BUTTON_CONFIRM, listener)
				.setNegativeButton(Constants.BUTTON_CANCEL, cancelListener).show();
	}
}
