/*
 * Balance query message. The constructor serializes the card into a fixed element layout, signs
 * the text with the inherited encryptKey and keeps only the signed bytes in requestBody.
 * handleStream later fills resultCode, resultMessage, accountNo and mobileNum from the server
 * reply. The serializer, writer and text are fields only while the constructor runs;
 * releaseResources nulls them before it returns.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/***************************************************************
 * 请求报文：组装请求XML并解析返回结果
 */
public final class BalanceQueryRequest extends XmlMessage {
	/**
	 * Filled only from the reply. The request always sends this element empty.
	 */
	public String accountNo;
	/**
	 * Filled only from the reply. Like accountNo, the request sends it empty.
	 */
	public String mobileNum;
	private String xmlText;
	private XmlSerializer serializer;
	private StringWriter stringWriter;
	
	
	/**
	 * Reads the reply and keeps the result code, message, account and mobile values. Tag names
	 * match case-insensitively, and a repeated tag keeps its last value.
	 */
	@Override
	protected final void handleStream(InputStream stream) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		// The same inherited ENCODING is used for the request's XML declaration, so both
		// directions agree on the charset.
		parser.setInput(stream,ENCODING);
		int event = parser.getEventType();
		boolean done = false;
		// Stops at the root end tag even if more content follows. Fields whose tags never appear
		// keep their previous values.
		while (event != XmlPullParser.END_DOCUMENT && !done) {
			String tagName = null;
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// getName is non-null on START_TAG, so the equalsIgnoreCase calls below cannot
				// start from null.
				tagName = parser.getName();
				if (tagName.equalsIgnoreCase(TAG_RESULT_CODE)) {
					// nextText leaves the parser on this tag's END_TAG, so the next() below moves
					// past the whole element.
					resultCode = parser.nextText();
				} else if (tagName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
					resultMessage = parser.nextText();
					
				} else if (tagName.equalsIgnoreCase(TAG_ACCOUNT_NO)) {
					accountNo = parser.nextText();
				} else if (tagName.equalsIgnoreCase(TAG_MOBILE_NUM)) {
					mobileNum = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if (tagName.equalsIgnoreCase(TAG_ROOT)) {
					done = true;
				}
				break;
			}

			event = parser.next();
		}
		// Detaches the parser from the stream. The stream itself is not closed here.
		parser.setInput(null);
	}

	
	/**
	 * Builds and signs the request body once. Element order is fixed and the server reads it as
	 * written.
	 */
	public BalanceQueryRequest(CommunicationListener listener, BankCard card, String aesKey) {
		// The base constructor runs first, and this class relies on it for ENCODING, encryptKey,
		// and the requestBody field filled below.
		super(listener);

		// Taken from index 0 of UiConstants.BODY_TYPES and set before any XML is written.
		bodyType = UiConstants.BODY_TYPES[0];

	    serializer = Xml.newSerializer();
	    stringWriter = new StringWriter();
		try {
			serializer.setOutput(stringWriter);
			
			// The declaration is written with the inherited ENCODING and standalone set to true.
			serializer.startDocument(ENCODING, true);
			
			// writeXml receives ROOT_BALANCE before any card element. The document is closed
			// further down with TAG_ROOT.
			writeXml(serializer, ROOT_BALANCE);
			
			// cardId
			serializer.startTag("", TAG_CARD_ID);
			// Card values are written exactly as the BankCard getters return them, with no
			// trimming.
			serializer.text(card.getCardId());
			serializer.endTag("", TAG_CARD_ID);
			// cardHolder
			serializer.startTag("", TAG_CARD_HOLDER);
			serializer.text(card.getCardHolder());
			serializer.endTag("", TAG_CARD_HOLDER);
			// cardNo
			serializer.startTag("", TAG_MASKED_NUMBER);
			// The element after the holder carries the masked number, not a full card number.
			serializer.text(card.getMaskedNumber());
			serializer.endTag("", TAG_MASKED_NUMBER);
			// pinBlock
			serializer.startTag("", TAG_PIN_BLOCK);
			// The pin block is derived from the masked card number and the AES key passed in.
			serializer.text(BankCardBindHelper.encryptPinBlock(card.getMaskedNumber(), aesKey));
			serializer.endTag("", TAG_PIN_BLOCK);
			// padding 1
			serializer.startTag("", TAG_PADDING_1);
			// Placeholder elements are still written, as empty elements, to keep the layout
			// complete.
			serializer.text("");
			serializer.endTag("", TAG_PADDING_1);
			// padding 2
			serializer.startTag("", TAG_PADDING_2);
			serializer.text("");
			serializer.endTag("", TAG_PADDING_2);
			// accountNo
			serializer.startTag("", TAG_ACCOUNT_NO);
			serializer.text("");
			serializer.endTag("", TAG_ACCOUNT_NO);
			// mobileNum
			serializer.startTag("", TAG_MOBILE_NUM);
			serializer.text("");
			serializer.endTag("", TAG_MOBILE_NUM);
			// padding 3
			serializer.startTag("", TAG_PADDING_3);
			serializer.text("");
			serializer.endTag("", TAG_PADDING_3);
			// padding 4
			serializer.startTag("", TAG_PADDING_4);
			serializer.text("");
			serializer.endTag("", TAG_PADDING_4);
			// padding 5
			serializer.startTag("", TAG_PADDING_5);
			serializer.text("");
			serializer.endTag("", TAG_PADDING_5);
			// padding 6
			serializer.startTag("", TAG_PADDING_6);
			serializer.text("");
			serializer.endTag("", TAG_PADDING_6);			
			// resultCode
			serializer.startTag("", TAG_RESULT_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_CODE);
			// resultMessage
			serializer.startTag("", TAG_RESULT_MESSAGE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_MESSAGE);			
			
			serializer.endTag("", TAG_ROOT);
			serializer.endDocument();

			// The signature covers this exact text, so any element change must come before this
			// point. getBytes uses the platform charset, which is UTF-8 on Android.
			xmlText = stringWriter.toString();
			// 获取签名
			requestBody = BankCardBindHelper.buildSignature(xmlText, encryptKey).getBytes();
		} catch (Exception e) {
		} finally {
			// If any step throws, the exception is swallowed and requestBody keeps its earlier
			// value.
			serializer = null;
			// Runs whether signing succeeded or threw, so after construction only requestBody and
			// the reply fields remain.
			releaseResources();
		}
	}
	
	/**
	 * Runs from the constructor's finally, so only requestBody survives construction. It also
	 * blocks the calling thread for about 100 ms.
	 */
	private void releaseResources() {
		if (stringWriter != null) {
			// Writing an empty string appends nothing. The buffered text is released only by
			// dropping the references below.
			stringWriter.write("");
		}

		xmlText = null;
		serializer = null;
		stringWriter = null;

		try {
			// An interrupt ends the sleep early and skips System.gc. The exception is caught, so
			// construction still returns normally.
			Thread.sleep(100);
			System.gc();
		} catch (InterruptedException e) {
		}
	}
}
