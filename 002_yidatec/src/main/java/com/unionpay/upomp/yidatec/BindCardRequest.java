/*
 * Builds the bind-card request body and reads the reply. The constructor serializes the card
 * fields as XML and puts an RSA-encrypted PIN block in the PIN element only for account type "00".
 * It then stores the signed and encrypted form from BankCardBindHelper.buildSignature in
 * requestBody and drops its plaintext references. handleStream later pulls resultCode and
 * resultMessage from the response until the root element closes.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class BindCardRequest extends XmlMessage {
	private XmlSerializer serializer;
	private StringWriter writer;
	private String xmlData;

	public BindCardRequest(CommunicationListener communicationlistener,
			BankCard bankcard) {
		super(communicationlistener);
		bodyType = UiConstants.BIND_CARD_LABEL;
		serializer = Xml.newSerializer();
		writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			// writeXml writes the opening part for BIND_CARD_MESSAGE. The TAG_ROOT endTag near the
			// end must close the element it left open, or the serializer rejects it.
			writeXml(serializer, BIND_CARD_MESSAGE);
			serializer.startTag("", TAG_CARD_ID);
			serializer.text(bankcard.getCardId());
			serializer.endTag("", TAG_CARD_ID);
			serializer.startTag("", TAG_CARD_HOLDER);
			serializer.text(bankcard.getCardHolder());
			serializer.endTag("", TAG_CARD_HOLDER);
			serializer.startTag("", TAG_BANK_CODE);
			serializer.text(bankcard.getBankCode());
			serializer.endTag("", TAG_BANK_CODE);
			serializer.startTag("", TAG_ACCOUNT_TYPE);
			serializer.text(bankcard.getAccountType());
			serializer.endTag("", TAG_ACCOUNT_TYPE);
			// The extra, reserved, extension and result elements are sent empty. Result code and
			// message are only filled from the reply in handleStream.
			serializer.startTag("", TAG_ACCOUNT_EXTRA);
			serializer.text("");
			serializer.endTag("", TAG_ACCOUNT_EXTRA);
			serializer.startTag("", TAG_MASKED_NUMBER);
			serializer.text(bankcard.getCardNumber());
			serializer.endTag("", TAG_MASKED_NUMBER);
			serializer.startTag("", TAG_PIN);
			// Only account type "00" carries a PIN block; every other type sends an empty PIN
			// element.
			if ("00".equals(bankcard.getAccountType())) {
				serializer.text(BankCardBindHelper.encryptPinBlock(
						bankcard.getCardNumber(), 
						bankcard.getPassword()));
			} else {
				serializer.text("");
			}
			serializer.endTag("", TAG_PIN);
			serializer.startTag("", TAG_BANK_CARD_TYPE);
			serializer.text(bankcard.getBankCardType());
			serializer.endTag("", TAG_BANK_CARD_TYPE);
			serializer.startTag("", TAG_CARD_HOLDER_NAME);
			serializer.text(bankcard.getCardHolderName());
			serializer.endTag("", TAG_CARD_HOLDER_NAME);
			serializer.startTag("", TAG_DEFAULT_FLAG);
			serializer.text(String.valueOf(bankcard.getDefaultFlag()));
			serializer.endTag("", TAG_DEFAULT_FLAG);
			serializer.startTag("", TAG_RESERVED);
			serializer.text("");
			serializer.endTag("", TAG_RESERVED);
			serializer.startTag("", TAG_EXTENSION);
			serializer.text("");
			serializer.endTag("", TAG_EXTENSION);
			serializer.startTag("", TAG_RESULT_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_CODE);
			serializer.startTag("", TAG_RESULT_MESSAGE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_MESSAGE);
			serializer.endTag("", TAG_ROOT);
			serializer.endDocument();

			xmlData = writer.toString();

			// encryptKey serves as the authCode for buildSignature, and a failure there gives an
			// empty body. An exception earlier in the block is swallowed and leaves requestBody
			// unassigned here.
			requestBody = BankCardBindHelper.buildSignature(xmlData, encryptKey).getBytes();

		} catch (Exception exception) {

		}
		if (writer != null) {
			String str = "";
			writer.write(str);
		}
		// The references to the plaintext XML, serializer and writer are cleared, followed by a
		// 100 ms pause and a garbage-collection request. An interrupt during the pause is ignored.
		xmlData = null;
		serializer = null;
		writer = null;
		try {
			Thread.sleep(100L);
			System.gc();
		} catch (InterruptedException e) {
		}

	}

	@Override
	protected final void handleStream(InputStream inputstream) throws Exception {
		String endName = null;
		XmlPullParser xmlpullparser;
		int i;
		xmlpullparser = Xml.newPullParser();
		xmlpullparser.setInput(inputstream, ENCODING);
		i = xmlpullparser.getEventType();
		boolean flag = false;
		// The loop ends at END_DOCUMENT or once the closing root tag has been seen. Events other
		// than start and end tags are skipped.
		do {
			if (i == XmlPullParser.END_DOCUMENT || flag) {
				break;
			}
			String s = null;
			switch (i) {
			default:
				break;

			// 2 is XmlPullParser.START_TAG. nextText reads the element's text and moves to its end
			// tag, and tag names are matched case-insensitively.
			case 2:
				s = xmlpullparser.getName();
				if (s.equalsIgnoreCase(TAG_RESULT_CODE)) {
					resultCode = xmlpullparser.nextText();
				} else if (s.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
					resultMessage = xmlpullparser.nextText();
					
				}
				break;

			// 3 is XmlPullParser.END_TAG. The closing TAG_ROOT stops parsing, so any trailing
			// content is never read.
			case 3:
				endName = xmlpullparser.getName();
				if (endName.equalsIgnoreCase(TAG_ROOT)) {
					flag = true;
				}
			}
			i = xmlpullparser.next();
		} while (true);
		// Detaches the parser from the input stream.
		xmlpullparser.setInput(null);
	}
}
