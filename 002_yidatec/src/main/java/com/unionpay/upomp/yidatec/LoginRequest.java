/*
 * Builds the login request XML and parses its reply. The constructor writes the fields in a fixed
 * order, encrypts the password with BankCardBindHelper, signs the finished document with
 * encryptKey and keeps only the signed bytes in requestBody. Any exception during building is
 * swallowed, which leaves requestBody as it was. handleStream later reads the reply and copies
 * into the public fields the result code, message, user name, email and mobile, plus the user id
 * when it matches the one sent. LoginTask then hands this same object to its listener, which reads
 * those fields.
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
 * pay请求xml打包与解析器
 *
 * @category 加载与交易
 *
 */
public final class LoginRequest extends XmlMessage
{
	/**
	 * 用户标识
	 */
    public String userId;
    /**
     * 用户姓名
     */
    public String userName;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 邮箱
     */
    public String email;

    /**
     * xml, serializer and writer are fields only so that the constructor can null them once
     * requestBody has been built.
     */
    private String xml;

    private XmlSerializer serializer;
    /**
     * Copied into the inherited bodyType at the start of the constructor.
     */
    private String defaultValue = Constants.PAY_APPLICATION;

    private StringWriter writer;

    /**
     * pay 请求打包构造器
     * @param taskListener 通信监听器
     * @param userId 用户标识
     * @param password 密码
     * @param validateCode 验证码
     * @param mobile 手机号
     * @param functionType 功能类型
     * @param endToEndKey 端到端密钥
     */
    public LoginRequest(CommunicationListener taskListener, String userId, 
    							 String password, 
    							 String validateCode, 
    							 String mobile, 
    							 String functionType, 
    							 String endToEndKey)
    {
        super(taskListener);
        bodyType = defaultValue;

        serializer = Xml.newSerializer();
        writer = new StringWriter();
        try
        {
            // Output goes to the in-memory writer, so the whole document is available as a String
            // once endDocument returns.
            serializer.setOutput(writer);

            // Writes the XML declaration with the ENCODING constant and standalone set to true.
            serializer.startDocument(ENCODING, new Boolean(
                    true));
            //注意元素属性顺序
            writeXml(serializer, XmlMessage.ROOT_LOGIN);
            //用户标识
            serializer.startTag("", LoginRequest.TAG_USER_ID);
            // The sent userId is kept so the parsed response can be compared against it.
            this.userId = userId;
            serializer.text(userId);
            serializer.endTag("", LoginRequest.TAG_USER_ID);

            //密码信封
            serializer.startTag("", TAG_PASSWORD);
            // The password reaches the XML only as the output of encryptField, never as
            // given.
            serializer.text(BankCardBindHelper.encryptField(password));
            serializer.endTag("", TAG_PASSWORD);

            //验证码
            serializer.startTag("", TAG_VALIDATE_CODE);
            // The code is written as given, without the encryption applied to the password.
            serializer.text(validateCode);
            serializer.endTag("", TAG_VALIDATE_CODE);

            
            //手机号码
            serializer.startTag("", LoginRequest.TAG_MOBILE);
            serializer.text(mobile);
            serializer.endTag("", LoginRequest.TAG_MOBILE);

            //邮箱
            serializer.startTag("", LoginRequest.TAG_EMAIL);
            // Email and user name are sent empty. handleStream fills them from the response.
            serializer.text("");
            serializer.endTag("", LoginRequest.TAG_EMAIL);

            //用户姓名
            serializer.startTag("", LoginRequest.TAG_USER_NAME);
            serializer.text("");
            serializer.endTag("", LoginRequest.TAG_USER_NAME);

            //功能类型
            serializer.startTag("", TAG_FUNCTION_TYPE);
            serializer.text(functionType);
            serializer.endTag("", TAG_FUNCTION_TYPE);

            //端到端密钥
            serializer.startTag("", LoginRequest.TAG_END_TO_END_KEY);
            serializer.text(endToEndKey);
            serializer.endTag("", LoginRequest.TAG_END_TO_END_KEY);
            
            //结果码
            serializer.startTag("", LoginRequest.TAG_RESULT_CODE);
            // Result code and message go out as empty elements. The reply's values reach
            // resultCode and resultMessage through handleStream.
            serializer.text("");
            serializer.endTag("", LoginRequest.TAG_RESULT_CODE);

            //结果信息
            serializer.startTag("", LoginRequest.TAG_RESULT_MESSAGE);
            serializer.text("");
            serializer.endTag("", LoginRequest.TAG_RESULT_MESSAGE);

            serializer.endTag("", XmlMessage.ROOT_TAG);

            serializer.endDocument();
            // xml holds the document text, with the password already encrypted, only until the
            // signing step below.
            xml = writer.toString();
            // The complete document is signed with encryptKey before being stored as request
            // bytes.
            requestBody = BankCardBindHelper.buildSignature(xml, encryptKey).getBytes();
        }catch (Exception ignored){}

        // 清除明文请求数据后尝试回收内存
        if (writer != null)
        {
            writer.write("");
        }

        // After these are dropped, requestBody is the only copy of the serialized request that
        // this object holds.
        xml = null;
        serializer = null;
        writer = null;
        try
        {
            // If the sleep is interrupted, the exception is swallowed and System.gc() is not
            // called.
            Thread.sleep(100);
            // The 100 ms sleep and the collection request run on whichever thread calls the
            // constructor, which in LoginTask is the thread calling start.
            System.gc();
        }catch (InterruptedException ignored){}
    }

    @Override
    protected final void handleStream(InputStream stream) throws XmlPullParserException, IOException
    {
        // Reads until the root end tag or the end of the document. Only the result code, result
        // message, user name, user id, mobile and email are stored.
        XmlPullParser xmlPullParser = Xml.newPullParser();

        // The reply is decoded with ENCODING, the same charset declared when the request was
        // written.
        xmlPullParser.setInput(stream, XmlMessage.ENCODING);

        int eventType;
        String name;
        String value;

        // done is the only early exit. Without a root end tag the loop runs on to END_DOCUMENT.
        boolean done = false;

        eventType = xmlPullParser.getEventType();
        while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
        {
            switch (eventType)
            {
                // Tag names are compared case-insensitively, so a reply's tag matches whatever its
                // letter case.
                case XmlPullParser.START_TAG :
                    // 获取节点对象的名字
                    name = xmlPullParser.getName();
                    if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_CODE))
                    {
                        // An element that holds child elements instead of text makes nextText
                        // throw XmlPullParserException, which propagates to the caller.
                        value = xmlPullParser.nextText();
                        resultCode = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_MESSAGE))
                    {
                        value = xmlPullParser.nextText();
                        resultMessage = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_USER_NAME))
                    {
                        value = xmlPullParser.nextText();
                        userName = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_USER_ID))
                    {// 取值，保存并校验
                        // The reply's user id is assigned only when it equals the id that was
                        // sent. If "a1" was sent, a reply of "a1" keeps "a1" and a reply of "b2"
                        // also leaves "a1".
                        value = xmlPullParser.nextText();
                        if (null != value && value.equals(userId))
                        {
                            userId = value;
                        }
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_MOBILE))
                    {// 取值，保存并校验
                        // mobile ends up with the reply's text whether or not it matches the
                        // stored value.
                        value = xmlPullParser.nextText();
                        if (null != value && value.equals(mobile))
                        {
                            mobile = value;
                        }
                        mobile = value;
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_EMAIL))
                    {
                        email = xmlPullParser.nextText();
                    }else if (name.equalsIgnoreCase(LoginRequest.TAG_FUNCTION_TYPE))
                    {
                        // The function type and key text are consumed from the reply and not
                        // stored.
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
                    name = xmlPullParser.getName();
                    if (name.equalsIgnoreCase(XmlMessage.ROOT_TAG))
                    {
                        // Setting done stops the loop at the root end tag, so nothing after
                        // the root is parsed.
                        done = true;
                    }

                    break;
                default:
                    break;
            }

            // nextText leaves the parser on an element's own end tag, so this next() steps past
            // it. Only end tags reached here, such as the root's, fall into the END_TAG case.
            eventType = xmlPullParser.next();
        }

        // The parser drops its reference to the input once the loop has stopped.
        xmlPullParser.setInput(null);
    }
}
