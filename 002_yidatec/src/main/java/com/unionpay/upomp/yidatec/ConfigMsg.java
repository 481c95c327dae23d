/*
 * Builds and parses the configuration exchange. The constructor writes a request whose param
 * element carries the shared response parser's retCode and whose order element carries the current
 * merchant order id. It then signs that XML with encryptKey into requestBody. handleStream reads
 * the reply and keeps what it finds in shared places: the session id in the static
 * XmlMessage.sessionId, a processed keyboard value in SessionStore preferences, and any data
 * payload both as a saved key and as new input to the shared response parser. hasUpdate only means
 * something after handleStream has run.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 配置消息
 */
public final class ConfigMsg extends XmlMessage {
    /**
     * 更新标志
     */
    public boolean hasUpdate = false;

    public ConfigMsg(CommunicationListener listener) {
        super(listener);
        hasUpdate = false;

        // 设置类型
        bodyType = Constants.BODY_TYPE_CONFIG;

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);
            serializer.startDocument(XmlMessage.encoding, true);
            // No start tag for TAG_ROOT is written in this constructor, yet TAG_ROOT is closed
            // before endDocument, so this call has to leave the root element open.
            writeXml(serializer, XmlMessage.ROOT_CONFIG);
            serializer.startTag("", XmlMessage.TAG_PARAM);

            ConfigParser store = ActivityController.getResponseParser();
            // When the shared parser reports it has parsed but holds an empty retCode, it is
            // parsed again with an empty input before retCode is written as the param text.
            if (store.parsed && store.retCode.equals("")) {
                store.parse("");
            }
            serializer.text(store.retCode);
            serializer.endTag("", XmlMessage.TAG_PARAM);

            serializer.startTag("", XmlMessage.TAG_SESSION);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_SESSION);

            serializer.startTag("", XmlMessage.TAG_ORDER_NO);
            // The order number is read from the static order info held by SplashActivity, so that
            // info must be set before a ConfigMsg is built.
            serializer.text(SplashActivity.getOrderInfo().merchantOrderId);
            serializer.endTag("", XmlMessage.TAG_ORDER_NO);

            serializer.startTag("", XmlMessage.TAG_DATA);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_DATA);

            serializer.startTag("", XmlMessage.TAG_SIGN);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_SIGN);

            serializer.startTag("", XmlMessage.TAG_EXT1);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_EXT1);

            serializer.startTag("", XmlMessage.TAG_EXT2);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_EXT2);

            serializer.startTag("", XmlMessage.TAG_RESULT_CODE);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_RESULT_CODE);

            serializer.startTag("", XmlMessage.TAG_RESULT_MSG);
            serializer.text("");
            serializer.endTag("", XmlMessage.TAG_RESULT_MSG);

            serializer.endTag("", XmlMessage.TAG_ROOT);
            serializer.endDocument();

            // 生成xml
            String xml = writer.toString();

            // The signed form of the XML, not the raw text, becomes the request bytes. Because the
            // catch block below is empty, an exception in any earlier step skips this assignment.
            requestBody = BankCardBindHelper.buildSignature(xml, encryptKey).getBytes();
        } catch (Exception e) {
        }
    }

    /**
     * 处理XML内容
     * 
     * @param inputStream
     *            收到的xml流
     */
    @Override
    protected final void handleStream(InputStream inputStream) throws Exception {
        XmlPullParser xpp = Xml.newPullParser();

        xpp.setInput(inputStream, XmlMessage.encoding);

        int eventType = xpp.getEventType();

        boolean done = false;

        String keyboard = null;

        // The loop stops at END_DOCUMENT or as soon as the root's end tag sets done, so nothing
        // after the root element is read.
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            String tagName = null;
            switch (eventType) {
            case XmlPullParser.START_TAG:
                tagName = xpp.getName();
                if (tagName.equalsIgnoreCase(XmlMessage.TAG_SESSION)) {
                    // nextText consumes the element's text and leaves the parser on its end tag,
                    // so the next() at the bottom of the loop moves past the whole element.
                    XmlMessage.sessionId = xpp.nextText();
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_RESULT_CODE)) {
                    resultCode = xpp.nextText();
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_RESULT_MSG)) {
                    resultMessage = xpp.nextText();
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_ROOT)) {
                    // The keyboard value is an attribute of the root element itself, so it is read
                    // when the root start tag is met, before any child element.
                    XmlMessage.keyboardImage = xpp.getAttributeValue(null,
                            XmlMessage.ATTR_KEYBOARD);

                    // Only a non-null, non-empty attribute triggers the lookup, so a reply without
                    // it leaves the stored preference unchanged.
                    if ((XmlMessage.keyboardImage != null)
                            && (!XmlMessage.keyboardImage.equals(""))) {
                        // The bytes of the bundled image resource are passed together with the
                        // attribute to SCHK.getJniVString. That result is Base64-encoded and then
                        // stored under ATTR_KEYBOARD.
                        byte[] data = ResourceLoader
                                .readResourceBytes("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png");

                        keyboard = SCHK.getJniVString(data,
                                XmlMessage.keyboardImage);

                        String encoded = Base64.encodeString(keyboard);

                        SessionStore.putPreference(XmlMessage.ATTR_KEYBOARD,
                                encoded);
                    }
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_PARAM)) {
                    // 参数节点不作处理
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_DATA)) {
                    String data = xpp.nextText();

                    // An empty data element leaves hasUpdate false and changes nothing that is
                    // stored.
                    if (!data.equals("")) {
                        hasUpdate = true;
                        String r = Base64.decodeString(data);
                        // The saved key is encryptKey followed directly by the decoded data. For
                        // example, an encryptKey of "K" and decoded text "abc" store "Kabc".
                        String key = new StringBuilder(
                                String.valueOf(encryptKey)).append(r)
                                .toString();

                        SessionStore.saveKey(key);

                        // The same decoded text is fed to the shared response parser, the one
                        // whose retCode the constructor sends in the next config request.
                        ActivityController.getResponseParser().parse(r);
                    }
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_SIGN)) {
                    // The signature text is consumed and discarded.
                    xpp.nextText();
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT1)) {
                    // 忽略
                } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_EXT2)) {
                    // 忽略
                } else if (tagName
                        .equalsIgnoreCase(XmlMessage.TAG_ORDER_NUMBER)) {
                    // 忽略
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
