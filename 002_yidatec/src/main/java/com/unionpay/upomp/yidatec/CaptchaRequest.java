/*
 * Captcha request message. The constructor writes a fixed element order under ROOT_CAPTCHA, signs
 * the text and stores the bytes in requestBody. handleStream reads resultCode, resultMessage and
 * value from the reply. WebCodeLoader appends value to HttpMessage.getBaseUrl() to fetch the
 * image.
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
 * Query request. The response's TAG_VALUE text is kept in value.
 */
public final class CaptchaRequest extends XmlMessage {
    /**
     * Stays null until a reply with a TAG_VALUE element has been parsed.
     */
    public String value;

    public CaptchaRequest(final CommunicationListener listener, final String phone, final String type) {
        super(listener);
        // Uses Constants.BODY_TYPE_QUERY as its body type.
        this.bodyType = Constants.BODY_TYPE_QUERY;
        // The serializer and writer are local here, so nothing is left to release after
        // construction.
        XmlSerializer ret = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            ret.setOutput(stringWriter);
            ret.startDocument(ENCODING, true);
            writeXml(ret, ROOT_CAPTCHA);
            ret.startTag("", TAG_VALUE);
            // TAG_VALUE is sent empty; the reply fills it.
            ret.text("");
            ret.endTag("", TAG_VALUE);
            ret.startTag("", TAG_PHONE);
            // Phone and type are written exactly as passed in.
            ret.text(phone);
            ret.endTag("", TAG_PHONE);
            ret.startTag("", TAG_TYPE);
            ret.text(type);
            ret.endTag("", TAG_TYPE);
            ret.startTag("", TAG_RESULT_CODE);
            ret.text("");
            ret.endTag("", TAG_RESULT_CODE);
            ret.startTag("", TAG_RESULT_MESSAGE);
            ret.text("");
            ret.endTag("", TAG_RESULT_MESSAGE);
            // Closed with TAG_ROOT, while writeXml above was given ROOT_CAPTCHA.
            ret.endTag("", TAG_ROOT);
            ret.endDocument();
            // Signed, then turned into bytes with the default charset. Any exception above leaves
            // requestBody unset.
            this.requestBody = BankCardBindHelper.buildSignature(stringWriter.toString(), encryptKey).getBytes();
        }
        catch (Exception e) {}
    }

    @Override
    protected final void handleStream(final InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, ENCODING);
        int eventType = pullParser.getEventType();
        // A tag that never appears leaves its field as it was, for example value stays null.
        boolean done = false;
        // The loop also stops when TAG_ROOT closes.
        for (; eventType != XmlPullParser.END_DOCUMENT && !done; eventType = pullParser.next()) {
            switch (eventType) {
            case XmlPullParser.END_TAG:
            {
                String nodeName = pullParser.getName();
                if(nodeName.equalsIgnoreCase(TAG_ROOT)) {
                    done = true;
                    // continue jumps to the for update, so pullParser.next() still runs before the
                    // condition sees done and stops.
                    continue;
                }
                continue;
            }
            case XmlPullParser.START_TAG:
            {
                String nodeName = pullParser.getName();
                if (nodeName.equalsIgnoreCase(TAG_RESULT_CODE)) {
                    // nextText leaves the parser on this element's END_TAG, so the update's next()
                    // moves past the whole element.
                    this.resultCode = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
                    this.resultMessage = pullParser.nextText();
                    continue;
                }
                // Start tags other than the result fields and TAG_VALUE are ignored.
                if (!nodeName.equalsIgnoreCase(TAG_VALUE)) {
                    continue;
                }
                // A repeated TAG_VALUE keeps its last text.
                this.value = pullParser.nextText();
                continue;
            }
            }
        }
    }
}
