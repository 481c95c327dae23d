/*
 * Keeps a key string in the app's private SharedPreferences next to the Base64 of
 * HashUtil.digestToString of that same string, and uses the pair as an integrity check.
 * readStoredKey recomputes that hash; when either entry is missing or the hash does not match, it
 * rewrites both from a bundled asset before passing the stored value through SCHK.b. saveKey
 * stores the output of SCHK.a with a fresh hash, and it writes nothing when that output equals
 * UiConstants.ENCRYPT_FAILED. The remaining methods read and write plain string preferences in the
 * same file.
 */
package com.unionpay.upomp.yidatec;

import android.content.SharedPreferences;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.SCHK;

public final class SessionStore {
private static final String PREFS_NAME = UiConstants.PREFS_NAME;

public static String readStoredKey() {
// Mode 0 is Context.MODE_PRIVATE, and a missing entry reads as an empty string, not null.
SharedPreferences prefs = ActivityController.context.getSharedPreferences(PREFS_NAME, 0);
String storedKey = prefs.getString(UiConstants.PREF_STORED_KEY, "");
String storedHash = prefs.getString(UiConstants.PREF_STORED_KEY_HASH, "");
String digest = null;
if(!storedKey.equals("") && !storedHash.equals("")) {
	// digest is computed only when both entries exist; otherwise it stays null and the condition
	// below restores from the asset on emptiness alone.
	digest = Base64.encodeString(HashUtil.digestToString(storedKey));
}

// restore the key from the bundled asset when it is missing or its hash does not match
if (storedKey.equals("") || storedHash.equals("") || ((!storedHash.equals("")) && (!storedKey.equals("")) && (!storedHash.equals(digest)))){
	String assetText = AppUtils.readAssetText(UiConstants.KEY_ASSET_NAME);
	storedKey = assetText;
	 String updatedHash = Base64.encodeString(HashUtil.digestToString(storedKey));
	 SharedPreferences.Editor editor = ActivityController.context.getSharedPreferences(PREFS_NAME,0).edit();
	 // Key and hash are written in one commit so the next read finds them consistent.
	 editor.putString(UiConstants.PREF_STORED_KEY, storedKey);
	 editor.putString(UiConstants.PREF_STORED_KEY_HASH, updatedHash);
	 editor.commit();
	assetText = null;
}

String result = "";
// storedKey can be null here when readAssetText could not read the asset, so this check also
// guards that case; the result then stays empty.
if(storedKey != null && !storedKey.equals("") ) {
	 result = (SCHK.b(storedKey));
}


storedKey = null;
storedKey = null;
digest	= null;
return result;
}
public static void saveKey(String data) {
 String encrypted = SCHK.a(data);
// When the value equals ENCRYPT_FAILED, the method returns before touching preferences, so the
// previously stored key and hash stay in place.
if(encrypted.equals(UiConstants.ENCRYPT_FAILED)) {
	  return;
  }
SharedPreferences.Editor editor = ActivityController.context.getSharedPreferences(PREFS_NAME, 0).edit();
editor.putString(UiConstants.PREF_STORED_KEY, encrypted);
// The hash is taken over the value actually stored, matching what readStoredKey recomputes.
String encryptedPwd = Base64.encodeString(HashUtil.digestToString(encrypted));
editor.putString(UiConstants.PREF_STORED_KEY_HASH, encryptedPwd);
editor.commit();
encrypted = null;
editor = null;
encryptedPwd=null;
}
public static String getPreference(String str) {
SharedPreferences prefs = ActivityController.context.getSharedPreferences(PREFS_NAME, 0);
String value = prefs.getString(str, "");
return value;
}
/**
 * Same result as getPreference: an empty string when the key is absent.
 */
public static String get(String str) {
return getPreference(str);
}
public static void putPreference(String object, String value) {
SharedPreferences.Editor editor = ActivityController.context.getSharedPreferences(PREFS_NAME, 0).edit();
editor.putString(object, value);
// commit() writes synchronously, so the value is on disk when this method returns.
editor.commit();
}
}
