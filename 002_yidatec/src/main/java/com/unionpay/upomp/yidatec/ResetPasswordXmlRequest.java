/*
 * Builds the password-reset request body in the constructor and parses the reply. The user id, the
 * encrypted password and the verification code are written as XML under TYPE_RESET_PASSWORD, with
 * the email, token, order and result elements left empty. The text is then signed with encryptKey
 * into requestBody. Afterwards the constructor sets the password fields of the data object it was
 * given to null. handleStream fills the result code and message, plus the account, password and
 * cvv fields, from the response.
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
 * @brief 找回密码请求 xml请求
 */
public final class ResetPasswordXmlRequest extends XmlMessage
{
	private XmlSerializer serializer;
	private StringWriter writer;
	private String xmlText;
	
	/**
	 * Filled only by handleStream, from the response's account, password and CVV elements.
	 */
	private String account;
	private String password;
	private String cvv;
	
	public ResetPasswordXmlRequest(CommunicationListener listener, ResetPasswordData resetPasswordData)
	{
		super(listener);
		
		this.bodyType = Constants.BODY_TYPE_RESET_PASSWORD;//body类型为找回密码类型
	
		serializer = Xml.newSerializer();
		writer     = new StringWriter();
		try
		{
			serializer.setOutput(writer);
			serializer.startDocument(ENCODING, true);
			writeXml(serializer, XmlMessage.TYPE_RESET_PASSWORD);
			
			serializer.startTag("", TAG_ACCOUNT);
			serializer.text(resetPasswordData.userId);
			serializer.endTag("", TAG_ACCOUNT);
			
			//密码，已加密
			serializer.startTag("", TAG_PASSWORD);
			String encryptedPwd = BankCardBindHelper.encryptField(resetPasswordData.password);
			serializer.text(encryptedPwd);
			serializer.endTag("", TAG_PASSWORD);
			
			// The verification code travels in the CVV element and takes the same round trip from
			// default charset to ENCODING.
			serializer.startTag("", TAG_CVV);	
			serializer.text(new String(resetPasswordData.verifyCode.getBytes(), XmlMessage.ENCODING));
			serializer.endTag("", TAG_CVV);
			
			serializer.startTag("", TAG_EMAIL);	
			serializer.text("");
			serializer.endTag("", TAG_EMAIL);
			
			serializer.startTag("", TAG_TOKEN);	
			serializer.text("");
			serializer.endTag("", TAG_TOKEN);
			
			serializer.startTag("", TAG_ORDER);	
			serializer.text("");
			serializer.endTag("", TAG_ORDER);
			
			/** 请求结果码 */
			serializer.startTag("", TAG_RESULT_CODE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_CODE);
			
			/** 请求结果消息 */
			serializer.startTag("", TAG_RESULT_MESSAGE);
			serializer.text("");
			serializer.endTag("", TAG_RESULT_MESSAGE);
			
			serializer.endTag("", TAG_ROOT);	
			serializer.endDocument();
			xmlText = writer.toString();
			// requestBody is the default-charset bytes of the string buildSignature returns for
			// the XML and encryptKey. If an exception happens earlier in the try, it is left
			// unassigned here.
			requestBody = BankCardBindHelper.buildSignature(xmlText, encryptKey).getBytes();
		} catch (Exception e)
		{
			
		}
		if (writer != null)
			 writer.write("");
	        xmlText = null;
	        serializer = null;
	        writer = null;
	        
	      	// Here gc is requested before the 100 ms pause, so an interrupt only shortens the
	      	// pause.
	      	try
			{
	      		System.gc();
	    		Thread.sleep(100);
			} catch (InterruptedException e)
			{
			}
		// Sets the caller's password and newPassword to null even when serialization failed, so
		// the caller cannot read them after creating the request. newPassword is never written
		// into the XML.
		resetPasswordData.password = null;
		resetPasswordData.newPassword = null;
	}
	
	@Override
	protected final void handleStream(InputStream stream) throws XmlPullParserException, IOException
	{
		XmlPullParser parser = Xml.newPullParser();
		boolean end = false;
        parser.setInput(stream, ENCODING); 
        
        int event = parser.getEventType(); 
        
		// Stops at END_DOCUMENT or after the closing root tag. Tags match without regard to case,
		// and a repeated tag overwrites the earlier value.
		while (event != XmlPullParser.END_DOCUMENT && !end)
		{  
			String name = null;
							
			switch (event)
			{
				case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase(TAG_RESULT_CODE))
						{
							this.resultCode = parser.nextText();
						} else if (name.equalsIgnoreCase(TAG_RESULT_MESSAGE))
						{
							this.resultMessage = parser.nextText();
						} else if (name.equalsIgnoreCase(TAG_ACCOUNT))
						{
							this.account = parser.nextText();
						} else if (name.equalsIgnoreCase(TAG_PASSWORD))
						{
							this.password = parser.nextText();
						} else if (name.equalsIgnoreCase(TAG_CVV))
						{
							this.cvv = parser.nextText();
						}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase(TAG_ROOT))
					{
						end = true;
					}
					break;
			}
			event = parser.next();
		}
        parser.setInput(null); 
	}
}
