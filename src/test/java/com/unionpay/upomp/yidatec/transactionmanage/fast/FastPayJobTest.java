/*
 * Tests quick pay, reached from the pay screen's tab bar. The user signs in on FastFristActivity
 * with name, password and the captcha, then on FastSecondActivity picks a bound card and pays with
 * an SMS code sent to that card's phone. quickPay and signIn carry the first screen; each test
 * seeds users, cards and bindings on the server first, and captcha codes are read from the server
 * by the current session id.
 */
package com.unionpay.upomp.yidatec.transactionmanage.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: quick pay, from the pay screens' tab bar. */
public class FastPayJobTest extends JobTest {
    /**
     * Bound to alice01 with true and shown first; the only card of carol01.
     */
    static final String DEBIT = "6222020000000000018";
    /**
     * Registered to a different phone number, so choosing it changes the masked phone shown and
     * where the SMS code goes.
     */
    static final String CREDIT = "6227000000000000027";

    /** The quick-pay sign-in screen, opened from the tab bar, once its captcha shows. */
    static FastFristActivity quickPay(String orderId) throws Exception {
        CertificationActivity pay = payScreen(orderId);
        ((View) field(pay, "tabTwoButton")).performClick();
        FastFristActivity fast = follow(pay, FastFristActivity.class);
        ImageView captcha = field(FastFristActivity.getExpiryRow(fast), "imageView");
        // Waits for the captcha image, so the server holds a code for this session before signIn
        // reads it.
        waitFor("the captcha", () -> captcha.getDrawable() != null);
        return fast;
    }

    /**
     * Fills the name, types the password through its keyboard row and enters the captcha code,
     * then presses the screen's button; it does not wait for the outcome.
     */
    void signIn(FastFristActivity fast, String user, String password) throws Exception {
        ((InputField) field(fast, "cardRow")).editText.setText(user);
        type(fast, FastFristActivity.getPinRow(fast), password);
        FastFristActivity.getExpiryRow(fast).editText.setText(server.captchaCode(XmlMessage.getSessionId()));
        fast.findViewById(2131034155).performClick();
    }

    @Test
    public void signedInUserPaysWithAnotherBoundCard() throws Exception {
        server.addUser("alice01", "secret12", "13800000001", "a@example.com", "q", "a");
        server.addCard(DEBIT, "123456", "13800000001", "工商银行", "00", "1230", "", "1000.00");
        server.addCard(CREDIT, "", "13900000002", "建设银行", "01", "1230", "123", "1000.00");
        // The card bound with true is the one shown first on the second screen.
        server.bindCard("alice01", DEBIT, true);
        server.bindCard("alice01", CREDIT, false);
        FastFristActivity fast = quickPay("O20240051");
        signIn(fast, "alice01", "secret12");
        FastSecondActivity second = follow(fast, FastSecondActivity.class);
        InputField card = FastSecondActivity.getCardField(second);
        // The card row starts empty and fills once the card list has arrived.
        waitFor("the card list", () -> !card.getText().equals(""));
        assertTrue(card.getText(), card.getText().startsWith("工商银行") && card.getText().endsWith("0018"));
        // The masked phone of the shown card is on the screen too.
        assertTrue(shown(second), shown(second).contains(ResourceLoader.maskCardNumber("13800000001")));

        // The row's button opens BankDialog; tapping its second list item picks the other card,
        // and the dialog's result is handed back to the second screen by hand.
        card.actionButton.performClick();
        BankDialog dialog = follow(second, BankDialog.class);
        ListView list = field(dialog, "bankList");
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent,
                shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(card.getText(), card.getText().startsWith("建设银行") && card.getText().endsWith("0027"));
        assertTrue(shown(second), shown(second).contains(ResourceLoader.maskCardNumber("13900000002")));

        // The SMS code now goes to the chosen card's phone, not to the first card's.
        smsCode(FastSecondActivity.getSmsField(second), "13900000002");
        second.findViewById(2131034159).performClick();
        DealsResultActivity result = follow(second, DealsResultActivity.class);
        assertTrue(shown(result), shown(result).contains(Constants.dealSuccessText));
        assertTrue(server.isPaid("O20240051"));
    }

    @Test
    public void wrongPasswordBringsANewCaptchaAndNoCardLeadsToBinding() throws Exception {
        server.addUser("bob0001", "secret12", "13800000003", "b@example.com", "q", "a");
        FastFristActivity fast = quickPay("O20240052");
        signIn(fast, "bob0001", "wrong123");
        waitForAlert("用户名或密码错误");
        // signIn below reads the captcha code again, so it waits until the server holds one for
        // this session.
        waitFor("a new captcha", () -> server.captchaCode(XmlMessage.getSessionId()) != null);

        signIn(fast, "bob0001", "secret12");
        FastSecondActivity second = follow(fast, FastSecondActivity.class);
        // With no bound card the info row shows, and the confirm button reads BIND_CARD_TEXT and
        // opens BankCardBindActivity.
        waitFor("the card list", () -> FastSecondActivity.getInfoField(second).labelView.isShown());
        assertTrue(shown(second), shown(second).contains(Constants.INFO_LABEL));
        assertEquals(Constants.BIND_CARD_TEXT, FastSecondActivity.getConfirmButton(second).getText().toString());
        second.findViewById(2131034159).performClick();
        follow(second, BankCardBindActivity.class);
    }

    /** Pay waits for an SMS code, and the send button for its countdown. */
    @Test
    public void paymentNeedsTheSmsCodeAndResendWaits() throws Exception {
        server.addUser("carol01", "secret12", "13800000004", "c@example.com", "q", "a");
        server.addCard(DEBIT, "123456", "13800000004", "工商银行", "00", "1230", "", "1000.00");
        server.bindCard("carol01", DEBIT, true);
        // The sign-in screen is skipped: a session is opened, the user signed in through the
        // inherited two-argument signIn, and the second screen built directly.
        XmlMessage.setSessionId(server.openSession());
        signIn("carol01", "13800000004");
        FastSecondActivity second = Robolectric.buildActivity(FastSecondActivity.class).setup().get();
        waitFor("the card list", () -> !FastSecondActivity.getCardField(second).getText().equals(""));

        // Paying with no SMS code is refused with PIN_EMPTY and starts no screen.
        second.findViewById(2131034159).performClick();
        waitForAlert(Constants.PIN_EMPTY);
        assertNull(shadowOf(second).peekNextStartedActivity());

        InputField sms = FastSecondActivity.getSmsField(second);
        smsCode(sms, "13800000004");
        String code = sms.getText();
        // A second send during the countdown shows a wait toast, sends no new code, and the button
        // keeps counting instead of showing its send label.
        sms.actionButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(Constants.RESEND_WAIT_PREFIX));
        assertEquals(code, server.lastSmsCode("13800000004"));
        assertFalse(Constants.SEND_CODE_TEXT.equals(sms.actionButton.getText().toString()));
    }
}
