/*
 * Builds and reads the set-default-card message. The constructor writes the card's id, holder,
 * alias, account type and masked number under the set-default-card header, adds empty reserved,
 * extension and result elements, signs the text with encryptKey and keeps it in requestBody.
 * handleStream later reads only resultCode and resultMessage from the reply.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class SetDefaultCardRequest extends XmlMessage {

	public SetDefaultCardRequest(CommunicationListener communicationlistener,
			BankCard bankcard) {
		super(communicationlistener);
		bodyType = UiConstants.BODY_TYPES[3];
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			writeXml(serializer, ROOT_SET_DEFAULT_CARD);
			serializer.startTag("", TAG_CARD_ID);
			serializer.text(bankcard.getCardId());
			serializer.endTag("", TAG_CARD_ID);
			serializer.startTag("", TAG_CARD_HOLDER);
			serializer.text(bankcard.getCardHolder());
			serializer.endTag("", TAG_CARD_HOLDER);
			serializer.startTag("", TAG_CARD_ALIAS);
			serializer.text(bankcard.getCardAlias());
			serializer.endTag("", TAG_CARD_ALIAS);
			serializer.startTag("", TAG_ACCOUNT_TYPE);
			serializer.text(bankcard.getAccountType());
			serializer.endTag("", TAG_ACCOUNT_TYPE);
			serializer.startTag("", TAG_MASKED_NUMBER);
			serializer.text(bankcard.getMaskedNumber());
			serializer.endTag("", TAG_MASKED_NUMBER);
			serializer.startTag("", TAG_RESERVED);
			// The reserved, extension, result code and result message elements go out empty.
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
			// Only the root end tag is written here, so the root start tag has to come from
			// writeXml. Otherwise endTag throws and the catch leaves requestBody unset.
			serializer.endTag("", TAG_ROOT);
			serializer.endDocument();
		    String xmlData = writer.toString();
			requestBody = BankCardBindHelper.buildSignature(xmlData, encryptKey).getBytes();
		} catch (Exception exception) {
		}
	}

	/**
	 * 以流的形式解析返回报文
	 */
	@Override
	protected final void handleStream(InputStream inputstream) throws Exception {
		String tag = null;

		XmlPullParser xmlpullparser;
		int i;

		xmlpullparser = Xml.newPullParser();
		xmlpullparser.setInput(inputstream, ENCODING);
		i = xmlpullparser.getEventType();
		// 读取到根节点的结束标签时置位，结束解析
		boolean flag = false;
		do {
			// The loop stops on END_DOCUMENT or once the root end tag has set flag, so elements
			// after the root are never read.
			if (i == XmlPullParser.END_DOCUMENT || flag) {
				break;
			}
			String s = null;
			switch (i) {
			default:
				break;

			// In XmlPullParser, case 2 is START_TAG and case 3 is END_TAG.
			case 2:
				s = xmlpullparser.getName();
				if (s.equalsIgnoreCase(TAG_RESULT_CODE)) {
					// nextText leaves the parser on the element's end tag, and the next() below
					// steps past it.
					resultCode = xmlpullparser.nextText();
				} else if (s.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
					resultMessage = xmlpullparser.nextText();
					
				}
				break;

			case 3:
				tag = xmlpullparser.getName();
				if (tag.equalsIgnoreCase(TAG_ROOT)) {
					flag = true;
				}
			}
			i = xmlpullparser.next();
		} while (true);
	}
}
