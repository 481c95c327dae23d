/*
 * Static aliases over AppUtils in which several pairs reach the same helper, such as dp and dip,
 * cleanCardNumber and normalizeCardNumber, or checkCvn and validateCvv, so each pair always
 * returns the same result.
 */
package com.unionpay.upomp.yidatec;

/**
 * The AppUtils helpers under the names the card payment and card binding screens use. Every check
 * returns "" when the value is valid, else the message to show.
 */
public final class Utils extends AppUtils {

    public static int dp(float value) {
        return dpToPx(value);
    }

    public static int dip(float value) {
        return dpToPx(value);
    }

    public static String validateCardNumber(String cardNumber) {
        return checkCardNumber(cardNumber);
    }

    // the card field shows the number in groups separated by blanks
    public static String cleanCardNumber(String cardNumber) {
        return removeSpaces(cardNumber);
    }

    public static String normalizeCardNumber(String cardNumber) {
        return removeSpaces(cardNumber);
    }

    /**
     * Reuses the card-number masking, so a mobile number is masked by the same rule as a card
     * number.
     */
    public static String maskMobile(String mobile) {
        return maskCardNumber(mobile);
    }

    /**
     * Returns the same string as mask(length) and UiUtils.maskedText(length), since all three call
     * createSpaces.
     */
    public static String maskOfLength(int length) {
        return createSpaces(length);
    }

    public static String mask(int length) {
        return createSpaces(length);
    }

    /**
     * Takes no argument; the result is whatever currentFormattedAmount returns at call time.
     */
    public static String getOrderAmount() {
        return currentFormattedAmount();
    }

    public static String checkCvn(String cvn) {
        return checkThreeDigits(cvn);
    }

    public static String validateCvv(String cvv) {
        return checkThreeDigits(cvv);
    }

    // card password
    public static String validatePin(String pin) {
        return checkSixDigitCode(pin);
    }

    /**
     * Same six-digit check as validatePin, so a password passes exactly when the same digits would
     * pass as a PIN.
     */
    public static String checkPassword(String password) {
        return checkSixDigitCode(password);
    }

    /**
     * Same helper as UiUtils.checkVerifyCode, so both SMS code fields accept the same input.
     */
    public static String checkSmsCode(String code) {
        return checkPinNumber(code);
    }

    // expiry month or year, or "yy" + "MM"
    public static String checkDate(String date) {
        return checkNumericCode(date);
    }

    public static String validateExpiry(String expiry) {
        return checkNumericCode(expiry);
    }

    // the image code
    public static String validateCardInfo(String code) {
        // Checks the image code with checkAlphanumeric; no card rule is applied.
        return checkAlphanumeric(code);
    }
}
