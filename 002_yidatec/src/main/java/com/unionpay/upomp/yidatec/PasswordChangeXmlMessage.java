/*
 * Builds and reads the password-change exchange as XML. The constructor serializes the request
 * into a document, with both passwords run through BankCardBindHelper.encryptField. It passes the
 * text and the inherited encryptKey to buildSignature and keeps the result's bytes as requestBody,
 * then drops the serializer, writer and text. handleStream later pulls the reply and copies the
 * result code, result message and echoed elements into this object's fields until the root element
 * closes.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class PasswordChangeXmlMessage
  extends XmlMessage
{
  /**
   * These reply fields are filled only by handleStream; the constructor never sets them.
   */
  private String cardNo;
  private String extra;
  private String mobile;
  private String name;
  private String newPassword;
  private String oldPassword;
  private String remark;
  private XmlSerializer serializer;
  private StringWriter writer;
  private String xmlText;
  private String userId;
  
  public PasswordChangeXmlMessage(CommunicationListener listener, PasswordChangeRequest request)
  {
    super(listener);
    this.bodyType = Constants.BODY_TYPE_PASSWORD_UPDATE;
    this.serializer = Xml.newSerializer();
    this.writer = new StringWriter();
    try
    {
      this.serializer.setOutput(this.writer);
      // standalone=true is passed to the XML declaration, written in the inherited ENCODING.
      this.serializer.startDocument(ENCODING, Boolean.valueOf(true));
      // writeXml has to leave TAG_ROOT open, because the body below closes it without opening it.
      writeXml(this.serializer, REQUEST_PASSWORD_UPDATE);
      this.serializer.startTag("", TAG_ID);
      this.serializer.text(request.loginName);
      this.serializer.endTag("", TAG_ID);
      this.serializer.startTag("", TAG_BANK_CARD_NO);
      // The request's smsCode is the value written under TAG_BANK_CARD_NO.
      this.serializer.text(request.smsCode);
      this.serializer.endTag("", TAG_BANK_CARD_NO);
      this.serializer.startTag("", TAG_MOBILE_ECHO);
      this.serializer.text(request.mobileNumber);
      this.serializer.endTag("", TAG_MOBILE_ECHO);
      this.serializer.startTag("", TAG_OLD_PASSWORD);
      // Both passwords go through encryptField before reaching the serializer, so their raw values
      // are not written to the document.
      this.serializer.text(BankCardBindHelper.encryptField(request.oldPassword));
      this.serializer.endTag("", TAG_OLD_PASSWORD);
      this.serializer.startTag("", TAG_NEW_PASSWORD);
      this.serializer.text(BankCardBindHelper.encryptField(request.newPassword));
      this.serializer.endTag("", TAG_NEW_PASSWORD);
      // Remark, extra, result code and result message are sent as empty elements; handleStream
      // reads the same tags back from the reply.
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
      // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
      this.requestBody = BankCardBindHelper.buildSignature(this.xmlText, this.encryptKey).getBytes();
    }
    catch (Exception e)
    {
      // On any failure the trace is printed and construction continues, so requestBody is not
      // assigned by this constructor.
      e.printStackTrace();
    }
    if (this.writer != null) {
      this.writer.write("");
    }
    // Clearing these references leaves requestBody as the only copy of the built request held
    // here.
    this.xmlText = null;
    this.serializer = null;
    this.writer = null;
    try
    {
      // An interrupted sleep is swallowed and System.gc is then skipped.
      Thread.sleep(100L);
      System.gc();
    }
    catch (InterruptedException e) {}
  }
  
  @Override
  protected final void handleStream(InputStream in)
    throws XmlPullParserException, IOException
  {
    // Each known tag's text is read with nextText, which moves to the matching end tag. nextText
    // throws if that element holds a child element.
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(in, ENCODING);
    int eventType = parser.getEventType();
    boolean done = false;
    // The loop ends at END_DOCUMENT or once the root's end tag is seen, so content after the root
    // is not examined.
    while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
    {
      switch (eventType)
      {
      case XmlPullParser.START_TAG:
      {
        String str = parser.getName();
        // Tag names are compared case-insensitively. Unknown tags are passed over, but their
        // children still arrive as later events.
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
        else if (str.equalsIgnoreCase(TAG_BANK_CARD_NO))
        {
          this.cardNo = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_MOBILE_ECHO))
        {
          this.mobile = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_OLD_PASSWORD))
        {
          this.oldPassword = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_NEW_PASSWORD))
        {
          this.newPassword = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_REMARK))
        {
          this.remark = parser.nextText();
        }
        else if (str.equalsIgnoreCase(TAG_EXTRA))
        {
          this.extra = parser.nextText();
        }
        break;
      }
      case XmlPullParser.END_TAG:
        // Setting done stops the loop after one more parser.next call.
        if (parser.getName().equalsIgnoreCase(TAG_ROOT)) {
          done = true;
        }
        break;
      default:
        break;
      }
      eventType = parser.next();
    }
    // setInput(null) drops the parser's reference to the stream; the stream is not closed here.
    parser.setInput(null);
  }
}
