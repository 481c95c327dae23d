/*
 * Builds and reads the security-question message of the password reset. The constructor serializes
 * the form into XML under the verify-account header, signs the text with encryptKey and stores the
 * result in requestBody. After the message is sent, handleStream fills resultCode, resultMessage,
 * code, token, question and answer from the reply.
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
 * 安全问题xml打包器与解析器
 *
 * @category 用户管理
 *
 */
public final class SecurityQuestionRequest extends XmlMessage
{
    /**
     * 银行卡序号
     */
	public String code;
	
	
	/**
	 * 手机号
	 */
	public String token;
	/**
	 * 安全问题答案
	 */
	public String answer;
	
	/**
	 * 用户标识（请求中的账号）
	 */
	public String accountId;
	
	/**
	 * 安全问题
	 */
	private String question;

	/**
	 * Xml打包器，通过传入的CommunicationListener 和 所需信息，进行打包
	 * @param taskListener 通信监听器
	 * @param resetPasswordData 安全问题打包所需信息
	 */
	public SecurityQuestionRequest(CommunicationListener taskListener,
			ResetPasswordData resetPasswordData)
	{
		super(taskListener);
		bodyType = Constants.CARD_INFO_APPLICATION;
		// accountId is copied from the form before any XML is written, so it is set even if the
		// build later throws.
		accountId = resetPasswordData.account;
		// Each message gets its own serializer and writer, so no output is shared between
		// requests.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try{
			xmlSerializer.setOutput(writer);
			// The whole request is built here. The text written below is what gets signed, so
			// changing the element order or content changes the signed text.
			xmlSerializer.startDocument(ENCODING, new Boolean(true));

			//数据包头--公用属性--------------------------------------------------------------
			writeXml(xmlSerializer, XmlMessage.ROOT_VERIFY_ACCOUNT);
			//用户标识
			xmlSerializer.startTag("", LoginRequest.TAG_USER_ID);
			xmlSerializer.text(resetPasswordData.account);
			xmlSerializer.endTag("", LoginRequest.TAG_USER_ID);

			//手机号码
			xmlSerializer.startTag("", LoginRequest.TAG_MOBILE);
			xmlSerializer.text(resetPasswordData.mobile);
			xmlSerializer.endTag("", LoginRequest.TAG_MOBILE);

			//卡序号
			xmlSerializer.startTag("", TAG_CARD_INDEX);
			// The card index element is written from the form's reserved field, while code goes
			// into the validate-code element.
			xmlSerializer.text(resetPasswordData.reserved);
			xmlSerializer.endTag("", TAG_CARD_INDEX);

			//安全问题答案
			xmlSerializer.startTag("", TAG_ANSWER);
			xmlSerializer.text(resetPasswordData.answer);
			xmlSerializer.endTag("", TAG_ANSWER);

			//验证码
			xmlSerializer.startTag("", TAG_VALIDATE_CODE);
			xmlSerializer.text(resetPasswordData.code);
			xmlSerializer.endTag("", TAG_VALIDATE_CODE);

			//功能类型
			xmlSerializer.startTag("", TAG_FUNCTION_TYPE);
			// Function type, end-to-end key, result code and result message are written as empty
			// elements, so the request still carries every field.
			xmlSerializer.text("");
			xmlSerializer.endTag("", TAG_FUNCTION_TYPE);

			//端到端密钥
			xmlSerializer.startTag("", LoginRequest.TAG_END_TO_END_KEY);
			xmlSerializer.text("");
			xmlSerializer.endTag("", LoginRequest.TAG_END_TO_END_KEY);
			
			//结果码
			xmlSerializer.startTag("", TAG_RESULT_CODE);
			xmlSerializer.text("");
			xmlSerializer.endTag("", TAG_RESULT_CODE);

			//结果信息
			xmlSerializer.startTag("", TAG_RESULT_MESSAGE);
			xmlSerializer.text("");
			xmlSerializer.endTag("", TAG_RESULT_MESSAGE);
			
			// The root start tag is not written in this method, so it has to come from the header
			// written by writeXml. Otherwise endTag throws.
			xmlSerializer.endTag("", XmlMessage.ROOT_TAG);

			// If any step up to and including the signing throws, the empty catch drops the
			// exception and this constructor leaves requestBody unassigned.
			xmlSerializer.endDocument();
			// The finished document is signed with encryptKey, and requestBody holds the bytes of
			// the signed string.
			requestBody = BankCardBindHelper.buildSignature(writer.toString(), encryptKey)
					.getBytes();
		}catch (Exception e){}
	}

	/**
	 * xml解析器
	 * @param stream 传入的待解析数据流
	 */
	@Override
	protected final void handleStream(InputStream stream) throws XmlPullParserException, IOException
	{
		// Reads until the root end tag or the end of the document. Tag names are compared without
		// regard to case, and tags not listed below are skipped.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		// The reply stream is decoded with the same ENCODING as the request.
		xmlPullParser.setInput(stream, XmlMessage.ENCODING);

		int eventType;
		String name;

		boolean isNotEnd = false;

		// The parser starts at START_DOCUMENT, which no case handles, so the first next() moves on
		// to the first real event.
		eventType = xmlPullParser.getEventType();
		// An END_DOCUMENT without a root end tag also ends the loop, keeping whatever fields were
		// read so far.
		while ((eventType != XmlPullParser.END_DOCUMENT) && !isNotEnd)
		{
			switch (eventType)
			{
				case XmlPullParser.START_TAG :
					name = xmlPullParser.getName();
					// Example: for a reply with a result code element holding 00 and a question
					// element, this branch stores 00 in resultCode, the question branch stores the
					// question text, and any other element, the root included, matches no branch.
					if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_CODE))
					{
						// nextText leaves the parser on the end tag, so the next() at the bottom
						// of the loop steps past it.
						resultCode = xmlPullParser.nextText();
					}else if (name.equalsIgnoreCase(LoginRequest.TAG_RESULT_MESSAGE))
					{
						resultMessage = xmlPullParser.nextText();
					}else if (name.equalsIgnoreCase(SecurityQuestionRequest.TAG_BANK_CARD_INDEX))
					{
						// The card index in the reply is read under TAG_BANK_CARD_INDEX into code.
						code = xmlPullParser.nextText();
					}else if (name.equalsIgnoreCase(LoginRequest.TAG_MOBILE))
					{
						// The reply's mobile element is stored in token.
						token = xmlPullParser.nextText();
					}else if (name.equalsIgnoreCase(TAG_QUESTION))
					{
						// question is private and is set only here.
						question = xmlPullParser.nextText();
					}else if (name.equalsIgnoreCase(LoginRequest.TAG_ANSWER))
					{
						answer = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG :
					name = xmlPullParser.getName();
					if (name.equalsIgnoreCase(XmlMessage.ROOT_TAG))
					{
						// Setting isNotEnd ends the loop at the root end tag, so nothing after the
						// root is read.
						isNotEnd = true;
					}
					break;
				default:
					break;
			}

			// The loop advances one event per pass; text and other events fall into default.
			eventType = xmlPullParser.next();
		}
	}
}
