/*
 * Builds the protected parts of bind-card request messages and handles one click on the bind
 * screen. buildSignature joins four Base64 fields with "|", using the session token and the RSA
 * modulus and exponent read from XmlMessage. encryptField and encryptPinBlock RSA-encrypt single
 * values with the same key; for the PIN, PinFieldCodec first assembles a PBOC-style block.
 * signWithCert signs a text with a private key loaded from a PKCS#12 asset. buildSignature,
 * decodeBase64, encryptBytes and encryptPinBlock catch errors and return an empty string or null,
 * while encryptField and signWithCert let errors reach the caller.
 */
package com.unionpay.upomp.yidatec;

import android.content.res.AssetManager;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.SCHK;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BankCardBindHelper implements ViewClickListener {

	// 组建提交报文带有安全控制的签名
	public static String buildSignature(String textToSign, String authCode) {
		// The result is token|encrypted authCode|text encrypted under authCode|digest of text,
		// with each part Base64-encoded. Any failure throws away the partly built string and
		// returns the empty value held in sign.
		String signature = "";
		String sign = "";
		String token = XmlMessage.getCurrentToken();
		String publicModulus = XmlMessage.getRsaModulus();
		String publicExponent = XmlMessage.getRsaExponent();

		try {

			signature += Base64.encodeString(token) + "|";
			// authCode is sent RSA-encrypted under the modulus and exponent from XmlMessage. The
			// third field is encrypted with this same authCode.
			byte[] signByte = RsaEncrypter.encryptString(authCode,
					publicModulus, publicExponent);;
			signature += Base64.encode(signByte) + "|";// 加密authCode

			byte[] signatureStr = SCHK.encryptText(textToSign, authCode);

			signature += Base64.encode(signatureStr) + "|";// 使用authCode加密报文

			// The digest is taken over the plaintext, not the encrypted field, using the platform
			// default charset bytes.
			byte[] hashMAC = HashUtil.digest(textToSign.getBytes());
			signature += Base64.encode(hashMAC);// 摘要

		} catch (Exception e) {
			signature = sign;
			e.printStackTrace();
		}
		return signature;
	}

	public static byte[] decodeBase64(String s) {
		byte[] result = null;
		// Only one trailing CRLF is removed. A null s throws here, before the try, and a failed
		// Base64.decode returns null.
		if (s.endsWith("\r\n")) {
			s = s.substring(0, s.length() - 2);
		}
		try {
			result = Base64.decode(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encryptBytes(byte[] b, String autoToken) {
		byte[] result = null;
		try {
			// Hands b to SCHK.decryptBytes with autoToken as the key argument, and returns null on
			// any failure.
			result = SCHK.decryptBytes(b, autoToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 对文本进行加密
	 */
	public static String encryptField(String textToSign)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		String signature = "";
		// Empty input returns "" without touching the RSA key. Null input throws here, and crypto
		// exceptions reach the caller.
		if (textToSign.equals("")) {
			return signature;
		}
		String publicModulus = XmlMessage.getRsaModulus();
		String publicExponent = XmlMessage.getRsaExponent();

		byte[] signByte = RsaEncrypter.encryptString(textToSign,
				publicModulus, publicExponent);

		signature = Base64.encode(signByte);

		return signature;

	}
	/**
	 * The bind screen passed to showExpiryDialog on click. It stays null when the no-argument
	 * constructor is used.
	 */
	private BankCardBindActivity activity;

	public BankCardBindHelper(BankCardBindActivity act) {

		this.activity = act;

	}

	public BankCardBindHelper() {
	}

	/*
	 * 使用基于PKCS#1标准的RSA加密处理方式对摘要值加密
	 * 
	 * @param textToSign
	 * @return
	 */
	public static String signWithCert(String textToSign) {
		String signValue = "";
		try {
			// Null or empty text returns "" before the keystore is opened.
			if (textToSign == null || textToSign.equals("")) {
				return signValue;
			}
			// the merchant key's password is the host's setting, not part of the plug-in
			String pwd = System.getProperty("upomp.keystorePassword");
			AssetManager am = ActivityController.appContext.getAssets();
			InputStream is = am.open("YOUR_MERCHANT_ID.pfx");
			KeyStore keyStore = null;
			keyStore = KeyStore.getInstance("PKCS12");
			// A missing system property leaves pwd null, which fails here with
			// NullPointerException and is rethrown by the catch below.
			keyStore.load(is, pwd.toCharArray());
			// The key under the first alias is used, and any other entries are ignored.
			String keyAlias = keyStore.aliases().nextElement().toString();
			PrivateKey key = (PrivateKey) keyStore.getKey(keyAlias,
					pwd.toCharArray());

			MessageDigest md = MessageDigest
					.getInstance("MD5");
			
			// What gets encrypted is the MD5 digest of the text's default-charset bytes, not the
			// text itself.
			md.update(textToSign.getBytes());
			byte[] pSignValue = md.digest();
			
			Cipher cipher =Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// Encrypting the digest with the private key under PKCS#1 padding produces the
			// signature value.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			
			byte[] signStr = cipher.doFinal(pSignValue);
			
			
			signValue = Base64.encode(signStr);

		} catch (Throwable t) {
			// Any Throwable, including IOException from the asset or keystore errors, propagates
			// even though the method declares no exceptions.
			throw sneakyThrow(t);
		}
		return signValue;
	}

	// 将异常原样抛出,不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased at runtime, so checked exceptions pass through without a throws
		// clause. The RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) t;
	}

	/**
	 * 
	 * 使用PBOC的加密算法对密码进行加密
	 * 
	 * @param cardNumber
	 *            卡号或账号
	 * @param pin
	 *            PIN
	 * @return
	 */
	public static String encryptPinBlock(String cardNumber, String pin) {
		String signature;
		// An empty PIN yields "" with no RSA work, and a null pin throws here. Failures inside the
		// try return "".
		if (pin.equals("")) {
			return "";
		}
		String publicModulus = XmlMessage.getRsaModulus();
		String publicExponent = XmlMessage.getRsaExponent();
		try {
			// The PIN field for "123456" is 06 12 34 56 FF FF FF FF.
			byte[] cardBlock = PinFieldCodec.buildCardBlock(pin);

			// Numbers of 11 and 12 digits are left-padded to 13 so that parseCardBlock starts at
			// index 0. For example, 12345678901 becomes 0012345678901 and supplies 001234567890.
			if (cardNumber.length() == 11) {
				cardNumber = "00" + cardNumber;
			} else if (cardNumber.length() == 12) {
				cardNumber = "0" + cardNumber;
			}
			byte[] accountBlock = PinFieldCodec.parseCardBlock(cardNumber);
			byte[] pinBlock = new byte[8];
			// XOR-ing the PIN field and the account field byte by byte gives the 8-byte PIN block,
			// which is then RSA-encrypted and Base64-encoded.
			for (int i = 0; i < 8; i++) {
				pinBlock[i] = (byte) (cardBlock[i] ^ accountBlock[i]);
			}
			byte[] signByte = RsaEncrypter.encryptBytes(pinBlock,
					publicModulus, publicExponent);
			signature = Base64.encode(signByte);
		} catch (Exception e) {
			signature = "";
			e.printStackTrace();
		}
		return signature;
	}

	@Override
	public final void onClick(View v) {
		// A click opens the expiry-date dialog on the stored activity.
		BankCardBindActivity.showExpiryDialog(activity);

	}
}
