/*
 * Wraps a native library, loaded once in the static block, with Java entry points that sign and
 * encrypt payment data, and adds symmetric text encryption keyed by a string. jniEncrypt and
 * computeSchk both pass a bundled resource's bytes and a private app-directory file path to
 * getnyttttt before calling the native routine that gives their result. computeSchk also hands the
 * app signature and SplashActivity.signData to getFileToByte first. The cipher helpers print and
 * swallow exceptions and return null on failure, and a and b store configuration strings on top of
 * them.
 */
package com.unionpay.upomp.yidatec.util;

import android.content.Context;

import com.unionpay.upomp.yidatec.BankCardBindSignatureListener;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description 安全编解码类
 */
public class SCHK {

    /** 加解密所用的变换。 */
    private static final String cipherTransformation = Constants.CIPHER_TRANSFORMATION;

    static {
        // Runs on first use of the class, so the library is present before any native method below
        // is reached; if it cannot be loaded the class fails to initialise.
        System.loadLibrary("mmm");
    }

    public static native void getFileToByte(String s,String s1);

    public static native String getJniEncString(String cardNo );
    public static native String getSCHK();
    public static native String getJniVString(byte[] avalue,
			String asign);
    public static native String  getJniSVString(byte[] avalue,String abc);

    public static String jniEncrypt(String cardNo) {
		
	    String sig=null;
		// Prepares native state with the resource bytes, flag -1 and a file inside the app's
		// private "yde_" directory; getDir creates that directory if needed, and the int result is
		// ignored.
		SCHK.getnyttttt(ResourceLoader.readResourceBytes("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"), -1,ActivityController.context.getDir("yde_" + Constants.DATA_FILE_NAME,Context.MODE_PRIVATE).getAbsolutePath()+"/" + Constants.DATA_FILE_NAME);
	
		// Called only after getnyttttt, so the native encryption sees the state set up on the line
		// above.
		sig=SCHK.getJniEncString(cardNo );
	
		return sig;
   }
    
	public static String computeSchk(String params){
		// The same resource and path as in jniEncrypt, so both entry points prepare native state
		// the same way.
		byte[] asas=ResourceLoader.readResourceBytes("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png");
	    String as = ActivityController.context.getDir("yde_" + Constants.DATA_FILE_NAME, Context.MODE_PRIVATE).getAbsolutePath() + "/" + Constants.DATA_FILE_NAME;
	    SCHK.getnyttttt(asas,-1, as);
		// The app signature and SplashActivity.signData go to getFileToByte before
		// getJniSCHKString, so the native check value is computed after all three preparation
		// calls.
		String sha1 = BankCardBindSignatureListener.getAppSignature(ActivityController.context);
		getFileToByte(sha1, SplashActivity.signData);
		String results = null;


		  results = SCHK.getJniSCHKString(params);
		return results;
	}
	public static native String getJniSCHKString(String sortedParams);
	public static native String getJniSCHKStringUrl(String sortedParams);
	public static native int getnyttttt(byte[] adata, int aflag, String apath);
	
 
    /**
     * 对指定明文做加密。
     * 
     * @param plainText
     *            明文
     * @param key
     *            密钥
     * @return 密文
     */
    public static byte[] encryptText(String plainText, String key) {

        byte[] encoded = null;

        try {

            // A null plainText throws here, the exception is caught below, and the method returns
            // null.
            byte[] input = plainText.getBytes("utf-8");

            encoded = encryptBytes(input, key);

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * 加密字节数据。
     */

    private static byte[] encryptBytes(byte[] src, String password)
    {

        byte[] result = null;
        try
        {

            Cipher cipher = Cipher.getInstance(cipherTransformation);

            // The key bytes are the UTF-8 bytes of the password, so its length must suit
            // Constants.KEY_ALGORITHM; otherwise init throws and null is returned.
            SecretKeySpec key = new SecretKeySpec(password.getBytes("utf-8"), Constants.KEY_ALGORITHM);

            cipher.init(Cipher.ENCRYPT_MODE, key);

            result = cipher.doFinal(src);

        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解密字节数据。
     */

    public static byte[] decryptBytes(byte[] src, String password) {

        byte[] result = null;


        try {

            Cipher cipher = Cipher.getInstance(cipherTransformation);

            SecretKeySpec key = new SecretKeySpec(password.getBytes("utf-8"), Constants.KEY_ALGORITHM);
            
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Any failure, such as bad padding from a wrong key, leaves result null, so callers
            // must check for null.
            result = cipher.doFinal(src);

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }
  
    /**
     * 加密要保存的配置。data的前24个字符是密钥，其余是明文；结果为密钥加上Base64(密文)。
     * 失败时返回ENCRYPT_FAILED。
     */
    public static String a(String data) {
        try {
            // With 30 characters of data, the first 24 become both the key and the plain prefix of
            // the output, and the last 6 are encrypted; data shorter than 24 characters makes
            // substring throw, which returns ENCRYPT_FAILED.
            String key = data.substring(0, 24);
            return key + Base64.encode(encryptText(data.substring(24), key));
        } catch (Exception e) {
            return Constants.ENCRYPT_FAILED;
        }
    }

    /**
     * 解密a()的结果，返回明文配置；失败时返回""。
     */
    public static String b(String stored) {
        try {
            String key = stored.substring(0, 24);
            // If decryptBytes returns null, the String constructor throws, so a wrong key, a bad
            // Base64 body or a value shorter than 24 characters all give "".
            return new String(decryptBytes(Base64.decode(stored.substring(24)), key), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String schkValue() {
		// Unlike the other entry points, this calls the native routine with no getnyttttt or
		// getFileToByte preparation first.
		return SCHK.getSCHK();
	}
    
}
