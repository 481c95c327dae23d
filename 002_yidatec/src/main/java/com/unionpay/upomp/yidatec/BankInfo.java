/*
 * Holds one bank's name and code. Both start as empty strings rather than null.
 */
package com.unionpay.upomp.yidatec;

/**
 * 银行列表应答中的一家银行
 */
public class BankInfo {
	public String name = "";
	public String code = "";
}
