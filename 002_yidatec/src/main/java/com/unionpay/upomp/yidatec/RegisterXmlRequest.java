/*
 * Builds a signed registration request body when constructed, and parses the server's reply. The
 * constructor writes the RegisterData fields, plus token and order, as XML elements, encrypts only
 * the password, and signs the finished text with encryptKey into requestBody. It then drops its
 * serializer and writer. handleStream reads the response, copies the result code and message into
 * the inherited fields, and stops at the closing root tag. Several fields keep the values that
 * were sent so the response can be checked against them.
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
 * @brief 注册请求类.
 */
public final class RegisterXmlRequest extends XmlMessage {
	
	/**
	 * These three are used only while the constructor runs, and it sets all of them to null before
	 * returning, whether or not serialization succeeded.
	 */
	private XmlSerializer serializer;
	private StringWriter writer;
	private String xmlText;
	
	/**
	 * Copies of values written into the request, set during construction. handleStream compares
	 * the response's name, ID number, email and card elements against them.
	 */
	private String name;
	private String idNumber;
	private String phone;
	private String email;
	private String card;
	
	/**
	 * @brief 构造函数
	 * @param listener 通信回调接口
	 * @param data XML数据
	 * @param token 令牌
	 * @param order 中间层订单号
	 */
	public RegisterXmlRequest(CommunicationListener listener, RegisterData data, String token, String order)
	{
		super(listener);
		
		this.bodyType = Constants.BODY_TYPE_REGISTER;
		
		serializer = Xml.newSerializer();
	    writer     = new StringWriter();
	    
	    try{
	    	serializer.setOutput(writer);
	    	serializer.startDocument(ENCODING, true);
	    	// writeXml gets the serializer and TYPE_REGISTER before any register-specific element
	    	// is written, so whatever it writes comes first inside the document.
	    	writeXml(serializer, XmlMessage.TYPE_REGISTER);
	    	
			/* 用户名 */
	    	serializer.startTag("", TAG_NAME);
	    	// The name element and the name field both take data.idType.
	    	name = data.idType;			//cache for verification
	    	serializer.text(data.idType);
	    	serializer.endTag("", TAG_NAME); 
	    	
			/* 密码，已加密 */
	    	serializer.startTag("", TAG_PIN);	//pin
	    	// The password is the only value passed through encryptField before it is written.
	    	String encryptedPwd = BankCardBindHelper.encryptField(data.password);
	    	serializer.text(encryptedPwd);
	    	serializer.endTag("", TAG_PIN); 
	    	
			/* 身份证号 */
	    	serializer.startTag("", TAG_ID_NUMBER);
	    	idNumber = data.idNumber;	//cache
	    	serializer.text(data.idNumber);
	    	serializer.endTag("", TAG_ID_NUMBER); 
	    	
			/* 电话 */
	    	serializer.startTag("", TAG_PHONE);
	    	phone = data.phone;			//cache
	    	serializer.text(data.phone);
	    	serializer.endTag("", TAG_PHONE); 
	    	
			/* 地址 */
	    	serializer.startTag("", TAG_ADDRESS);
	    	serializer.text(data.address);
	    	serializer.endTag("", TAG_ADDRESS); 
	    	
			/* 邮箱 */
	    	serializer.startTag("", TAG_EMAIL);
	    	email = data.email;			//cache
	    	serializer.text(data.email);
	    	serializer.endTag("", TAG_EMAIL); 
	    	
			/* 银行卡号 */
	    	serializer.startTag("", TAG_CARD);
	    	card = data.cardType;			//cache
	    	// getBytes uses the platform default charset and the bytes are decoded with ENCODING,
	    	// so the text stays the same when the two charsets match. Expiry and cvv below go
	    	// through the same round trip.
	    	serializer.text(new String(data.cardType.getBytes(), XmlMessage.ENCODING));
	    	serializer.endTag("", TAG_CARD); 
	    	
			/* 有效期 */
	    	serializer.startTag("", TAG_EXPIRY);
	    	serializer.text(new String(data.expiry.getBytes(), XmlMessage.ENCODING));
	    	serializer.endTag("", TAG_EXPIRY); 
	    	
			/* 安全码 */
	    	serializer.startTag("", TAG_CVV);
	    	serializer.text(new String(data.cvv.getBytes(), XmlMessage.ENCODING));
	    	serializer.endTag("", TAG_CVV); 
	    	
			/* 令牌 */
	    	serializer.startTag("", TAG_TOKEN);
	    	serializer.text(token);
	    	serializer.endTag("", TAG_TOKEN); 
	    	
			/* 中间层订单号 */
	    	serializer.startTag("", TAG_ORDER);
	    	serializer.text(order);
	    	serializer.endTag("", TAG_ORDER); 
	    	
			/* 请求结果码 */
	    	serializer.startTag("", TAG_RESULT_CODE);
	    	// Result code and message are sent as empty elements; handleStream reads their values
	    	// back from the response.
	    	serializer.text("");
	    	serializer.endTag("", TAG_RESULT_CODE); 
	    	
			/* 请求结果消息 */
	    	serializer.startTag("", TAG_RESULT_MESSAGE);
	    	serializer.text("");
	    	serializer.endTag("", TAG_RESULT_MESSAGE); 
	    	
	    	// Closes the root element. No startTag for it appears in this constructor, so writeXml
	    	// must have opened it.
	    	serializer.endTag("", TAG_ROOT);
			
	    	serializer.endDocument();
	    	
	    	xmlText = writer.toString();
	                        
			/* 对请求进行签名 */
			String requestText = xmlText;
			// The finished XML and encryptKey go to buildSignature, and requestBody holds the
			// bytes of the returned string in the platform default charset.
			String signature = BankCardBindHelper.buildSignature(requestText, encryptKey);
			requestBody = signature.getBytes();
			
	    }
	      catch (Exception e)
	      {
	      }
	      // This runs whether or not the try threw. An exception skips every later serialization
	      // step and leaves requestBody unassigned by this constructor.
	      if (writer != null)
	      	writer.write("");
	      xmlText = null;
	      serializer = null;
	      writer = null;
	      
	      try
	      {
	      	// Pauses the constructing thread about 100 ms and then asks for garbage collection. An
	      	// InterruptedException ends the pause, and the gc call is then skipped.
	      	Thread.sleep(100);
	      	System.gc();
	      } catch (InterruptedException e)
	      {
	      }
	}
	
	/**
	 * @brief 分析响应流
	 * @param data 响应流数据
	 */
	@Override
	protected final void handleStream(InputStream data) throws XmlPullParserException, IOException
	{
		// Reads the reply with a pull parser in ENCODING; only START_TAG and END_TAG events are
		// looked at.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(data, ENCODING);
		boolean end = false;
		int event   = parser.getEventType();
		
		// The loop ends at END_DOCUMENT or right after the closing root tag, so anything after the
		// root element is never read.
		while (event != XmlPullParser.END_DOCUMENT && !end)
		{
			String name = null;
			
			switch (event)
			{
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Tag names match without regard to case. nextText returns the element's text
					// and leaves the parser on its END_TAG, which parser.next() below steps past.
					// If a tag repeats, the last value wins.
					if (name.equalsIgnoreCase(TAG_RESULT_CODE))
					{
						this.resultCode = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_RESULT_MESSAGE))
					{
						this.resultMessage = parser.nextText();
					} else if (name.equalsIgnoreCase(TAG_CARD))
					{
						String responseCard = parser.nextText();
						// Card, name, ID number and email are reassigned only when the response
						// text equals the value sent, so a different or missing value leaves the
						// sent value in place.
						if(null != responseCard && responseCard.equals(this.card))
						{
							this.card = responseCard;
						}
					} else if (name.equalsIgnoreCase(TAG_NAME))
					{
						String responseName = parser.nextText();
						if(null != responseName && responseName.equals(this.name))
						{
							this.name = responseName;
						}
					} else if (name.equalsIgnoreCase(TAG_ID_NUMBER))
					{
						String id = parser.nextText();
						if(null != id && id.equals(this.idNumber))
						{
							this.idNumber = id;
						}
					} else if (name.equalsIgnoreCase(TAG_EMAIL))
					{
						String email = parser.nextText();
						if(null != email && email.equals(this.email))
						{
							this.email = email;
						}
					} else if (name.equalsIgnoreCase(TAG_TOKEN))
					{
						String token = parser.nextText();
						if(null != token && token.equals(null))
						{
							
						}
					} else if (name.equalsIgnoreCase(TAG_ORDER))
					{
						String order = parser.nextText();
						if(null != order && order.equals(null))
						{
							
						}
					}
				break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if(name.equalsIgnoreCase(TAG_ROOT))
					{
						end = true;
					}
				break;
			}
			event = parser.next();
		}
		// Clears the parser's input. This method does not close the stream, which stays with the
		// caller.
		parser.setInput(null);
	}
}
