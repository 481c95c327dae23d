/*
 * Static state shared by the pay screens and tasks, alive for the whole process. Each paired name
 * is written together wherever it is set, so code may read either name.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 支付界面共用的数据。两套名字指同一个值（phoneNumber/mobileNumber、canSendCode/smsSendable、
 * countdownSeconds/smsCountdownSeconds、countdownTimer/smsCountdown、welcomeMessage/securityInfo），
 * 凡赋值处两个名字一起赋值。activity 是正在显示的支付界面（信用卡、借记卡界面也设置它：
 * Utils.confirmExit 和 PayMainActivity 读它）。
 */
public final class PayGlobals {
	/** 当前界面 */
	public static Context context;
	public static Context currentContext;
	public static Activity activity;
	public static Activity currentActivity;

	/** 用户 */
	public static String userName = "";
	public static String welcomeMessage = "";
	public static String securityInfo = "";

	/** 已绑定的银行卡（BankCard），无卡时 noBindCard */
	public static ArrayList cards = new ArrayList();
	public static boolean noBindCard = false;
	/** 所选卡：卡行文本、手机号、银行、卡类型名、卡号 */
	public static String selectedCardLabel = "";
	public static String phoneNumber = "";
	public static String mobileNumber = "";
	public static String bankName = "";
	public static String cardTypeName = "";
	public static String cardNumber = "";

	/** 短信验证码：可否获取、倒计时及剩余秒数、服务器给的校验值、输入的验证码 */
	public static boolean canSendCode = true;
	public static boolean smsSendable = true;
	public static final SmsCountdown smsCountdown = new SmsCountdown();
	/**
	 * Not a second timer: both fields point to the same SmsCountdown object.
	 */
	public static final SmsCountdown countdownTimer = smsCountdown;
	public static int countdownSeconds = 60;
	public static int smsCountdownSeconds = 60;
	public static String codeCheck = "";
	public static String validCode = "";
	public static String mobileValidCode = "";

	/** 有效期、CVN2、图形验证码 */
	public static final String[] monthValues = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/**
	 * An index into monthValues, 0 to 11, not the month text.
	 */
	public static int selectedMonthIndex = 0;
	public static String selectedYear = "";
	public static String cardValidity = "";
	public static String cvn2 = "";
	/**
	 * When false, the pay tasks send an empty string instead of the picture code.
	 */
	public static boolean webCodeRequired = true;
	public static String webValidCode = "";
}
