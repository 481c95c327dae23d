/*
 * Hashes data with the algorithm named by UiConstants.DIGEST_ALGORITHM and, as a click listener,
 * opens the CVV entry screen. All three hash helpers swallow errors: digest and digestBytes return
 * null, and digestToString returns an empty string.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.util.Util1;

import java.security.MessageDigest;

/**
 * 摘要帮助类。
 */
public class HashUtil implements ViewClickListener {

	/**
	 * 摘要。
	 * 
	 * @param source
	 *            待处理的原始内容。
	 * @return 摘要。
	 */
	public static byte[] digest(byte[] source) {
		byte result[];
		result = null;
		try {
			MessageDigest messagedigest = MessageDigest
					.getInstance(UiConstants.DIGEST_ALGORITHM);
			messagedigest.reset();
			// Hashes the bytes exactly as given. buildSignature passes default-charset bytes here,
			// while the String variants below use UTF-8.
			messagedigest.update(source);
			result = messagedigest.digest();

		} catch (Exception e) {
		}
		return result;
	}

	public static String digestToString(String s) {
		String result = "";
		try {
			MessageDigest messagedigest = MessageDigest
					.getInstance(UiConstants.DIGEST_ALGORITHM);
			messagedigest.reset();
			messagedigest.update(s.getBytes("utf-8"));
			// The raw digest bytes are decoded as UTF-8 text, not hex-encoded, so byte sequences
			// that are not valid UTF-8 become replacement characters.
			result = new String(messagedigest.digest(), "utf-8");
		} catch (Exception exception) {
			result = "";
		}
		return result;
	}

	public static byte[] digestBytes(String s) {
		byte result[];
		result = null;

		try {
			MessageDigest messagedigest = MessageDigest
					.getInstance(UiConstants.DIGEST_ALGORITHM);
			messagedigest.reset();
			messagedigest.update(s.getBytes("utf-8"));
			// Same digest as above, taken over the UTF-8 bytes of s.
			result = messagedigest.digest();
		} catch (Exception exception) {
		}
		return result;

	}
	private BankCardBindActivity activity;

	public HashUtil(BankCardBindActivity act) {
		this.activity = act;
	}

	public HashUtil() {
	}
	
	@Override
	public final void onClick(View v) {
		// Clears the CVV field highlight, then opens Util1 with the current CVV and a maximum
		// length of 3. The result comes back to the activity under request code 11.
		BankCardBindActivity.getCvvField(activity).setHighlighted(false);
		Intent intent = new Intent(activity, Util1.class);
		intent.putExtra(UiConstants.INPUT_EXTRA_KEY,
				BankCardBindActivity.getCvv(activity));
		intent.putExtra("MAXLENGTH", 3);
		activity.startActivityForResult(intent, 11);
			
	}
}
