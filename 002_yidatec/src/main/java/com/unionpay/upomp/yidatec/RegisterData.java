/*
 * Plain holder of the registration form. Each field starts as an empty string, so an unfilled
 * field reads as "" and not null.
 */
package com.unionpay.upomp.yidatec;

/**
 * 注册表单：idType为用户名，cardType为安全问题，address为其答案
 */
public class RegisterData {
	public String idType = "";
	public String password = "";
	public String idNumber = "";
	public String phone = "";
	public String address = "";
	public String email = "";
	public String cardType = "";
	public String expiry = "";
	public String cvv = "";
	public String realName = "";
	public String smsCode = "";
	public String inviteCode = "";
}
