/*
 * Builds one signed XML query for a user name in its constructor and reads the server's reply in
 * handleStream. CommunicatorPool.processRequest posts requestBody, hands the decoded reply to
 * handleStream, and then picks the listener callback from the resultCode left behind. The caller
 * supplies the userId, function type and end-to-end key. The transaction id, result code and
 * result message go out empty for the server to fill.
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
 * Builds a signed query request for one userId and reads the result code, result message and
 * transactionId back from the response.
 */
public final class CheckUserNameRequest extends XmlMessage
{
    // query values
    private String userId;
    
    /**
     * Public and unset until handleStream meets a transaction id element; it then holds that
     * element's text.
     */
    public String transactionId;

    /**
     * encryptKey is read during construction, so it must already hold the key when super returns.
     * Any exception while writing or signing is caught below with no trace, and requestBody is
     * then never assigned here.
     */
    public CheckUserNameRequest(CommunicationListener taskListener, String userId, String functionType, String endToEndKey)
    {
        super(taskListener);
        bodyType = Constants.QUERY_APPLICATION;

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try
        {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument(ENCODING, new Boolean(true));

            // Every element below is written after what writeXml emits and before the root is
            // closed, so the server sees them in exactly this order.
            writeXml(xmlSerializer, XmlMessage.ROOT_CHECK_USER_NAME);
            //用户标识
            xmlSerializer.startTag("", LoginRequest.TAG_USER_ID);
            // The sent userId is kept so the response's user id can be compared with it.
            this.userId = userId;
            xmlSerializer.text(userId);
            xmlSerializer.endTag("", LoginRequest.TAG_USER_ID);
            //查询交易号
            xmlSerializer.startTag("", LoginRequest.TAG_TRANSACTION_ID);
            // The transaction id is sent empty. It is only ever set from the response.
            xmlSerializer.text("");
            xmlSerializer.endTag("", LoginRequest.TAG_TRANSACTION_ID);
            //功能类型
            xmlSerializer.startTag("", TAG_FUNCTION_TYPE);
            xmlSerializer.text(functionType);
            xmlSerializer.endTag("", TAG_FUNCTION_TYPE);

            //端到端密钥
            xmlSerializer.startTag("", LoginRequest.TAG_END_TO_END_KEY);
            xmlSerializer.text(endToEndKey);
            xmlSerializer.endTag("", LoginRequest.TAG_END_TO_END_KEY);
            
            //结果码
            xmlSerializer.startTag("", LoginRequest.TAG_RESULT_CODE);
            // These go out as empty elements; handleStream later fills resultCode and
            // resultMessage from the reply's versions of the same tags.
            xmlSerializer.text("");
            xmlSerializer.endTag("", LoginRequest.TAG_RESULT_CODE);

            //结果信息
            xmlSerializer.startTag("", LoginRequest.TAG_RESULT_MESSAGE);
            xmlSerializer.text("");
            xmlSerializer.endTag("", LoginRequest.TAG_RESULT_MESSAGE);

            // The root start tag comes from the ROOT_CHECK_USER_NAME written by writeXml, and endTag here
            // must match it.
            xmlSerializer.endTag("", XmlMessage.ROOT_TAG);

            // endDocument closes any open tags and flushes the serializer, which is why
            // writer.toString() is read only after it.
            xmlSerializer.endDocument();
            // The whole document is signed with encryptKey before it becomes request bytes.
            requestBody = BankCardBindHelper.buildSignature(writer.toString(), encryptKey)
                    .getBytes();
        }catch (Exception ignored)
        {

        }
    }

    /**
     * Called by CommunicatorPool.processRequest on the decoded reply; an exception thrown here
     * reaches that method, which then calls onError instead of onResult.
     */
    @Override
    protected final void handleStream(InputStream stream) throws XmlPullParserException, IOException
    {
        // Tag names are compared without regard to case. If the response has no transaction id
        // element, transactionId stays null.
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(stream, XmlMessage.ENCODING);

        int eventType;
        String name;
        String value;
        boolean done = false;
        // Each pass handles one event and ends with next(), until END_DOCUMENT or the root end
        // tag.
        eventType = xmlPullParser.getEventType();
        while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG :
                    // 获取节点对象的名字
                    name = xmlPullParser.getName();
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() at the bottom moves past the whole element.
                    if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_CODE))
                    {
                        value = xmlPullParser.nextText();
                        // CommunicatorPool reads this value: "3001" leads to onFailure, any other
                        // code starting with "3" leads to onError, and the rest lead to onResult.
                        resultCode = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_MESSAGE))
                    {
                        value = xmlPullParser.nextText();
                        // This text is what onFailure or onError receives for codes starting with
                        // "3".
                        resultMessage = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_TRANSACTION_ID))
                    {
                        value = xmlPullParser.nextText();
                        transactionId = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_USER_ID))
                    {
                        value = xmlPullParser.nextText();
                        if (null != value && value.equals(userId))
                        {
                            userId = value;
                        }
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_FUNCTION_TYPE))
                    {
                        // The function type and end-to-end key texts are read only to move the
                        // parser past those elements; nothing from them is kept.
                        value = xmlPullParser.nextText();
                        if (null != value && value.equals(null))
                        {
                            
                        }
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_END_TO_END_KEY))
                    {
                        value = xmlPullParser.nextText();
                        if (null != value && value.equals(null))
                        {
                            
                        }
                    }

                    break;
                case XmlPullParser.END_TAG :
                    // 获取节点对象的名字
                    name = xmlPullParser.getName();
                    if (name.equalsIgnoreCase(XmlMessage.ROOT_TAG))
                    {
                        // Setting done stops the loop at the root end tag, so content after
                        // the root is ignored.
                        done = true;
                    }

                    break;
                default:
                    break;
            }

            eventType = xmlPullParser.next();
        }
    }
}
