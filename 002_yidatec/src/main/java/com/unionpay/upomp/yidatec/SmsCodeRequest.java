/*
 * Builds the signed SMS-code request body in the constructor and, in handleStream, parses the
 * reply into resultCode, resultMessage, status and message on the same object. Callers read status
 * and message straight from the public fields once the reply is parsed.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SmsCodeRequest extends XmlMessage {
    private String bankCode;
    /**
     * Filled from the reply's mode element; null until a reply that has one is parsed.
     */
    public String status;
    /**
     * Set only in handleStream, so it is null until a reply is parsed.
     */
    public String message;
    private String orderNo2;

    public SmsCodeRequest(final CommunicationListener listener, final String orderNo, final String mode, final String phone, final String type) {
        super(listener);
        this.bodyType = Constants.BODY_TYPE_ORDER;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            serializer.setOutput(stringWriter);
            // The true argument writes standalone="yes" into the XML declaration.
            serializer.startDocument(ENCODING, true);
            this.writeXml(serializer, ROOT_SMS_CODE);
            // After writeXml the elements follow a fixed order (orderNo, mode, message, phone,
            // type, resultCode, resultMessage), and the signature is built over this exact text.
            serializer.startTag("", TAG_ORDER_NO);
            serializer.text(orderNo);
            // orderNo is kept in orderNo2.
            this.orderNo2 = orderNo;
            serializer.endTag("", TAG_ORDER_NO);
            serializer.startTag("", TAG_MODE);
            // The request sends the mode in TAG_MODE. In the response, the same tag is read into
            // status.
            serializer.text(mode);
            serializer.endTag("", TAG_MODE);
            serializer.startTag("", TAG_MESSAGE);
            // TAG_MESSAGE is sent empty. The response's TAG_MESSAGE text becomes message.
            serializer.text("");
            serializer.endTag("", TAG_MESSAGE);
            serializer.startTag("", TAG_PHONE);
            serializer.text(phone);
            // The phone argument is stored in bankCode.
            this.bankCode = phone;
            serializer.endTag("", TAG_PHONE);
            serializer.startTag("", TAG_TYPE);
            // SmsCodeTask passes its constructor's type here unchanged.
            serializer.text(type);
            serializer.endTag("", TAG_TYPE);
            serializer.startTag("", TAG_RESULT_CODE);
            serializer.text("");
            serializer.endTag("", TAG_RESULT_CODE);
            serializer.startTag("", TAG_RESULT_MESSAGE);
            serializer.text("");
            serializer.endTag("", TAG_RESULT_MESSAGE);
            serializer.endTag("", TAG_ROOT);
            serializer.endDocument();
            // Signed, then turned into bytes with the default charset. An exception above leaves
            // requestBody unset.
            this.requestBody = BankCardBindHelper.buildSignature(stringWriter.toString(), encryptKey).getBytes();
        }
        catch (Exception e) {}
    }

    @Override
    protected final void handleStream(final InputStream in) throws XmlPullParserException, IOException {
        final XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, ENCODING);
        // Right after setInput this is START_DOCUMENT; the loop then advances with next() until
        // END_DOCUMENT or until done is set.
        int eventType = pullParser.getEventType();
        boolean done = false;
        for (; eventType != XmlPullParser.END_DOCUMENT && !done; eventType = pullParser.next()) {
            switch (eventType) {
            case XmlPullParser.END_TAG: {
                String nodeName = pullParser.getName();
                if(nodeName.equalsIgnoreCase(TAG_ROOT)) {
                    // append the detail message in parentheses to the result message
                    // Example: resultMessage "A" and message "B" give "A(B)". A missing part
                    // appears as "null", as in "null(B)" or "A(null)". If the stream ends before
                    // TAG_ROOT closes, no suffix is added.
                    this.resultMessage = new StringBuilder(String.valueOf(this.resultMessage)).append("(").append(this.message).append(")").toString();
                    // Stops the loop before next() runs again, so nothing after the root's end tag
                    // is read.
                    done = true;
                    continue;
                }
                continue;
            }
            case XmlPullParser.START_TAG: {
                String nodeName = pullParser.getName();
                if (nodeName.equalsIgnoreCase(TAG_RESULT_CODE)) {
                    // nextText returns the element's text, or "" for an empty element, and throws
                    // XmlPullParserException if the element holds child elements.
                    this.resultCode = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
                    // nextText leaves the parser on the element's end tag.
                    this.resultMessage = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_MODE)) {
                    // Matched case-insensitively, like every tag here, so <Mode> also fills
                    // status.
                    this.status = pullParser.nextText();
                    continue;
                }
                // Any other start tag, such as orderNo, phone or type, is skipped; its text then
                // arrives as a separate event that the switch ignores.
                if (!nodeName.equalsIgnoreCase(TAG_MESSAGE)) {
                    continue;
                }
                // A later message element overwrites an earlier one, so the last one before the
                // root closes is what gets appended.
                this.message = pullParser.nextText();
                continue;
            }
            }
        }
    }
}
