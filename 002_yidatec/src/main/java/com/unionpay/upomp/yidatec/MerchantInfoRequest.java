/*
 * Builds a signed XML request from an order's bank code, bank name, branch, province and channel,
 * and reads the reply into the shared order returned by SplashActivity.getOrderInfo(). The
 * constructor serializes and signs the body once. handleStream later runs on the reply stream and
 * overwrites the shared bank and card fields with the server's values. Callers see the parsed
 * values only through that shared order.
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

public final class MerchantInfoRequest extends XmlMessage
{
	private boolean finished = false;
	
	/**
	 * data must carry bankCode, bankName, branch, province and channel. The other card and result
	 * elements go out empty, and the reply fills them in.
	 */
	public MerchantInfoRequest(CommunicationListener listener, OrderInfo data)
	{
		super(listener);
		
		errorMessage = Constants.ERROR_MERCHANT_INFO;
		
		finished = false;
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		try
		{
			// 设置输出流
			serializer.setOutput(writer);
			// Writes the XML header with ENCODING and standalone set to yes.
			serializer.startDocument(ENCODING, true);
			writeXml(serializer, ROOT_SESSION);
			
			serializer.startTag("", TAG_BANK_CODE);
			serializer.text(data.bankCode);
			serializer.endTag("", TAG_BANK_CODE);
			
			serializer.startTag("", TAG_BANK_NAME);
			serializer.text(data.bankName);
			serializer.endTag("", TAG_BANK_NAME);
			
			serializer.startTag("", TAG_BRANCH);
			serializer.text(data.branch);
			serializer.endTag("", TAG_BRANCH);
			
			serializer.startTag("", TAG_PROVINCE);
			serializer.text(data.province);
			serializer.endTag("", TAG_PROVINCE);
			
			serializer.startTag("", TAG_CARD_TYPE);
			serializer.text("");
			serializer.endTag("", TAG_CARD_TYPE);
			
			serializer.startTag("", TAG_CARD_NUMBER);
			serializer.text("");
			serializer.endTag("", TAG_CARD_NUMBER);
			
			serializer.startTag("", TAG_CARD_CVV);
			serializer.text("");
			serializer.endTag("", TAG_CARD_CVV);
			
			serializer.startTag("", TAG_CARD_EXPIRY);
			serializer.text("");
			serializer.endTag("", TAG_CARD_EXPIRY);
			
			// This element is filled from data.channel, and the reply's value for the same tag is
			// later stored in the shared order's cardPin.
			serializer.startTag("", TAG_CARD_PIN);
			serializer.text(data.channel);
			serializer.endTag("", TAG_CARD_PIN);
			
			serializer.startTag("", TAG_CARD_FLAG);
			serializer.text("");
			serializer.endTag("", TAG_CARD_FLAG);
			
			serializer.startTag("", TAG_RESULT_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_CODE);
			
			serializer.startTag("", TAG_RESULT_MSG);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_MSG);
			
			serializer.endTag("", TAG_ROOT);
			// 输出结束装置
			serializer.endDocument();
			// The plain XML exists only to be passed to buildSignature with encryptKey, and only
			// the signed result is kept.
			String requestXml = writer.toString();
			
			// 拼接签名
			String signature = BankCardBindHelper.buildSignature(requestXml, encryptKey);
			
			requestBody = signature.getBytes();
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * Pulls parser events until the root end tag or the end of the document, copying each known
	 * element's text into resultCode, resultMessage or the shared order. Any other tag is skipped.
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
				
				if (startTag.equalsIgnoreCase(TAG_ROOT)) {
					// the root element itself carries no data
				} else if (startTag.equalsIgnoreCase(TAG_RESULT_CODE)){
					resultCode = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_RESULT_MSG)){
					resultMessage = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_BANK_CODE)){
					// These fields go straight into the shared order, so a PaymentRequest built
					// afterwards sends them in its bank and card elements.
					SplashActivity.getOrderInfo().bankCode = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_BANK_NAME)){
					SplashActivity.getOrderInfo().bankName = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_BRANCH)){
					SplashActivity.getOrderInfo().branch = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_PROVINCE)){
					SplashActivity.getOrderInfo().province = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_TYPE)){
					SplashActivity.getOrderInfo().cardType = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_NUMBER)){
					SplashActivity.getOrderInfo().cardNumber = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_CVV)){
					SplashActivity.getOrderInfo().cardCvv = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_EXPIRY)){
					SplashActivity.getOrderInfo().cardExpiry = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_PIN)){
					SplashActivity.getOrderInfo().cardPin = parser.nextText();
				} else if (startTag.equalsIgnoreCase(TAG_CARD_FLAG)){
					SplashActivity.getOrderInfo().cardFlag = parser.nextText();
				} 
				break;
				
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if (endTag.equalsIgnoreCase(TAG_ROOT)) {
					quit = true;
				}
				break;
			}
			
			// nextText() has already left the parser on the element's end tag, so this next()
			// steps past it.
			eventType = parser.next();
		}
	}
	
}
