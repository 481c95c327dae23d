/*
 * Checks the field validators, each of which returns "" for a valid value and otherwise the
 * Constants message for the first failing rule. It also checks the mask used for displayed
 * numbers.
 */
package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The field checks of the user screens ("" when the value is valid, else the message shown) and the
 * masking of the numbers the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void userNameIsSixToTwentyLettersDigitsOrUnderscores() {
        assertEquals("", AppUtils.checkUsername("tester_01"));
        // Twenty characters is the upper bound and is still accepted.
        assertEquals("", AppUtils.checkUsername("abcdefghij0123456789"));
        assertEquals(Constants.USERNAME_EMPTY, AppUtils.checkUsername(""));
        // Five characters, one below the minimum of six.
        assertEquals(Constants.USERNAME_INVALID, AppUtils.checkUsername("abc12"));
        assertEquals(Constants.USERNAME_INVALID, AppUtils.checkUsername("abcdefghij0123456789x"));
        // Non-ASCII letters are refused even though the length is within range.
        assertEquals(Constants.USERNAME_INVALID, AppUtils.checkUsername("张三tester"));
    }

    @Test
    public void passwordNeedsSixCharactersOfTwoKinds() {
        assertEquals("", AppUtils.checkPasswordStrength("abc123"));
        // Upper-case letters and a symbol count as two kinds.
        assertEquals("", AppUtils.checkPasswordStrength("ABCDE!"));
        // Four kinds are present, but five characters is still too short.
        assertEquals(Constants.PASSWORD_TOO_WEAK, AppUtils.checkPasswordStrength("Ab1!x"));
        // Letters only make a single kind, whatever the length.
        assertEquals(Constants.PASSWORD_TOO_WEAK, AppUtils.checkPasswordStrength("abcdefgh"));
        assertEquals(Constants.PASSWORD_TOO_WEAK, AppUtils.checkPasswordStrength("12345678"));
        // Twelve characters is the longest length accepted; thirteen, as below, is refused.
        assertEquals("", AppUtils.checkPasswordLength("Abc123!xyz12"));
        assertEquals(Constants.PASSWORD_EMPTY, AppUtils.checkPasswordLength(""));
        assertEquals(Constants.PASSWORD_LENGTH_ERROR, AppUtils.checkPasswordLength("Abc12"));
        assertEquals(Constants.PASSWORD_LENGTH_ERROR, AppUtils.checkPasswordLength("Abc123!xyz123"));
        // Non-ASCII characters get their own message, separate from the length error.
        assertEquals(Constants.PASSWORD_INVALID_CHARS, AppUtils.checkPasswordLength("密码abc123"));
    }

    @Test
    public void mobileIsElevenDigitsFrom13_15Or18() {
        assertEquals("", AppUtils.checkMobile("13800001111"));
        assertEquals("", AppUtils.checkMobile("15900001111"));
        assertEquals("", AppUtils.checkMobile("18900001111"));
        assertEquals(Constants.MOBILE_EMPTY, AppUtils.checkMobile(""));
        // Eleven digits, but the prefix 14 is not one of 13, 15 or 18.
        assertEquals(Constants.MOBILE_INVALID, AppUtils.checkMobile("14000001111"));
        assertEquals(Constants.MOBILE_INVALID, AppUtils.checkMobile("1380000111"));
        assertEquals(Constants.MOBILE_INVALID, AppUtils.checkMobile("138000011112"));
    }

    @Test
    public void emailHasNameAtDomainAndFiftyCharactersAtMost() {
        assertEquals("", AppUtils.checkEmail("zhang.san@example.com.cn"));
        assertEquals(Constants.EMAIL_EMPTY, AppUtils.checkEmail(""));
        // A domain without a dot is refused.
        assertEquals(Constants.EMAIL_INVALID, AppUtils.checkEmail("zhang.san@example"));
        assertEquals(Constants.EMAIL_INVALID, AppUtils.checkEmail("example.com"));
        // Forty characters before the @ plus eleven for "@example.cn" make 51, one over the limit.
        assertEquals(Constants.EMAIL_TOO_LONG, AppUtils.checkEmail("abcdefghij0123456789abcdefghij0123456789@example.cn"));
    }

    @Test
    public void smsCodeIsSixDigitsAndCaptchaFourToSixLettersOrDigits() {
        // A leading zero is kept because the code is checked as text.
        assertEquals("", AppUtils.checkPinNumber("012345"));
        assertEquals(Constants.PIN_EMPTY, AppUtils.checkPinNumber(""));
        assertEquals(Constants.PIN_INVALID, AppUtils.checkPinNumber("12345"));
        assertEquals(Constants.PIN_INVALID, AppUtils.checkPinNumber("1234567"));
        assertEquals(Constants.PIN_INVALID, AppUtils.checkPinNumber("12345a"));
        assertEquals("", AppUtils.checkAlphanumeric("a1B2"));
        assertEquals(Constants.CODE_EMPTY, AppUtils.checkAlphanumeric(""));
        // Three characters falls below the minimum of four; seven, below, is above the maximum of
        // six.
        assertEquals(Constants.CODE_INVALID, AppUtils.checkAlphanumeric("a1B"));
        assertEquals(Constants.CODE_INVALID, AppUtils.checkAlphanumeric("a1B2c3d"));
        // A hyphen is refused even at a valid length.
        assertEquals(Constants.CODE_INVALID, AppUtils.checkAlphanumeric("a1-2"));
    }

    @Test
    public void maskHidesTheFourthToEighthCharacters() {
        // The first three and last three of eleven characters stay, and the five in between become
        // asterisks.
        assertEquals("138*****888", AppUtils.maskCardNumber("13813813888"));
        // A seven-character value comes back unchanged.
        assertEquals("1381381", AppUtils.maskCardNumber("1381381"));
    }
}
