/*
 * Builds and reads the mobile-number update exchange as XML. The constructor serializes the
 * request fields, with the password run through BankCardBindHelper.encryptField. It passes the
 * text and the inherited encryptKey to buildSignature and keeps the resulting bytes as
 * requestBody, then releases the serializer, writer and text. handleStream later reads the reply
 * into this object's fields, and only phone is public.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class UpdateInfoXmlMessage
  extends XmlMessage
{
  /**
   * phone is the only reply field visible outside the class; it stays null until handleStream sees
   * TAG_PHONE.
   */
  public String phone;
  private String userId;
  private String password;
  private String name;
  private String cardNo;
  private String echoedMobile;
  private XmlSerializer serializer;
  private StringWriter writer;
  private String xmlText;
  
  public UpdateInfoXmlMessage(CommunicationListener listener, PasswordChangeRequest request)
  {
    super(listener);
    this.bodyType = Constants.BODY_TYPE_INFO_UPDATE;
    this.serializer = Xml.newSerializer();
    this.writer = new StringWriter();
    try
    {
      this.serializer.setOutput(this.writer);
      this.serializer.startDocument(ENCODING, Boolean.valueOf(true));
      // writeXml must leave TAG_ROOT open, since the body closes it without opening it.
      writeXml(this.serializer, XmlMessage.REQUEST_INFO_UPDATE);
      this.serializer.startTag("", TAG_ID);
      // request.mobile fills TAG_ID, and smsCode below fills TAG_CARD_NO.
      this.serializer.text(request.mobile);
      this.serializer.endTag("", TAG_ID);
      this.serializer.startTag("", TAG_PASSWORD);
      this.serializer.text(BankCardBindHelper.encryptField(request.password));
      this.serializer.endTag("", TAG_PASSWORD);
      this.serializer.startTag("", TAG_CARD_NO);
      this.serializer.text(request.smsCode);
      this.serializer.endTag("", TAG_CARD_NO);
      this.serializer.startTag("", TAG_PHONE);
      // newMobile is written under TAG_PHONE and confirmMobile under TAG_MOBILE; the reply is
      // checked for TAG_MOBILE_ECHO instead.
      this.serializer.text(request.newMobile);
      this.serializer.endTag("", TAG_PHONE);
      this.serializer.startTag("", TAG_MOBILE);
      this.serializer.text(request.confirmMobile);
      this.serializer.endTag("", TAG_MOBILE);
      this.serializer.startTag("", TAG_REMARK);
      this.serializer.text("");
      this.serializer.endTag("", TAG_REMARK);
      this.serializer.startTag("", TAG_EXTRA);
      this.serializer.text("");
      this.serializer.endTag("", TAG_EXTRA);
      this.serializer.startTag("", TAG_RESULT_CODE);
      this.serializer.text("");
      this.serializer.endTag("", TAG_RESULT_CODE);
      this.serializer.startTag("", TAG_RESULT_MSG);
      this.serializer.text("");
      this.serializer.endTag("", TAG_RESULT_MSG);
      this.serializer.endTag("", TAG_ROOT);
      this.serializer.endDocument();
      this.xmlText = this.writer.toString();
      // getBytes() encodes with the platform default charset, UTF-8 on Android.
      this.requestBody = BankCardBindHelper.buildSignature(this.xmlText, this.encryptKey).getBytes();
    }
    catch (Exception e) {}
    if (this.writer != null) {
      this.writer.write("");
    }
    // After this, requestBody is the only copy of the request this object holds.
    this.xmlText = null;
    this.serializer = null;
    this.writer = null;
    try
    {
      // An interrupted sleep is ignored, and the gc call is then skipped.
      Thread.sleep(100L);
      System.gc();
    }
    catch (InterruptedException e) {}
  }
  
  @Override
  protected final void handleStream(InputStream in)
    throws XmlPullParserException, IOException
  {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(in, ENCODING);
    int eventType = parser.getEventType();
    boolean done = false;
    while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
    {
      switch (eventType)
      {
      case XmlPullParser.START_TAG:
      {
        String str = parser.getName();
        // Matching is case-insensitive. nextText reads each known element's text and throws if
        // that element contains a child element.
        if (str.equalsIgnoreCase(TAG_RESULT_CODE))
        {
          this.resultCode = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_RESULT_MSG))
        {
          this.resultMessage = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_NAME))
        {
          this.name = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_ID))
        {
          this.userId = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_PASSWORD))
        {
          this.password = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_CARD_NO))
        {
          this.cardNo = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_PHONE))
        {
          this.phone = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_MOBILE_ECHO))
        {
          // The echoed mobile comes from TAG_MOBILE_ECHO, not from the TAG_MOBILE tag the request
          // sent.
          this.echoedMobile = parser.nextText();
        }
        break;
      }
      case XmlPullParser.END_TAG:
        // Closing the root sets done, so the loop exits after one more parser.next call.
        if (parser.getName().equalsIgnoreCase(TAG_ROOT)) {
          done = true;
        }
        break;
      default:
        break;
      }
      eventType = parser.next();
    }
    // This releases the parser's hold on the stream without closing the stream.
    parser.setInput(null);
  }
}
