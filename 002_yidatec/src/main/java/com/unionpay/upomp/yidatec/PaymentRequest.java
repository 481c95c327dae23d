/*
 * Builds one signed payment message and parses the server's reply to it. The constructor
 * serializes the XML, signs it into requestBody and then drops its references to the plain text.
 * handleStream runs later on the reply stream. Parsed values land in the public response object.
 * The result, payer, amount, merchant and order fields are also copied back into the shared order,
 * so screens reading that order see the reply. The bank and card fields sent here are the ones
 * MerchantInfoRequest stored in that shared order.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the signed payment request XML from a OrderInfo plus bank and card fields from the
 * shared order info, then parses the reply into response and that order info.
 */
public final class PaymentRequest extends XmlMessage
{
	/**
	 * The serializer, writer and plain XML are used only inside the constructor, which sets all
	 * three to null before returning.
	 */
	private XmlSerializer serializer;
	private StringWriter writer;
	private String requestXml;
	/**
	 * Null until handleStream meets the root start tag, after which it is a new OrderInfo that
	 * receives the reply's fields.
	 */
	public OrderInfo response;
	
	/**
	 * data.type must be non-null, because equals is called on it before anything else. The other
	 * fields of data are written as element text.
	 */
	public PaymentRequest(CommunicationListener listener, OrderInfo data)
	{
		super(listener);
		
		// Picks the failure text by request type. Any type other than "1", "2" or "3" leaves
		// errorMessage as the superclass set it.
		if(data.type.equals("1")){
			errorMessage = Constants.ERROR_PAYMENT_TYPE_1;
		}else if(data.type.equals("2")){
			errorMessage = Constants.ERROR_PAYMENT_TYPE_2;
		}else if(data.type.equals("3")){
			errorMessage = Constants.ERROR_PAYMENT_TYPE_3;
		}
		
		serializer = Xml.newSerializer();
		writer = new StringWriter();
		
		try
		{
			// 设置输出流
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			writeXml(serializer, ROOT_PAYMENT);
			
			serializer.startTag("", TAG_TYPE);
			serializer.text(data.type + "");
			serializer.endTag("", TAG_TYPE);
			
			serializer.startTag("", TAG_NAME);
			serializer.text(data.name);
			serializer.endTag("", TAG_NAME);
			
			serializer.startTag("", TAG_CARD_NO);
			// The card number goes out as the output of BankCardBindHelper.encryptField, not as
			// typed.
			serializer.text(BankCardBindHelper.encryptField(data.cardNumber));
			serializer.endTag("", TAG_CARD_NO);
			
			serializer.startTag("", TAG_HOLDER);
			// The holder element carries data.mobile, and handleStream stores the reply's holder
			// value as the shared order's payerPhone.
			serializer.text(data.mobile);
			serializer.endTag("", TAG_HOLDER);
			
			serializer.startTag("", TAG_EXPIRY);
			serializer.text(data.expiry);
			serializer.endTag("", TAG_EXPIRY);
			
			serializer.startTag("", TAG_CVV);
			serializer.text(data.cvv);
			serializer.endTag("", TAG_CVV);
			
			// The element text is the two strings joined, so the field not in use must be "",
			// since a null operand would add the letters null. For example, verifyCode "654321"
			// with accountId "" gives "654321".
			serializer.startTag("", TAG_PIN_CARD);
			// The SMS code: verifyCode (fast pay) or accountId (card pay); only one is set.
			serializer.text(data.verifyCode + data.accountId);
			serializer.endTag("", TAG_PIN_CARD);
			
			// The same joining rule applies here: pin "123456" with password "" passes "123456" to
			// encryptPinBlock together with cardNumber.
			serializer.startTag("", TAG_PIN);
			// The PIN block is built from the card number and the PIN (card pay) or the password
			// (stored-value card); only one of the two is set.
			serializer.text(BankCardBindHelper.encryptPinBlock(data.cardNumber, data.pin + data.password));
			serializer.endTag("", TAG_PIN);
			
			serializer.startTag("", TAG_ID_TYPE);
			serializer.text(data.idType);
			serializer.endTag("", TAG_ID_TYPE);
			
			// Joined the same way: captcha "a1b2" with cardInfo "" gives "a1b2".
			serializer.startTag("", TAG_ID_NO);
			// The captcha: captcha (stored-value card) or cardInfo (card pay); only one is set.
			serializer.text(data.captcha + data.cardInfo);
			serializer.endTag("", TAG_ID_NO);
			
			// These ten elements are read from the shared order that
			// MerchantInfoRequest.handleStream fills. That request must therefore complete first
			// for them to hold the server's values.
			serializer.startTag("", TAG_BANK_CODE);
			serializer.text(SplashActivity.getOrderInfo().bankCode);
			serializer.endTag("", TAG_BANK_CODE);
			
			serializer.startTag("", TAG_BANK_NAME);
			serializer.text(SplashActivity.getOrderInfo().bankName);
			serializer.endTag("", TAG_BANK_NAME);
			
			serializer.startTag("", TAG_BRANCH);
			serializer.text(SplashActivity.getOrderInfo().branch);
			serializer.endTag("", TAG_BRANCH);
			
			serializer.startTag("", TAG_PROVINCE);
			serializer.text(SplashActivity.getOrderInfo().province);
			serializer.endTag("", TAG_PROVINCE);
			
			serializer.startTag("", TAG_CARD_TYPE);
			serializer.text(SplashActivity.getOrderInfo().cardType);
			serializer.endTag("", TAG_CARD_TYPE);
			
			serializer.startTag("", TAG_CARD_NUMBER);
			serializer.text(SplashActivity.getOrderInfo().cardNumber);
			serializer.endTag("", TAG_CARD_NUMBER);
			
			serializer.startTag("", TAG_CARD_CVV);
			serializer.text(SplashActivity.getOrderInfo().cardCvv);
			serializer.endTag("", TAG_CARD_CVV);
			
			serializer.startTag("", TAG_CARD_EXPIRY);
			serializer.text(SplashActivity.getOrderInfo().cardExpiry);
			serializer.endTag("", TAG_CARD_EXPIRY);
			
			// The shared cardPin holds whatever the merchant reply put in TAG_CARD_PIN.
			serializer.startTag("", TAG_CARD_PIN);
			serializer.text(SplashActivity.getOrderInfo().cardPin);
			serializer.endTag("", TAG_CARD_PIN);
			
			serializer.startTag("", TAG_CARD_FLAG);
			serializer.text(SplashActivity.getOrderInfo().cardFlag);
			serializer.endTag("", TAG_CARD_FLAG);
			
			// Amount through remark are copied from data as given, and handleStream copies the
			// reply's values for the same tags into both response and the shared order.
			serializer.startTag("", TAG_AMOUNT);
			serializer.text(data.amount);
			serializer.endTag("", TAG_AMOUNT);
			
			serializer.startTag("", TAG_CURRENCY);
			serializer.text(data.currency);
			serializer.endTag("", TAG_CURRENCY);
			
			serializer.startTag("", TAG_MERCHANT_ID);
			serializer.text(data.merchantId);
			serializer.endTag("", TAG_MERCHANT_ID);
			
			serializer.startTag("", TAG_TERMINAL_ID);
			serializer.text(data.terminalId);
			serializer.endTag("", TAG_TERMINAL_ID);
			
			serializer.startTag("", TAG_ORDER_ID);
			serializer.text(data.orderId);
			serializer.endTag("", TAG_ORDER_ID);
			
			serializer.startTag("", TAG_ORDER_TIME);
			serializer.text(data.orderTime);
			serializer.endTag("", TAG_ORDER_TIME);
			
			serializer.startTag("", TAG_SIGNATURE);
			serializer.text(data.signature);
			serializer.endTag("", TAG_SIGNATURE);
			
			serializer.startTag("", TAG_NOTIFY_URL);
			serializer.text(data.notifyUrl);
			serializer.endTag("", TAG_NOTIFY_URL);
			
			serializer.startTag("", TAG_RETURN_URL);
			serializer.text(data.returnUrl);
			serializer.endTag("", TAG_RETURN_URL);
			
			serializer.startTag("", TAG_REMARK);
			serializer.text(data.remark);
			serializer.endTag("", TAG_REMARK);
			
			// The result elements go out empty, and the reply's values become resultCode and
			// resultMessage.
			serializer.startTag("", TAG_RESULT_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_CODE);
			
			serializer.startTag("", TAG_RESULT_MSG);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_MSG);
			
			serializer.endTag("", TAG_ROOT);
			// 输出结束装置
			serializer.endDocument();
			requestXml = writer.toString();
			
			// 拼接签名
			String signature = BankCardBindHelper.buildSignature(requestXml, encryptKey);
			// requestBody holds the signed string, not the plain XML.
			requestBody = signature.getBytes();
		}
		catch (Exception ex)
		{
		}
		
		if (writer != null) {
			writer.write("");
		}
		// Clearing these fields leaves requestBody as the only form of the message this object
		// still holds.
		requestXml = null;
		serializer = null;
		writer = null;
		
		// Blocks the calling thread for about 100 ms and then asks the VM for a collection, which
		// the VM may ignore. An interrupt ends the pause early and is dropped.
		try {
			Thread.sleep(100);
			System.gc();
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Runs on the reply stream, and the loop ends at the root end tag or the end of the document,
	 * whichever comes first.
	 */
	@Override
	protected final void handleStream(InputStream in) throws IOException, XmlPullParserException
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, ENCODING);
		
		boolean quit = false;
		int eventType = parser.getEventType();
		
		while (eventType != parser.END_DOCUMENT && !quit)
		{
			switch (eventType)
			{
			case XmlPullParser.START_TAG:
				String startTag = parser.getName();
				
				// A root start tag replaces response with a new object. Any field tag must
				// therefore come after it, because a field tag before the root would find response
				// null.
				if (startTag.equalsIgnoreCase(TAG_ROOT)) {
					response = new OrderInfo();
				} else if (startTag.equalsIgnoreCase(TAG_RESULT_CODE)){
					// The result code and message go both to the inherited fields and to the
					// shared order, where ResultTabClickListener reads resultCode to pick its
					// screen.
					resultCode = parser.nextText();
					SplashActivity.getOrderInfo().resultCode = resultCode;
				} else if (startTag.equalsIgnoreCase(TAG_RESULT_MSG)){
					resultMessage = parser.nextText();
					SplashActivity.getOrderInfo().resultMessage = resultMessage;
				} else if (startTag.equalsIgnoreCase(TAG_TYPE)){
					response.requestType = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_NAME)){
					response.name = parser.nextText();
					// Name and holder reach the shared order under different names, payerName and
					// payerPhone.
					SplashActivity.getOrderInfo().payerName = response.name;
				} else if (startTag.equalsIgnoreCase(TAG_HOLDER)){
					response.holder = parser.nextText();
					SplashActivity.getOrderInfo().payerPhone = response.holder;
				} else if (startTag.equalsIgnoreCase(TAG_BANK_CODE)){
					// The bank and card-type fields stay in response only, so the shared order
					// keeps the values MerchantInfoRequest set.
					response.bankCode = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_BANK_NAME)){
					response.bankName = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_BRANCH)){
					response.branch = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_PROVINCE)){
					response.province = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_TYPE)){
					response.cardType = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_AMOUNT)){
					response.amount = parser.nextText();
					SplashActivity.getOrderInfo().amount = response.amount;
				} else if (startTag.equalsIgnoreCase(TAG_CURRENCY)){
					response.currency = parser.nextText();
					SplashActivity.getOrderInfo().currency = response.currency;
				} else if (startTag.equalsIgnoreCase(TAG_MERCHANT_ID)){
					response.merchantId = parser.nextText();
					SplashActivity.getOrderInfo().merchantId = response.merchantId;
				} else if (startTag.equalsIgnoreCase(TAG_TERMINAL_ID)){
					response.terminalId = parser.nextText();
					SplashActivity.getOrderInfo().terminalId = response.terminalId;
				} else if (startTag.equalsIgnoreCase(TAG_ORDER_ID)){
					response.orderId = parser.nextText();
					SplashActivity.getOrderInfo().orderId = response.orderId;
				} else if (startTag.equalsIgnoreCase(TAG_ORDER_TIME)){
					response.orderTime = parser.nextText();
					SplashActivity.getOrderInfo().orderTime = response.orderTime;
				} else if (startTag.equalsIgnoreCase(TAG_SIGNATURE)){
					response.signature = parser.nextText();
					SplashActivity.getOrderInfo().signature = response.signature;
				} else if (startTag.equalsIgnoreCase(TAG_NOTIFY_URL)){
					response.notifyUrl = parser.nextText();
					SplashActivity.getOrderInfo().notifyUrl = response.notifyUrl;
				} else if (startTag.equalsIgnoreCase(TAG_RETURN_URL)){
					response.returnUrl = parser.nextText();
					SplashActivity.getOrderInfo().returnUrl = response.returnUrl;
				} else if (startTag.equalsIgnoreCase(TAG_REMARK)){
					response.remark = parser.nextText();
					SplashActivity.getOrderInfo().remark = response.remark;
				} else if (startTag.equalsIgnoreCase(TAG_MODE)){
					response.status = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_TOKEN)){
					response.token = parser.nextText();
				}
				
				break;
				
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equalsIgnoreCase(TAG_ROOT)) {
					quit = true;
				}
				break;
			}
			
			// After nextText() the parser sits on the element's end tag, so next() moves past it.
			eventType = parser.next();
		}
		
		// Clears the parser's input so that it keeps no reference to the reply stream.
		parser.setInput(null);
	}
	
}
