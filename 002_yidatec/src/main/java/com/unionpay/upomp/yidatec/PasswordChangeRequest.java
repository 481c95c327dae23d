/*
 * Plain holder for the password and mobile change forms. Every field starts as an empty string,
 * and nothing here checks that the new and confirm values match.
 */
package com.unionpay.upomp.yidatec;

/**
 * 修改密码及修改手机号的表单
 */
public class PasswordChangeRequest {
	/**
	 * 修改密码
	 */
	public String loginName = "";
	public String oldPassword = "";
	public String newPassword = "";
	public String confirmPassword = "";
	public String mobileNumber = "";
	public String smsCode = "";
	/**
	 * 修改手机号：mobile为用户标识
	 */
	public String mobile = "";
	public String password = "";
	public String newMobile = "";
	public String confirmMobile = "";
}
