/*
 * Tests the checks card pay makes on its own, before anything is sent: AppUtils.verifyPasswordHash
 * for the SMS code, and CardActivity.submit for the rows the card page shows in debit and in
 * credit mode. The session id set on XmlMessage feeds the hash, so each hash case sets it first,
 * and assertRefused reads the refusal from the page's dialogMessage field.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.XmlMessage;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules card pay rests on: the SMS code check and the card page's field checks. */
public class CardPayRulesTest extends JobTest {

    @Test
    public void theSmsCodeMatchesThePlainCodeOrItsHashWithTheSession() throws Exception {
        XmlMessage.setSessionId("S42");
        // The expected value is the SHA-1 of the code followed by the session id, "246810S42"
        // here, Base64-encoded and cut to its first 24 characters; the full Base64 of 20 bytes is
        // 28 characters.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("246810S42".getBytes("UTF-8"));
        String hash = Base64.getEncoder().encodeToString(sha1).substring(0, 24);
        assertEquals("", AppUtils.verifyPasswordHash("246810", hash));
        assertEquals(Constants.PASSWORD_INCORRECT, AppUtils.verifyPasswordHash("246811", hash));
        // The same code under another session no longer matches the hash.
        XmlMessage.setSessionId("S43");
        assertEquals(Constants.PASSWORD_INCORRECT, AppUtils.verifyPasswordHash("246810", hash));
        // a short expected value is the code itself; none at all means no code was sent
        assertEquals("", AppUtils.verifyPasswordHash("246810", "246810"));
        assertEquals(Constants.PASSWORD_INCORRECT, AppUtils.verifyPasswordHash("246810", "246811"));
        assertEquals(Constants.PASSWORD_INCORRECT, AppUtils.verifyPasswordHash("246810", ""));
        // A five-digit code gets PIN_INVALID rather than PASSWORD_INCORRECT, even against a hash
        // of a six-digit code.
        assertEquals(Constants.PIN_INVALID, AppUtils.verifyPasswordHash("24681", hash));
    }

    @Test
    public void theCardPageChecksTheRowsItShowsBeforeSending() throws Exception {
        XmlMessage.setSessionId(server.openSession());
        // Built from an empty Intent, not from a pay screen, since only the page's checks are
        // under test.
        CardActivity card = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
        CardActivity.getCardNumberField(card).editText.setText("6222020000000000018");
        // debit: the PIN (6 digits) and the captcha; expiry and CVN are not asked for
        CardActivity.getPinField(card).clickListener.onClick(null);
        type(card, "12345");
        assertRefused(card, Constants.SIX_DIGIT_LENGTH_ERROR);
        CardActivity.getPinField(card).clickListener.onClick(null);
        type(card, "123456");
        // Six digits pass, so the next missing item, the captcha, is what refuses.
        assertRefused(card, Constants.CODE_EMPTY);
        // credit: expiry and the 3-digit CVN; the PIN is not asked for
        CardActivity.getModeField(card).secondRadio.performClick();
        CardActivity.getCardNumberField(card).editText.setText("4367420000000000017");
        // In credit mode with no expiry chosen the refusal is NUMERIC_CODE_EMPTY.
        assertRefused(card, Constants.NUMERIC_CODE_EMPTY);
        // Sets year 2030 and month 07 directly, without the date dialog.
        card.onDateSelected("2030", "07", "");
        CardActivity.getCvvField(card).clickListener.onClick(null);
        type(card, "12");
        // Two CVN digits are refused for length, since three are needed.
        assertRefused(card, Constants.THREE_DIGIT_LENGTH_ERROR);
    }

    /**
     * Submits, idles the main looper so the refusal dialog is shown, then requires the given
     * message and that no cardTask was started.
     */
    private static void assertRefused(CardActivity card, String message) throws Exception {
        CardActivity.submit(card);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, field(card, "dialogMessage"));
        assertNull(field(card, "cardTask"));
    }
}
