/*
 * Builds a signed GetBankList.Req XML body from a card id, then parses the reply stream into a
 * result code, a result message and a list of BankInfo entries. The constructor serializes the
 * request with Android's XmlSerializer and signs it through BankCardBindHelper before storing the
 * bytes in requestBody. Later, handleStream fills resultCode, resultMessage and banks from the
 * response using a pull parser.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class GetBankListRequest extends XmlMessage {
    public ArrayList banks;

    public GetBankListRequest(final CommunicationListener notifier, final String cardId) {
        super(notifier);
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument(ENCODING, true);
            // Only the end tag for TAG_ROOT appears below, so the root element is expected to be
            // opened by writeXml.
            writeXml(xmlSerializer, "GetBankList.Req");
            xmlSerializer.startTag("", TAG_BANK_CODE);
            xmlSerializer.text(cardId);
            xmlSerializer.endTag("", TAG_BANK_CODE);
            // The phone, type, result code and result message elements are sent empty; only the
            // bank code carries a value.
            xmlSerializer.startTag("", TAG_PHONE);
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
            xmlSerializer.endTag("", TAG_ROOT);
            xmlSerializer.endDocument();
            // The finished XML string goes with encryptKey to buildSignature, and the signed text
            // is converted to bytes with the platform default charset.
            this.requestBody = BankCardBindHelper.buildSignature(stringWriter.toString(), encryptKey).getBytes();
        }
        catch (Exception e) {}
    }

    @Override
    protected final void handleStream(final InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, ENCODING);
        int eventType = pullParser.getEventType();
        boolean outOfDate = false;
        BankInfo bankInfo = null;
        // Events 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG. The loop also
        // stops at the root end tag, so anything after it is not read.
        for (; eventType != 1 && !outOfDate; eventType = pullParser.next()) {
            switch (eventType) {
            case 3:
            {
                String nodeName = pullParser.getName();
                if(nodeName.equalsIgnoreCase(TAG_ROOT)) {
                    outOfDate = true;
                    continue;
                }
                // A bank is added only at its end tag, and banks must already exist from an
                // earlier banks start tag. Example: banks, bank, code A, name B, /bank gives one
                // BankInfo with code A and name B.
                if (nodeName.equalsIgnoreCase(TAG_BANK) && bankInfo != null) {
                    banks.add(bankInfo);
                    continue;
                }
                continue;
            }
            case 2:
            {
                String nodeName = pullParser.getName();
                if (nodeName.equalsIgnoreCase(TAG_RESULT_CODE)) {
                    resultCode = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
                    resultMessage = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_BANKS)) {
                    banks = new ArrayList();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_BANK_CODE)) {
                    // the echoed bank code is skipped
                    pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_NAME)) {
                    // Name and code go into the most recent BankInfo, so they need a bank start
                    // tag before them.
                    bankInfo.name = pullParser.nextText();
                    continue;
                }
                if (nodeName.equalsIgnoreCase(TAG_BANK)) {
                    bankInfo = new BankInfo();
                    continue;
                }
                // Tags not matched above are passed over without reading their text.
                if (!nodeName.equalsIgnoreCase(TAG_CODE)) {
                    continue;
                }
                bankInfo.code = pullParser.nextText();
                continue;
            }
            }
        }
    }
}
