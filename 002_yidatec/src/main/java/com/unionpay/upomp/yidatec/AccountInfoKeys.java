/*
 * Each key is an alias of an XmlMessage constant, so screens and messages share one string per
 * value. The private constructor blocks instances.
 */
package com.unionpay.upomp.yidatec;

/**
 * 账户页面之间传递用户信息的键
 */
public final class AccountInfoKeys {
	public static final String NAME = XmlMessage.KEY_USER_NAME;
	public static final String USER_ID = XmlMessage.KEY_LOGIN_NAME;
	public static final String MOBILE = XmlMessage.KEY_MOBILE_NUMBER;
	public static final String EMAIL = XmlMessage.TAG_EMAIL;

	private AccountInfoKeys() {
	}
}
