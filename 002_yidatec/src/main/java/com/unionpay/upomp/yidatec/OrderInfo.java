/*
 * Carries every string of one order flow in a single mutable object: the merchant order, the order
 * reply, bank and card data, the payment request and the payment reply. Other classes fill and
 * read the public fields directly, with no checks here. Each field starts as an empty string, so a
 * field that was never assigned reads as "" rather than null.
 */
package com.unionpay.upomp.yidatec;

/**
 * 订单及支付数据：商户订单（SplashActivity.orderInfo）、支付请求（PaymentRequest的参数）和支付应答
 */
public class OrderInfo {
	/**
	 * 商户订单
	 */
	public String merchantId = "";
	public String merchantName = "";
	public String merchantOrderId = "";
	public String merchantOrderTime = "";
	/**
	 * The amount is kept as text, and this class enforces no number format or range.
	 */
	public String merchantOrderAmount = "";
	public String expireTime = "";
	public String extraInfo = "";
	public String sign = "";
	public String reserved = "";
	public String transType = "";
	public String certificate = "";
	/**
	 * 下单应答
	 */
	public String orderNumber = "";
	public String transactionTime = "";
	public String transactionId = "";
	public String description = "";
	public String merchantCode = "";
	public String terminalCode = "";
	public String respCode = "";
	/**
	 * extra1 to extra10 are numbered slots with no meaning fixed in this class.
	 */
	public String extra1 = "";
	public String extra2 = "";
	public String extra3 = "";
	public String extra4 = "";
	public String extra5 = "";
	public String extra6 = "";
	public String extra7 = "";
	public String extra8 = "";
	public String extra9 = "";
	public String extra10 = "";
	/**
	 * 银行及卡（商户信息应答）
	 */
	public String bankCode = "";
	public String bankName = "";
	public String branch = "";
	public String province = "";
	public String cardType = "";
	public String cardNumber = "";
	public String cardCvv = "";
	public String cardExpiry = "";
	public String cardPin = "";
	public String cardFlag = "";
	public String channel = "";
	/**
	 * 支付请求：type "1"银行卡，"2"快捷，"3"储值卡
	 */
	public String type = "";
	public String name = "";
	public String mobile = "";
	public String expiry = "";
	public String cvv = "";
	public String pin = "";
	public String password = "";
	public String verifyCode = "";
	public String captcha = "";
	public String cardInfo = "";
	public String accountId = "";
	public String orderNo = "";
	public String idType = "";
	public String amount = "";
	public String currency = "";
	public String terminalId = "";
	public String orderId = "";
	public String orderTime = "";
	/**
	 * signature is only stored here; nothing in this class computes or checks it.
	 */
	public String signature = "";
	public String notifyUrl = "";
	public String returnUrl = "";
	public String remark = "";
	/**
	 * 支付应答
	 */
	public String requestType = "";
	public String holder = "";
	public String resultCode = "";
	public String resultMessage = "";
	public String status = "";
	public String token = "";
	public String transactionInfo = "";
	public String payerName = "";
	public String payerPhone = "";
}
