/*
 * Builds a SubmitOrder.Req request from an OrderInfo and parses the reply into a new OrderInfo.
 * The constructor writes the order fields as XML and appends a certificate signature over seven of
 * them. The whole document is URL-encoded into requestBody. handleStream reverses that transport
 * step: it reads the full response, decodes it as UTF-8, URL-decodes it, and only then pull-parses
 * it. The result code and message go to the inherited fields.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * SubmitOrderMsg
 */
public final class SubmitOrderMsg extends XmlMessage {
	/**
	 * 返回的订单信息
	 */
	private OrderInfo order;

	public SubmitOrderMsg(CommunicationListener listener, OrderInfo pOrder) {
		super(listener);

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		String body = null;
		try {
			serializer.setOutput(writer);
			serializer.startDocument(XmlMessage.encoding, true);
			serializer.startTag("", XmlMessage.TAG_ROOT);
			// The root element carries the application name and version as attributes, so the
			// server can tell the request type before reading any child.
			serializer.attribute("", XmlMessage.ATTR_APPLICATION,
					"SubmitOrder.Req");
			serializer.attribute("", XmlMessage.ATTR_VERSION, "1.0.0");

			serializer.startTag("", XmlMessage.TAG_MERCHANT_ID);
			serializer.text(pOrder.merchantId);
			serializer.endTag("", XmlMessage.TAG_MERCHANT_ID);

			serializer.startTag("", XmlMessage.TAG_ORDER_NUMBER);
			serializer.text(pOrder.merchantOrderId);
			serializer.endTag("", XmlMessage.TAG_ORDER_NUMBER);

			serializer.startTag("", XmlMessage.TAG_MERCHANT_NAME);
			serializer.text(pOrder.merchantName);
			serializer.endTag("", XmlMessage.TAG_MERCHANT_NAME);

			serializer.startTag("", XmlMessage.TAG_TRANS_TIME);
			serializer.text(pOrder.merchantOrderTime);
			serializer.endTag("", XmlMessage.TAG_TRANS_TIME);

			serializer.startTag("", XmlMessage.TAG_TRANS_ID);
			serializer.text(pOrder.transactionId);
			serializer.endTag("", XmlMessage.TAG_TRANS_ID);

			serializer.startTag("", XmlMessage.TAG_AMOUNT);
			serializer.text(pOrder.merchantOrderAmount);
			serializer.endTag("", XmlMessage.TAG_AMOUNT);

			serializer.startTag("", XmlMessage.TAG_CURRENCY);
			serializer.text(pOrder.currency);
			serializer.endTag("", XmlMessage.TAG_CURRENCY);

			serializer.startTag("", XmlMessage.TAG_DESCRIPTION);
			serializer.text(pOrder.description);
			serializer.endTag("", XmlMessage.TAG_DESCRIPTION);

			// 拼接待签名数据
			ParamBuilder signBuilder = new ParamBuilder();
			signBuilder.append(XmlMessage.TAG_MERCHANT_ID,
					pOrder.merchantId);
			signBuilder.append(XmlMessage.TAG_ORDER_NUMBER,
					pOrder.merchantOrderId);
			signBuilder.append(XmlMessage.TAG_MERCHANT_NAME,
					pOrder.merchantName);
			signBuilder.append(XmlMessage.TAG_TRANS_TIME,
					pOrder.merchantOrderTime);
			signBuilder.append(XmlMessage.TAG_TRANS_ID,
					pOrder.transactionId);
			signBuilder.append(XmlMessage.TAG_AMOUNT, pOrder.merchantOrderAmount);
			signBuilder.append(XmlMessage.TAG_CURRENCY,
					pOrder.currency);
			String toSign = signBuilder.toString();
			String sign = BankCardBindHelper.signWithCert(toSign);
			serializer.startTag("", XmlMessage.TAG_SIGNATURE);
			serializer.text(sign);
			serializer.endTag("", XmlMessage.TAG_SIGNATURE);

			serializer.startTag("", XmlMessage.TAG_NOTIFY_URL);
			serializer.text(pOrder.notifyUrl);
			serializer.endTag("", XmlMessage.TAG_NOTIFY_URL);

			serializer.endTag("", XmlMessage.TAG_ROOT);
			serializer.endDocument();

			body = writer.toString();
			// The one-argument URLEncoder.encode uses the platform default charset and turns
			// spaces into plus signs. Because the catch block below is empty, an exception in any
			// earlier step leaves requestBody unassigned.
			requestBody = URLEncoder.encode(body).getBytes();
		} catch (Exception e) {
		}

	}

	/**
	 * 解析报文，获得xml内容
	 * 
	 * @param inputStream
	 *            输入流
	 */
	@Override
	protected final void handleStream(InputStream inputStream) throws Exception {
		XmlPullParser xpp = Xml.newPullParser();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		int data = 0;
		// The stream is copied one byte at a time until -1, so the whole response is held in
		// memory before parsing begins.
		while ((data = inputStream.read()) != -1) {
			bos.write(data);
		}
		bos.flush();

		String result = new String(bos.toByteArray(), "utf-8");
		// URL-decoding happens after the UTF-8 conversion, mirroring the encoding applied to the
		// request, and it turns plus signs back into spaces.
		result = URLDecoder.decode(result);
		bos.close();
		xpp.setInput(new StringReader(result));

		int eventType = xpp.getEventType();

		boolean done = false;

		// Parsing stops at the end of the root element or the end of the document, whichever comes
		// first.
		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			String tagName = null;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = xpp.getName();
				if (tagName.equalsIgnoreCase(XmlMessage.TAG_ROOT)) {
					// A fresh OrderInfo is created for each root start tag. Every field tag below
					// writes into it, so the root element must come before them.
					order = new OrderInfo();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_RESULT_CODE)) {
					resultCode = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_RESULT_MSG)) {
					resultMessage = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_CODE)) {
					order.merchantCode = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_TERMINAL_CODE)) {
					order.terminalCode = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_RESP_CODE)) {
					order.respCode = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_ID)) {
					order.merchantId = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_ORDER_NUMBER)) {
					// The reply's order number goes to orderNumber, although the request sent
					// merchantOrderId under the same tag.
					order.orderNumber = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_MERCHANT_NAME)) {
					order.merchantName = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_TRANS_TIME)) {
					// The reply's transaction time goes to transactionTime, whereas the request
					// took merchantOrderTime.
					order.transactionTime = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_TRANS_ID)) {
					order.transactionId = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT1)) {
					// The ten extension elements map one-to-one onto extra1 to extra10. Tags not
					// matched here are skipped, and their text events fall through the switch.
					order.extra1 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT2)) {
					order.extra2 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT3)) {
					order.extra3 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT4)) {
					order.extra4 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT5)) {
					order.extra5 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT6)) {
					order.extra6 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT7)) {
					order.extra7 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT8)) {
					order.extra8 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT9)) {
					order.extra9 = xpp.nextText();
				} else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT10)) {
					order.extra10 = xpp.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				tagName = xpp.getName();
				if (tagName.equalsIgnoreCase(XmlMessage.TAG_ROOT)) {
					done = true;
				}
				break;
			}

			eventType = xpp.next();
		}
	}
}
