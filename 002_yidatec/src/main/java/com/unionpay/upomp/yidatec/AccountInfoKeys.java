package com.unionpay.upomp.yidatec;

/**
 * 账户页面之间传递用户信息的键
 */
public final class AccountInfoKeys {
	public static final String NAME = XmlMessage.KEY_USER_NAME;
	public static final String MOBILE = XmlMessage.KEY_LOGIN_NAME;
	public static final String CARD_NO = XmlMessage.KEY_MOBILE_NUMBER;
	public static final String CERT_NO = XmlMessage.TAG_EMAIL;

	private AccountInfoKeys() {
	}
}
