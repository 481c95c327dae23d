/*
 * Static one-line aliases, each returning exactly what the AppUtils method it calls returns.
 */
package com.unionpay.upomp.yidatec;

/**
 * The AppUtils helpers under the names the password reset screen uses. Every check returns "" when
 * the value is valid, else the message to show.
 */
public final class UiUtils extends AppUtils {

    public static String maskedText(int length) {
        return createSpaces(length);
    }

    // the SMS code
    public static String checkVerifyCode(String code) {
        return checkPinNumber(code);
    }

    public static String checkPassword(String password) {
        return checkPasswordStrength(password);
    }

    /**
     * Runs the same strength check as checkPassword, so it does not compare the confirmation with
     * the first entry.
     */
    public static String checkConfirmPassword(String password) {
        return checkPasswordStrength(password);
    }
}
