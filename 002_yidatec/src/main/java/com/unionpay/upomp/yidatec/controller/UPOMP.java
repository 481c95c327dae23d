/*
 * Builds an XML string describing the current order, using fields read from SplashActivity's order
 * info. The fields go under a root tag that carries one attribute, as ten child elements in a
 * fixed order. Whatever happens, it then resets the session through
 * ActivityController.resetSession and clears the order info. Calling it therefore ends the current
 * order's session, so it belongs after payment work is done. If any step throws, it returns an
 * empty string instead of partial XML.
 */
package com.unionpay.upomp.yidatec.controller;

import android.util.Xml;

import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UPOMP {
    public static String getPayResult() {
        // xml stays empty unless every serializer step succeeds. The catch returns an empty
        // string, and the finally block still runs before either return.
        String xml = "";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            // Add document information and start the document
            serializer.setOutput(writer);
            // The second argument marks the document as standalone in its XML declaration.
            serializer.startDocument(XmlMessage.ENCODING, true);

            serializer.startTag("", XmlMessage.TAG_ROOT);
            serializer.attribute("", XmlMessage.ATTR_SESSION, Base64.decodeString("VXBQYXkuUnNw"));

            serializer.startTag("", XmlMessage.TAG_TRANSACTION_ID);
            // getOrderInfo is called afresh for each field. A null order info throws
            // NullPointerException here, which the catch turns into an empty result.
            serializer.text(SplashActivity.getOrderInfo().orderId);
            serializer.endTag("", XmlMessage.TAG_TRANSACTION_ID);

            serializer.startTag("", XmlMessage.TAG_MERCHANT_NAME);
            serializer.text(SplashActivity.getOrderInfo().merchantName);
            serializer.endTag("", XmlMessage.TAG_MERCHANT_NAME);

            serializer.startTag("", XmlMessage.TAG_MERCHANT_ORDER_NO);
            serializer.text(SplashActivity.getOrderInfo().merchantOrderId);
            serializer.endTag("", XmlMessage.TAG_MERCHANT_ORDER_NO);

            serializer.startTag("", XmlMessage.TAG_AMOUNT);
            serializer.text(SplashActivity.getOrderInfo().amount);
            serializer.endTag("", XmlMessage.TAG_AMOUNT);

            serializer.startTag("", XmlMessage.TAG_CURRENCY);
            serializer.text(SplashActivity.getOrderInfo().currency);
            serializer.endTag("", XmlMessage.TAG_CURRENCY);

            serializer.startTag("", XmlMessage.TAG_PAYER_NAME);
            serializer.text(SplashActivity.getOrderInfo().payerName);
            serializer.endTag("", XmlMessage.TAG_PAYER_NAME);

            serializer.startTag("", XmlMessage.TAG_PAYER_PHONE);
            serializer.text(SplashActivity.getOrderInfo().payerPhone);
            serializer.endTag("", XmlMessage.TAG_PAYER_PHONE);

            serializer.startTag("", XmlMessage.TAG_BANK_CODE);
            serializer.text(SplashActivity.getOrderInfo().bankCode);
            serializer.endTag("", XmlMessage.TAG_BANK_CODE);

            serializer.startTag("", XmlMessage.TAG_CARD_TYPE);
            serializer.text(SplashActivity.getOrderInfo().cardType);
            serializer.endTag("", XmlMessage.TAG_CARD_TYPE);

            serializer.startTag("", XmlMessage.TAG_REMARK);
            serializer.text(SplashActivity.getOrderInfo().remark);
            serializer.endTag("", XmlMessage.TAG_REMARK);

            serializer.endTag("", XmlMessage.TAG_ROOT);
            serializer.endDocument();

            // The writer holds the complete document only after endDocument has closed the open
            // tags and flushed the serializer.
            xml = writer.toString();

        } catch (Exception e) {
            return "";
        } finally {
            // The finally block runs on success and on failure alike. The session and order info
            // are therefore cleared even when an empty string is returned.
            ActivityController.resetSession();
            SplashActivity.clearOrderInfo();
        }

        return xml;
    }
}
