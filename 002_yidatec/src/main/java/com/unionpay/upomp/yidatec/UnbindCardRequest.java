/*
 * Serializes the given BankCard into a signed unbind body in the constructor. handleStream reads
 * only resultCode and resultMessage back into the inherited fields and stops at the closing root
 * tag.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Builds a signed bank card request in the constructor and reads the result code and message back
 * in handleStream.
 */
public final class UnbindCardRequest extends XmlMessage {
    public UnbindCardRequest(final CommunicationListener l, final BankCard bankCard) {
        super(l);
        // The body type is entry 2 of Constants.BODY_TYPES.
        bodyType = Constants.BODY_TYPES[2];
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            // The true argument writes standalone="yes" into the XML declaration.
            xmlSerializer.startDocument(ENCODING, true);
            // The final endTag for TAG_ROOT has to match the element writeXml leaves open, because
            // the serializer rejects an unbalanced end tag.
            writeXml(xmlSerializer, ROOT_BANK_CARD);
            xmlSerializer.startTag("", TAG_CARD_ID);
            // XmlSerializer.text escapes markup characters such as < and &, so card values are
            // written as text and not as extra elements.
            xmlSerializer.text(bankCard.getCardId());
            xmlSerializer.endTag("", TAG_CARD_ID);
            xmlSerializer.startTag("", TAG_CARD_HOLDER);
            xmlSerializer.text(bankCard.getCardHolder());
            xmlSerializer.endTag("", TAG_CARD_HOLDER);
            xmlSerializer.startTag("", TAG_CARD_ALIAS);
            xmlSerializer.text(bankCard.getCardAlias());
            xmlSerializer.endTag("", TAG_CARD_ALIAS);
            xmlSerializer.startTag("", TAG_DEFAULT_FLAG);
            // The default flag goes out in its String.valueOf form.
            xmlSerializer.text(String.valueOf(bankCard.getDefaultFlag()));
            xmlSerializer.endTag("", TAG_DEFAULT_FLAG);
            xmlSerializer.startTag("", TAG_MASKED_NUMBER);
            xmlSerializer.text(bankCard.getMaskedNumber());
            xmlSerializer.endTag("", TAG_MASKED_NUMBER);
            xmlSerializer.startTag("", TAG_PHONE);
            // Phone, type and both result fields are sent as empty elements; only the result
            // fields are read back from the response.
            xmlSerializer.text("");
            xmlSerializer.endTag("", TAG_PHONE);
            xmlSerializer.startTag("", TAG_TYPE);
            xmlSerializer.text("");
            xmlSerializer.endTag("", TAG_TYPE);
            xmlSerializer.startTag("", TAG_RESULT_CODE);
            xmlSerializer.text("");
            xmlSerializer.endTag("", TAG_RESULT_CODE);
            xmlSerializer.startTag("", TAG_RESULT_MESSAGE);
            xmlSerializer.text("");
            xmlSerializer.endTag("", TAG_RESULT_MESSAGE);
            // Closes the root opened by writeXml; the card elements above are its children.
            xmlSerializer.endTag("", TAG_ROOT);
            xmlSerializer.endDocument();
            // getBytes() uses the platform default charset. Any exception above is swallowed, so
            // requestBody keeps its earlier value.
            this.requestBody = BankCardBindHelper.buildSignature(stringWriter.toString(), encryptKey).getBytes();
        }
        catch (Exception e) {}
    }

    @Override
    protected final void handleStream(final InputStream s) throws XmlPullParserException, IOException {
        XmlPullParser pullParser = Xml.newPullParser();
        // A new parser is created for each response and reads the stream as ENCODING.
        pullParser.setInput(s, ENCODING);
        int eventType = pullParser.getEventType();
        // Stop flag: it is set once the root's end tag is seen, and the loop condition checks it
        // before next() is called again.
        boolean outOfDate = false;
        // parse until end of document or until the root element is closed
        for (; eventType != 1 && !outOfDate; eventType = pullParser.next()) {
            switch (eventType) {
            // START_DOCUMENT, TEXT and every other event type are skipped here.
            default:
                continue;
            // 3 is XmlPullParser.END_TAG. Closing TAG_ROOT ends the loop, so nothing after the
            // root is read.
            case 3:
            {
                String nodeName = pullParser.getName();
                if(nodeName.equalsIgnoreCase(TAG_ROOT)) {
                    outOfDate = true;
                    continue;
                }
                continue;
            }
            // 2 is START_TAG. nextText leaves the parser on the matching end tag. Tag names are
            // compared case-insensitively.
            case 2:
            {
                String nodeName = pullParser.getName();
                if (nodeName.equalsIgnoreCase(TAG_RESULT_CODE)) {
                    // For <resultCode>abc</resultCode> nextText returns "abc"; an empty element
                    // gives "".
                    resultCode = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
                    // A second resultMessage element before the root closes would replace the
                    // first.
                    resultMessage = pullParser.nextText();
                    continue;
                }
                // Every other start tag, such as any card field in the reply, is ignored; its text
                // event then falls to the default case.
                continue;
            }
            }
        }
    }
}
