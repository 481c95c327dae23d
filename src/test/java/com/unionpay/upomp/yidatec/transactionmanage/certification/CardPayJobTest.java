/*
 * Drives bank-card payment through the UI against the test server. Each test seeds a card bound to
 * MOBILE, opens a pay screen for an order, gets past the phone-and-SMS-code step on the
 * certification screen, then fills the card page and its captcha and reaches the result page. The
 * helpers must run in order on one certification screen: cardPage, then newCaptcha when the
 * captcha may change, then pay. pay reads the captcha code the server keeps for the current
 * session, and cardPage reuses an SMS code the server already holds for MOBILE. Every test checks
 * both the screen text and whether the server marks the order paid.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.DatePickerDialog;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: paying for the order with a bank card, from the confirmation screen. */
public class CardPayJobTest extends JobTest {
    /**
     * The phone number every seeded card here is registered to; cardPage types it and reads the
     * codes sent to it from the server.
     */
    static final String MOBILE = "13800000001";
    /**
     * Card numbers seeded with addCard and typed into the card page; the debit one is paid with
     * its PIN.
     */
    static final String DEBIT = "6222020000000000018";
    /**
     * Seeded with an empty PIN and a CVN, since the credit mode asks for expiry and CVN instead of
     * a PIN.
     */
    static final String CREDIT = "4367420000000000017";

    /** The phone number, the SMS code as the phone gets it, then the card page with its captcha. */
    CardActivity cardPage(CertificationActivity cert) throws Exception {
        InputField code = CertificationActivity.getCodeInput(cert);
        // A code is requested only when the server has none for MOBILE yet, so a second call in
        // one test, as after cancelling the card page, types the code already sent instead of
        // pressing send again.
        if (server.lastSmsCode(MOBILE) == null) {
            ((InputField) field(cert, "accountInput")).editText.setText(MOBILE);
            code.actionButton.performClick();
            // The session token becomes non-empty once the send-code request has come back, so the
            // server holds the code before it is read below.
            waitFor("the SMS code", () -> !"".equals(field(cert, "sessionToken")));
        }
        code.editText.setText(server.lastSmsCode(MOBILE));
        ((View) field(cert, "confirmButton")).performClick();
        // The card page is started from the certification screen, which stays open underneath and
        // later receives the card page's result.
        CardActivity card = follow(cert, CardActivity.class);
        // Passing null accepts the first captcha image that appears.
        newCaptcha(card, null);
        return card;
    }

    /** Waits until the card page shows a captcha image other than the given one. */
    void newCaptcha(CardActivity card, Drawable old) throws Exception {
        ImageView captcha = field(CardActivity.getCardInfoField(card), "imageView");
        // The comparison with the old drawable is by reference, so only a different Drawable
        // object counts as a new captcha.
        waitFor("the captcha", () -> captcha.getDrawable() != null && captcha.getDrawable() != old);
    }

    /** Types the captcha that the server drew and confirms; returns the result page. */
    DealsResultActivity pay(CardActivity card) throws Exception {
        // The server keeps captcha codes per session, so this must run while XmlMessage holds the
        // session the card page drew its captcha for.
        CardActivity.getCardInfoField(card).editText.setText(server.captchaCode(XmlMessage.getSessionId()));
        ((View) field(card, "confirmButton")).performClick();
        return follow(card, DealsResultActivity.class);
    }

    @Test
    public void payWithDebitCard() throws Exception {
        // The card number, PIN 123456, MOBILE, expiry 1230, no CVN and a 1000.00 balance; the PIN
        // typed later must match this one.
        server.addCard(DEBIT, "123456", MOBILE, "工商银行", "00", "1230", "", "1000.00");
        CertificationActivity cert = payScreen("O4001");
        // The certification screen must show the bank-card entry of BAYPAY_CERTIFICATION_LABELS,
        // index 1.
        assertTrue(shown(cert), shown(cert).contains(Constants.BAYPAY_CERTIFICATION_LABELS[1]));
        CardActivity card = cardPage(cert);
        // Laid out at the design size, the empty captcha input can be tapped beside its picture.
        View decor = card.getWindow().getDecorView();
        // Exact 480 by 800 specs give real widths; a view that has not been through measure and
        // layout reports a width of 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        int captchaWidth = CardActivity.getCardInfoField(card).editText.getWidth();
        // At least 60 px leaves the captcha input room to be tapped beside its image.
        assertTrue("captcha input " + captchaWidth + " px", captchaWidth >= 60);
        TextView countdown = CertificationActivity.getCodeInput(cert).actionButton;
        // While the SMS countdown runs the send button shows the remaining seconds; the pattern
        // accepts one or two digits from 0 to 59, so a send label fails it.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[1-5]?[0-9]"));
        CardActivity.getCardNumberField(card).editText.setText(DEBIT);
        // The PIN row is filled through type, the helper this test uses for every keyboard-entered
        // row, not through setText.
        type(card, CardActivity.getPinField(card), "123456");
        String screen = shown(pay(card));
        assertTrue(screen, screen.contains(Constants.dealSuccessText));
        assertTrue(screen, screen.contains("O4001"));
        // The result page must repeat the order id and its amount, 12.34.
        assertTrue(screen, screen.contains("12.34"));
        assertTrue(server.isPaid("O4001"));
        // The pay result is XML text, and the order id must appear as element content, hence the
        // angle brackets around it.
        String payResult = UPOMP.getPayResult();
        assertTrue(payResult, payResult.contains(">O4001<"));

        // The next order: the phone row offers the number that paid, and the code goes to it.
        CertificationActivity again = payScreen("O4005");
        InputField phone = field(again, "accountInput");
        // A second order in the same test: the phone row's hint is the masked number that paid,
        // and smsCode checks that the new code goes to MOBILE.
        assertEquals(AppUtils.maskCardNumber(MOBILE), phone.editText.getHint().toString());
        smsCode(CertificationActivity.getCodeInput(again), MOBILE);
    }

    @Test
    public void wrongSmsCodeOrEmptyCardNumberIsRefused() throws Exception {
        server.addCard(DEBIT, "123456", MOBILE, "工商银行", "00", "1230", "", "1000.00");
        CertificationActivity cert = payScreen("O4002");
        ((InputField) field(cert, "accountInput")).editText.setText(MOBILE);
        InputField code = CertificationActivity.getCodeInput(cert);
        code.actionButton.performClick();
        waitFor("the SMS code", () -> !"".equals(field(cert, "sessionToken")));
        String sms = server.lastSmsCode(MOBILE);
        // Only the first digit changes, 1 becoming 2 and any other digit becoming 1, so the code
        // keeps its length but is always wrong: 482913 becomes 182913, 193705 becomes 293705.
        code.editText.setText((sms.charAt(0) == '1' ? "2" : "1") + sms.substring(1));
        ((View) field(cert, "confirmButton")).performClick();
        // Idles the main looper so the check and its alert run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UiConstants.PASSWORD_INCORRECT, alertMessage());
        // Nothing is started, so the wrong code keeps the user on the certification screen.
        assertNull(shadowOf(cert).getNextStartedActivity());

        // The server already holds a code for MOBILE, so cardPage types it and the same screen now
        // goes on to the card page.
        CardActivity card = cardPage(cert);
        // The captcha is filled but the card number left empty, so the empty-number check is the
        // one that refuses.
        CardActivity.getCardInfoField(card).editText.setText(server.captchaCode(XmlMessage.getSessionId()));
        ((View) field(card, "confirmButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UiConstants.CARD_NUMBER_EMPTY, alertMessage());
        // cardTask staying null shows no request went out for the refused form.
        assertNull(field(card, "cardTask"));
        // A PIN the bank refuses: the result page tells of the failure, and the order stays unpaid.
        CardActivity.getCardNumberField(card).editText.setText(DEBIT);
        // 654321 differs from the seeded PIN 123456.
        type(card, CardActivity.getPinField(card), "654321");
        String screen = shown(pay(card));
        assertTrue(screen, screen.contains(Constants.dealFailText));
        assertFalse(server.isPaid("O4002"));
    }

    @Test
    public void cancelOnCardPageThenPayByCreditCardAndExit() throws Exception {
        Calendar next = Calendar.getInstance();
        // Month 02 followed by the last two digits of next year, so the seeded expiry always lies
        // ahead of the current year.
        String expiry = "02" + String.valueOf(next.get(Calendar.YEAR) + 1).substring(2);
        server.addCard(CREDIT, "", MOBILE, "建设银行", "01", expiry, "123", "500.00");
        CertificationActivity cert = payScreen("O4003");
        CardActivity card = cardPage(cert);
        ((View) field(card, "cancelButton")).performClick();
        // Cancel finishes the card page; its result is delivered to the certification screen by
        // hand, and that screen then clears its SMS code row.
        assertTrue(card.isFinishing());
        shadowOf(cert).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), null);
        assertEquals("", CertificationActivity.getCodeInput(cert).getText());

        // The cleared code row is refilled with the code the server still holds, so no second SMS
        // is sent.
        card = cardPage(cert);
        // The current captcha is kept so the wait below can tell a redrawn one from it.
        Drawable shownCaptcha = ((ImageView) field(CardActivity.getCardInfoField(card), "imageView")).getDrawable();
        // Switching to the credit mode redraws the captcha, and newCaptcha waits for the new image
        // before pay reads its code.
        CardActivity.getModeField(card).secondRadio.performClick();
        newCaptcha(card, shownCaptcha);
        CardActivity.getCardNumberField(card).editText.setText(CREDIT);
        ((View) field(CardActivity.getExpiryField(card), "monthButton")).performClick();
        // The month and year buttons open a DatePickerDialog; the first child beside each picker
        // view is tapped, then the dialog is confirmed.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) ((View) field(date, "monthView")).getParent()).getChildAt(0).performClick();
        ((ViewGroup) ((View) field(date, "yearView")).getParent()).getChildAt(0).performClick();
        confirm();
        type(card, CardActivity.getCvvField(card), "123");
        DealsResultActivity result = pay(card);
        assertTrue(shown(result), shown(result).contains(Constants.dealSuccessText));
        assertTrue(server.isPaid("O4003"));

        ((View) field(result, "confirmButton")).performClick();
        // Confirming on the result page raises a dialog; after confirm() both the result page and
        // the certification screen finish and UPOMP holds this order's result.
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertTrue(result.isFinishing());
        assertTrue(cert.isFinishing());
        String payResult = UPOMP.getPayResult();
        assertTrue(payResult, payResult.contains(">O4003<"));
    }

    @Test
    public void tabBarSwitchesBetweenThePayKinds() throws Exception {
        // Tab two finishes the certification screen and opens quick pay, tab three opens
        // stored-value pay, and tab one leads back to certification.
        CertificationActivity cert = payScreen("O4004");
        ((View) field(cert, "tabTwoButton")).performClick();
        assertTrue(cert.isFinishing());
        FastFristActivity fast = follow(cert, FastFristActivity.class);
        ((View) field(fast, "tabThreeButton")).performClick();
        StoredValueCardPaymentActivity stored = follow(fast, StoredValueCardPaymentActivity.class);
        ((View) field(stored, "tabOneButton")).performClick();
        follow(stored, CertificationActivity.class);
    }
}
