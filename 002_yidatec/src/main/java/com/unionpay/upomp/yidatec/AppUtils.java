/*
 * Static helpers for a payment UI: input validators, display formatting for amounts, timestamps
 * and card numbers, and loaders for assets, classpath resources and drawables. Each check method
 * returns an empty string when the input is accepted, or else one UiConstants message, so a caller
 * can treat any non-empty result as the text to show. Every method that reaches resources, assets,
 * toasts or screen density reads the static ActivityController.context, so that field must be set
 * before any of them is called. verifyPasswordHash runs checkPinNumber first, and
 * currentFormattedAmount relies on SplashActivity already holding order information.
 */
package com.unionpay.upomp.yidatec;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
/**
 * Set once by the static initializer below; it stays an empty string when external storage is not
 * mounted at class load.
 */
private static String appDirectory;
public static int dpToPx(float value){
    final float   scale = ActivityController.context.getResources().getDisplayMetrics().density;
   // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.0 and value 10.25 give
   // 21.0, which becomes 21, while value 10.2 gives 20.9, which becomes 20.
   float dp = scale * value + 0.5f;
   return  (int)dp;
  
}
static {
String result = "";
// "mounted" is the value Environment reports when external storage is mounted and writable; any
// other state leaves the path empty.
if(Environment.getExternalStorageState().equals("mounted")) {
		result = Environment.getExternalStorageDirectory().getAbsolutePath() 	+ "/yiwang/shop/";
}
appDirectory = result;
result = null;
}

public static String checkEmail(String str) {
String msg = "";
Pattern p2 = null;
Matcher matcher2 = null;
String emailIncorrectInfo = UiConstants.EMAIL_INVALID;
String  emailIsNullInfo = UiConstants.EMAIL_EMPTY;
String  emailLengthErrorInfo = UiConstants.EMAIL_TOO_LONG;
String regularExpression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
// Null and empty input give EMAIL_EMPTY. The length limit of 50 is checked only after the format
// matches, so an overlong malformed address reports EMAIL_INVALID.
if(str!=null&&!str.equals("")){
	 p2 = Pattern.compile(regularExpression);
     matcher2 = p2.matcher(str);
if(!matcher2.matches()) {
			msg = emailIncorrectInfo;
		} else if(str.length()>50) {
			msg = emailLengthErrorInfo;
	}
} else {
	msg = emailIsNullInfo;
}
emailIncorrectInfo = null;
emailIsNullInfo = null;
emailLengthErrorInfo = null;
regularExpression = null;
p2 = null;
matcher2 = null;
return msg;
}

public static Bitmap resizeBitmap(Bitmap bitmap, float width) {
return bitmap;
}

public static Drawable loadDrawable(String str) {
TypedValue value = new TypedValue();
value.density = '\uffff';
Resources res = ActivityController.context.getResources();

return Drawable.createFromResourceStream(res, value, ActivityController.class.getResourceAsStream(str), str);
}

// short expected values are compared directly, longer ones as a truncated hash of password and session id
public static String verifyPasswordHash(String loginPasswd, String expected) {
String error = "";
// Any PIN format error is returned as is, so the expected value is never compared against a badly
// formed password.
String errorMsg = checkPinNumber(loginPasswd);
if(!errorMsg.equals("")) {
	  return errorMsg;
  } else if(expected != null && !expected.equals("")) {
	// An expected value under 10 characters is compared in plain text; for example "123456"
	// against an expected "123456" returns an empty string.
	if(expected.length() < 10) {
		if(loginPasswd.equals(expected)) {		
			  return errorMsg;
	  }
  return UiConstants.PASSWORD_INCORRECT;
	} else {
// The hash covers the password followed by the current session id, so the expected value only
// matches if it was built with that same session id.
String input = loginPasswd + XmlMessage.getSessionId();
String encrypted = Base64.encode(HashUtil.digestBytes(input));
if(encrypted.length() > 24) {
	encrypted = encrypted.substring(0, 24);
}
if(!encrypted.equals(expected)) {
	return UiConstants.PASSWORD_INCORRECT; 
}
	}
} else {
  return UiConstants.PASSWORD_INCORRECT;
}
		// Reaching here means the hash matched, and errorMsg is still the empty string from
		// checkPinNumber.
		return errorMsg;
}

public static String checkPinNumber(String accountPin) {
String errorMsg = "";
String errorMsg1 = UiConstants.PIN_EMPTY;
String errorMsg2 = UiConstants.PIN_INVALID;

if(accountPin != null && !accountPin.equals("")) {
// The PIN must be exactly 6 characters and all digits: "12a456" passes the length test but fails
// the pattern, giving PIN_INVALID.
if(accountPin.length()>6||accountPin.length()<6) {
	return errorMsg2;
} else {
try {
String param = "^[0-9]+$";
Pattern p2 = Pattern.compile(param);
Matcher matcher2 = p2.matcher(accountPin);
if(!matcher2.matches()) {
	errorMsg = errorMsg2;
}
	} catch (Exception e) {
		errorMsg = errorMsg2;
	}
}
} else {
	return errorMsg1;
}
return errorMsg;
}

public static String checkAlphanumeric(String str) {
String msg = "";
String regEx = "^[0-9a-zA-Z]+$"; 
String Msg = UiConstants.CODE_EMPTY;
String numberLengthError = UiConstants.CODE_INVALID;
if(str != null && !str.equals("")) {
	// Length must be 4 to 6 before the letters-and-digits pattern is tried; "ab1" returns
	// CODE_INVALID without reaching the pattern.
	if(str.length()>6) {
		return numberLengthError;
	} else if(str.length()<4){	
		  return numberLengthError;
		  } else {
  try {
	  	Pattern p2 = Pattern.compile(regEx);
	  	Matcher matcher2 = p2.matcher(str);
	  	if(!matcher2.matches()) {
	  		msg = numberLengthError;
	  	}
  } catch(Exception e) {
	  msg = numberLengthError;   
  }
}
}else {
	return Msg;
}


regEx = null;
Msg = null;
numberLengthError = null;
return msg;
}

public static String checkMobile(String mobileNO) {
String errorMsg = "";
String errorMsg1 = UiConstants.MOBILE_EMPTY;
String errorMsg2 = UiConstants.MOBILE_INVALID;
// Accepts 11 digits that start with 13, 15 or 18; for example "13812345678" is "138" followed by 8
// digits.
String param = "^(13[0-9]|15[0-9]|18[0-9])\\d{8}+$";
Pattern pat = Pattern.compile(param);
Matcher matcher = null;
if(mobileNO != null&&!mobileNO.equals("")) {
	matcher = pat.matcher(mobileNO);
if(!matcher.matches()) {
	errorMsg = errorMsg2;
	  } 
	}else {
		errorMsg = errorMsg1;
	  }
return errorMsg;
}

public static String checkCardNumber(String cardNumber) {
String errorMsg = "";
String errorMsg1 = UiConstants.CARD_NUMBER_EMPTY;
String errorMsg2 = UiConstants.CARD_NUMBER_NOT_NUMERIC;
String errorMsg3 = UiConstants.CARD_NUMBER_TOO_SHORT;
	String reg = "^[0-9]+$";
	Pattern pattern = Pattern.compile(reg);
	Matcher match = pattern.matcher(cardNumber);
// Non-numeric input is reported before the length rule, so "12ab" gives CARD_NUMBER_NOT_NUMERIC
// rather than CARD_NUMBER_TOO_SHORT; 16 or more digits pass.
if(cardNumber != null && !cardNumber.equals("")) {
		if(!match.matches()) {
			errorMsg = errorMsg2;
		} else if(cardNumber.length()<16){
			errorMsg = errorMsg3; 
		}
			
		} else {
			return errorMsg1;
}
return errorMsg;
}


public static String checkNumericCode(String numericCode) {
String errorMsg = "";
String errorMsg1 = UiConstants.NUMERIC_CODE_EMPTY;
String errorMsg2 = UiConstants.NUMERIC_CODE_TOO_LONG;
String errorMsg3 = UiConstants.NUMERIC_CODE_NOT_NUMERIC;
String expression = "^[0-9]+$";
Pattern pattern = Pattern.compile(expression);
Matcher matcher = pattern.matcher(numericCode);
if(numericCode != null && !numericCode.equals(""))	{
	// At most 4 characters, all digits; length is tested first, so "12345" is TOO_LONG even though
	// it is numeric.
	if(numericCode.length()>4) {
		errorMsg = errorMsg2;
 } else {if(!matcher.matches()) {
	  errorMsg = errorMsg3;
	} 
		}
}else {
		errorMsg = errorMsg1;
}

return errorMsg;
}

public static String checkThreeDigits(String threeDigits) {
String errorMsg = "";
String errorMsg1 = UiConstants.THREE_DIGIT_EMPTY;
String errorMsg2 = UiConstants.THREE_DIGIT_LENGTH_ERROR;
String errorMsg3 = UiConstants.THREE_DIGIT_NOT_NUMERIC;
String expression = "^[0-9]+$";
Pattern pattern = Pattern.compile(expression);
Matcher matcher = pattern.matcher(threeDigits);
	if(threeDigits != null && !threeDigits.equals("")) {
			// Exactly 3 characters, then all digits; "1a2" reports NOT_NUMERIC and "12" reports
			// LENGTH_ERROR.
			if(threeDigits.length() != 3) {
				errorMsg = errorMsg2;
							} else {
			if(!matcher.matches()) {
				errorMsg = errorMsg3;
				} 
			}
			} else {
	errorMsg = errorMsg1;
			}
return errorMsg;
}


public static String checkUsername(String userName) {
String errorMsg = "";
String errorMsg1 = UiConstants.USERNAME_EMPTY;
String errorMsg2 = UiConstants.USERNAME_INVALID;
// Matches 6 to 20 characters drawn from letters, digits, underscore and the '|' character, since
// '|' inside a character class is taken literally.
String expression = "^[a-zA-Z0-9|_]{6,20}+$";
Pattern pattern = Pattern.compile(expression);
Matcher matcher = pattern.matcher(userName);
if(userName != null && !userName.equals(""))	{
		if(!matcher.matches()) {
		errorMsg = errorMsg2;
					} 
}else  {
			errorMsg = errorMsg1;
	}
return errorMsg;
}

public static String checkPasswordLength(String password) {
String errorMsg = "";
String errorMsg1 = UiConstants.PASSWORD_EMPTY;
String errorMsg2 = UiConstants.PASSWORD_LENGTH_ERROR;
String errorMsg3 = UiConstants.PASSWORD_INVALID_CHARS;
try {
		if(password != null && !password.equals("")) {
			// Length 6 to 12 is checked on chars, before the GBK byte comparison.
			if(password.length()>12||password.length()<6) {
				errorMsg = errorMsg2;
		   } else {
			// multi-byte characters make the GBK form longer than the string
			byte[] length =null;
			length = password.getBytes("GBK");
				// For example "abc中def" has 7 chars but 8 GBK bytes, so it gets
				// PASSWORD_INVALID_CHARS.
				if(password.length()<length.length) {
					errorMsg = errorMsg3;
				}
		  }
	} else {
	return errorMsg1;
	 }
 } catch(UnsupportedEncodingException e) {
		e.printStackTrace();
		errorMsg = errorMsg3;
	}
return errorMsg;
}


public static String checkSixDigitCode(String str) {
String msg ="";
String numberIsNullinfo = UiConstants.SIX_DIGIT_EMPTY;
String numberLengthErrorInfo = UiConstants.SIX_DIGIT_LENGTH_ERROR;
String numberIncorrectInfo =  UiConstants.SIX_DIGIT_NOT_NUMERIC;
String numberRegularExpression = "^[0-9]+$";
if(str != null && !str.equals("")) {
	// Exactly 6 characters, all digits; the length error is returned before the pattern is
	// compiled.
	if(str.length()!=6) {
		return numberLengthErrorInfo;
	} else{
		Pattern p2 = Pattern.compile(numberRegularExpression);
		Matcher matcher2 = p2.matcher(str);			
		if(!matcher2.matches()) {
			msg = numberIncorrectInfo;
		} 
	} 
} else {
	return numberIsNullinfo;
}
return 	msg;	
}


public static String checkNickname(String nickname) {
String errorMsg ="";
String errorMsg1 = UiConstants.NICKNAME_EMPTY;
String errorMsg2 = UiConstants.NICKNAME_LENGTH_ERROR;
try {
			if(nickname==null || nickname.equals("")) {
				errorMsg = errorMsg1;
			} else {
			// Accepts 2 to 16 chars of any kind; the limits count UTF-16 chars, not bytes.
			if(nickname.length()>16||nickname.length()<2) {
				errorMsg = errorMsg2;
			}
		}
	} catch(Exception e) {
		e.printStackTrace();
	}
return errorMsg;
}

public static String checkLength2to16(String name) {
String errorMsg = "";
String errorMsg1 = UiConstants.NAME_EMPTY;
String errorMsg2 = UiConstants.NAME_LENGTH_ERROR;
try {
		if(name == null || name.equals("")) {
				errorMsg = errorMsg1;
		} else {
		// Same 2 to 16 char rule as checkNickname, but with the NAME messages.
		if(name.length()>16 || name.length() < 2) {
			errorMsg = errorMsg2;
		}
		}
	} catch(Exception e) {
		e.printStackTrace();
	}
return errorMsg;
}


// requires at least 6 characters from at least two of: digits, upper case, lower case, symbols
public static String checkPasswordStrength(String password) {
String errorMsg = "";
String errorMsg1 = UiConstants.PASSWORD_TOO_WEAK;
try {
String targetStr = password;

if(targetStr.length() >= 6) { 
	 int digitCount = 0;
	 int capCount = 0;
	 int lowCount = 0;
	 int symCount = 0;

	 // Characters outside the four classes, such as a space or a non-ASCII letter, count toward
	 // the length of 6 but raise no class count.
	 for(int i = 0; i < targetStr.length(); i++) { 
   if ((targetStr.charAt(i) >= '0') && (targetStr.charAt(i) <= '9')) {
     digitCount = digitCount + 1;
     } else if((targetStr.charAt(i) >= 'A') && (targetStr.charAt(i) <= 'Z'))  {
     capCount = capCount + 1;
     } else if((targetStr.charAt(i) >= 'a') && (targetStr.charAt(i) <= 'z'))  {
       lowCount = lowCount + 1;
      } else if(((targetStr.charAt(i) >= '!') && (targetStr.charAt(i) <= '/')) || ((targetStr.charAt(i) >= ':') && (targetStr.charAt(i) <= '@')) 
      		|| ((targetStr.charAt(i) >= '[') && (targetStr.charAt(i) <= '`')) || ((targetStr.charAt(i) >= '{') && (targetStr.charAt(i) <= '~'))) {
       symCount = symCount + 1;
      } 
    }

    int level = 0;
   
    if(digitCount > 0) {
      level =  level + 1;
   }
   if(capCount > 0) {
     level = level + 1;
    }
   if(lowCount > 0) {
    level  = level + 1;
    }
   if(symCount > 0) {
      level = level + 1;
    }        

 // For example "abcdef" reaches only level 1 and is rejected, while "abc123" reaches level 2 and
 // passes.
 if(level < 2) {
  errorMsg = errorMsg1;
  }
}
	  else {
		
		errorMsg = errorMsg1;
	
	  }
} catch(Exception e) {
e.printStackTrace();
}
return errorMsg;
}


public static String formatTimestamp(String str) {
// Only 14-character input is reformatted, so "12345678901234" becomes "1234-56-78 90:12:34"; any
// other length is returned unchanged.
if (str.length() != 14) {
return str;
}

StringBuffer ret = new StringBuffer();
ret.append(str.substring(0, 4) + "-");
ret.append(str.substring(4, 6) + "-");
ret.append(str.substring(6, 8) + " ");
ret.append(str.substring(8, 10) + ":");
ret.append(str.substring(10, 12) + ":");
ret.append(str.substring(12, 14));

return ret.toString();
}

public static String currentFormattedAmount() {
return formatAmount(SplashActivity.getOrderInfo().merchantOrderAmount);
}

/**
 * Treats the input as a count of the smallest currency unit and inserts a point two places from
 * the right: "5" gives "0.05", "50" gives "0.50", "1234" gives "12.34", each followed by
 * CURRENCY_UNIT.
 */
public static String formatAmount(String str) {
String yuan = UiConstants.CURRENCY_UNIT;

// Empty input is not padded; it only gets the unit appended.
if (str == null || str.equals("")) {
	return str + yuan;
}

if (str.length() == 1) {
	return "0.0" + str + yuan;
}

if (str.length() == 2) {
	return "0." + str + yuan;
}
StringBuffer ret = new StringBuffer();
ret.append(str);
ret.insert(str.length()-2, ".");
return ret.toString() + yuan;
}

/**
 * Returns null when the asset cannot be opened, and the caller owns and must close the returned
 * stream.
 */
private static InputStream openAsset(String str) {
AssetManager am = ActivityController.context.getAssets();
InputStream is = null;
try {
is = am.open(str);
} catch (IOException e) {
return null;

}
return is;
}


public static String readAssetText(String str) {
byte buf1[]=null;
String result = "";
ByteArrayOutputStream out = new ByteArrayOutputStream();
InputStream in = openAsset(str);
if (in == null)
   return null;

  buf1 = new byte[1024];
  int len1 = 0;
try {
   // Reads in 1 KB chunks until end of stream; any IOException makes the whole method return null,
   // not partial text.
   while ((len1 = in.read(buf1)) != -1) {
     out.write(buf1,0,len1);
     }

    out.close();
    in.close();

} catch (IOException e) {
   return null;
}
// ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
result = out.toString();
out = null;
buf1 = null;
return result;
}

public static String maskCardNumber(String cardNumberSource) { 
String cardNumber = cardNumberSource;
if(cardNumber == null || "".equals(cardNumber)){
	return "";
}
if(cardNumber.length() < 8){
	return cardNumberSource;
}
// Replaces the 5 characters at indexes 3 to 7 with asterisks and keeps the total length:
// "1234567890123456" becomes "123*****90123456". Input shorter than 8 chars is returned unmasked.
cardNumber = cardNumber.substring(0, 3) + "*****" + cardNumber.substring(8);

return cardNumber;

}

public static InputFilter[] createInputFilters(EditText editText) { 
InputFilter[] cardNumberFilters = new InputFilter[1];
cardNumberFilters[0] = new CardNumberFilter(editText);
return cardNumberFilters;

}

public static NumberKeyListener createNumberKeyListener() { 
return new DigitKeyListener();

}

public static String removeSpaces(String cardNo) { 
String cardNumber = cardNo;
// trim() drops leading and trailing whitespace, and replace then removes inner spaces, so " 6222
// 0212 " becomes "62220212".
cardNumber = cardNumber.trim().replace(" ", "");
return cardNumber;

}

// amount in cents to grouped yuan with two decimals
public static String formatMoney(String alipayc) { 
String alipays = null;
DecimalFormat df2 = new DecimalFormat("###,###,##0.00");

try {
// Divides by 100 and groups in threes: "123456" becomes "1,234.56" and "5" becomes "0.05", before
// the unit is appended.
alipays = df2.format(Double.parseDouble(alipayc)/100);

} catch (Exception e) {
}
				
alipays = alipays + UiConstants.CURRENCY_UNIT;			
return alipays;

}

public static void showToast(String toastText) { 
Toast.makeText(ActivityController.context, toastText, Toast.LENGTH_SHORT).show();

}
public static byte[] readResourceBytes(String str) {
byte data[] = null;
// Loads through ActivityController's class, so str is a classpath resource name, not an asset
// path.
InputStream in = ActivityController.class.getResourceAsStream(str);
ByteArrayOutputStream out = new ByteArrayOutputStream();
byte buf[] = new byte[1024];
try {
  int len1 = 0;
  // A read failure leaves data null, so callers get null rather than a partial array.
  while ((len1 = in.read(buf,0,buf.length))!= -1) {
  	 out.write(buf, 0, len1);
     }

 out.flush();
 data = out.toByteArray();
 out.close();
 in.close();

}catch(IOException e){
 		 
}
str = null;
in = null;
out = null;
return data;
}
public static String createSpaces(int number) {
  StringBuffer spaceText = new StringBuffer();
  
  // Zero or a negative count produces an empty string.
  for(int i = 0; i < number; i++) {
	  spaceText.append(" ");
  }
  
  return spaceText.toString();
}
}
