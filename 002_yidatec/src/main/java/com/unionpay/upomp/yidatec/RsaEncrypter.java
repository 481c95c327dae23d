/*
 * Encrypts a UTF-8 string or raw bytes with an RSA public key rebuilt on every call from a hex
 * modulus and hex public exponent. Both public methods build the key with buildPublicKey, obtain a
 * Cipher for UiConstants.RSA_TRANSFORMATION and encrypt in a single doFinal call, so no key or
 * cipher state is kept between calls. Every provider failure is passed to the caller as a checked
 * exception.
 */
package com.unionpay.upomp.yidatec;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncrypter {
private static final String TRANSFORMATION = UiConstants.RSA_TRANSFORMATION;
private static int KEY_SIZE = 1024;
public RsaEncrypter() {
}

public static byte[] encryptString(String text,String modulusHex, String exponentHex) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
NoSuchPaddingException {
PublicKey key = buildPublicKey(modulusHex, exponentHex);
Cipher cipher = Cipher.getInstance(TRANSFORMATION);
cipher.init(Cipher.ENCRYPT_MODE, key);
// The text is encoded as UTF-8 before encryption, so multi-byte characters use more of the single
// RSA block than their char count suggests.
return cipher.doFinal(text.getBytes("utf-8"));
}

public static byte[] encryptBytes(byte[] bytes,String modulusHex, String exponentHex) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
BadPaddingException, IllegalBlockSizeException,
NoSuchPaddingException {
PublicKey key = buildPublicKey(modulusHex, exponentHex);
Cipher cipher = Cipher.getInstance(TRANSFORMATION);
cipher.init(Cipher.ENCRYPT_MODE, key);
// One doFinal call encrypts one RSA block, so input longer than the key and padding allow is
// rejected by the Cipher, not split.
return cipher.doFinal(bytes);
}


// modulus and exponent are hex strings
private static PublicKey buildPublicKey(String modulusHex, String exponentHex) throws NoSuchAlgorithmException,
InvalidKeySpecException {
// BigInteger throws NumberFormatException for non-hex input, and that unchecked exception is not
// among the declared ones.
BigInteger modulus = new BigInteger(modulusHex,16);
BigInteger exponent = new BigInteger(exponentHex,16);
RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus,
exponent);
KeyFactory factory = KeyFactory.getInstance(UiConstants.RSA_ALGORITHM);
return factory.generatePublic(spec);
}
}
