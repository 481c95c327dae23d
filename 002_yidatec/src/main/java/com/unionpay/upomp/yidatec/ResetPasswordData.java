/*
 * Plain holder of the password reset forms; every field starts as an empty string.
 */
package com.unionpay.upomp.yidatec;

/**
 * 找回密码表单
 */
public class ResetPasswordData {
	/**
	 * 安全问题
	 */
	public String account = "";
	public String mobile = "";
	public String code = "";
	public String answer = "";
	public String reserved = "";
	/**
	 * 重置密码
	 */
	public String userId = "";
	public String cardId = "";
	public String verifyCode = "";
	public String password = "";
	public String newPassword = "";
	public String passwordData = "";
}
