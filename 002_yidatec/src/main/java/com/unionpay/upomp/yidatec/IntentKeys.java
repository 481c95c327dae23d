/*
 * String keys for intent extras. The last three reuse XmlMessage constants, so changing those
 * constants also changes the keys the screens read and write.
 */
package com.unionpay.upomp.yidatec;

/**
 * 页面之间传递数据的键
 */
public final class IntentKeys {
	public static final String ORDER_ID = "orderId";
	public static final String ACCOUNT_ID = "accountId";
	public static final String DISPLAY_TITLE = "displayTitle";
	public static final String USER_ID = XmlMessage.EXTRA_ACCOUNT;
	public static final String CARD_ID = XmlMessage.EXTRA_CODE;
	public static final String MOBILE = XmlMessage.EXTRA_TOKEN;

	private IntentKeys() {
	}
}
