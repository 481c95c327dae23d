/*
 * Drives the part 001 payment flow under Robolectric against the test server set up by JobTest.
 * Each test adds a user and an optional bound card, starts an order, signs in and opens
 * PayMainActivity, which hands on to the Tel screen. From there the SMS code is requested and
 * typed, and the flow moves to the debit or credit screen. Secure fields are answered through
 * dialogs, and the test checks the result page and the server's paid flag. PayGlobals is static
 * and outlives each test, so it is reset after every test.
 */
package com.unionpay.upomp.bypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: part 001 pays for the order with the signed-in user's bound card. */
public class PayJobTest extends JobTest {
    /**
     * The Tel screen shows the last four digits of DEBIT (3445) and MOBILE masked as 139*****222;
     * SMS codes are read back for MOBILE, the card's phone, not the user's 13800001111.
     */
    static final String DEBIT = "6222020200112233445", CREDIT = "4367420011112222", MOBILE = "13900002222";

    @After
    public void clearPart001() {
        // Static fields keep their values between tests in the same JVM, so a countdown or code
        // left from one test would leak into the next.
        PayGlobals.activity = PayGlobals.currentActivity = null;
        PayGlobals.smsCountdown.reset();
        PayGlobals.canSendCode = PayGlobals.smsSendable = true;
        PayGlobals.codeCheck = "";
    }

    /** A user signed in on the order's session, with this card bound (none if null), on the Tel screen. */
    private PayOnUserTelActivity tel(String card) throws Exception {
        server.addUser("tester01", "abc12345", "13800001111", "t@example.cn", "q", "a");
        if (card != null) {
            // The reference test card == CREDIT works because callers pass the constants
            // themselves; "01" marks the credit card and "00" the debit card. The expiry is "03"
            // plus the current year mod 100, padded to two digits, so a year value of 7 gives
            // "0307".
            server.addCard(card, "123456", MOBILE, "工商银行", card == CREDIT ? "01" : "00",
                    String.format("03%02d", Calendar.getInstance().get(Calendar.YEAR) % 100), "123", "1000.00");
            server.bindCard("tester01", card, true);
        }
        startOrder(orderXml("测试商户", "O20240007", "20240102030405", "1234"));
        signIn("tester01", "13800001111");
        XmlMessage.setEmail("t@example.cn");
        return open();
    }

    /** Starts part 001 as a merchant's app does: PayMainActivity hands on to the Tel screen. */
    private static PayOnUserTelActivity open() throws Exception {
        PayMainActivity main = Robolectric.buildActivity(PayMainActivity.class).setup().get();
        final PayOnUserTelActivity tel = follow(main, PayOnUserTelActivity.class);
        // The bound cards load asynchronously, so the wait ends either when the no-card flag is
        // set or when the card text stops being empty.
        waitFor("the bound cards", () -> PayGlobals.noBindCard || !view(tel, "tv_card_content_onuser_tel").getText().toString().equals(""));
        return tel;
    }

    static TextView view(Activity a, String id) {
        return (TextView) a.findViewById(Utils.getResourceId(a, "id", id));
    }

    static void click(Activity a, String id) {
        a.findViewById(Utils.getResourceId(a, "id", id)).performClick();
    }

    static String string(Activity a, String name) {
        return a.getString(Utils.getResourceId(a, "string", name));
    }

    /** Asks for the SMS code, then types it on the Tel screen and goes on. */
    private Activity payScreen(PayOnUserTelActivity tel, Class<? extends Activity> type) throws Exception {
        click(tel, "btn_mobilevalidcode_content_onuser_tel");
        // A non-empty codeCheck shows that the code request has completed, so the server's last
        // code can then be read.
        waitFor("the SMS code", () -> !PayGlobals.codeCheck.equals(""));
        view(tel, "et_mobilevalidcode_content_onuser_tel").setText(server.lastSmsCode(MOBILE));
        click(tel, "btn_next_onuser_tel");
        // Moving on finishes the Tel screen, and follow then picks up the activity it started.
        assertTrue(tel.isFinishing());
        return follow(tel, type);
    }

    /** Types the SMS code and the image code, then "next". */
    private void next(final Activity screen, String suffix) throws Exception {
        view(screen, "et_mobilevalidcode_content_" + suffix).setText(server.lastSmsCode(MOBILE));
        // The image code exists on the server only once the screen has asked for it for this
        // session, so the test waits before reading it.
        waitFor("the image code", () -> server.captchaCode(XmlMessage.getSessionId()) != null);
        view(screen, "et_user_webvalidcode_content_" + suffix).setText(server.captchaCode(XmlMessage.getSessionId()));
        click(screen, "btn_next_" + suffix);
    }

    /** The pay screen hands on to the result page, which shows the order paid. */
    private void paid(final Activity screen) throws Exception {
        waitFor("the result page", () -> screen.isFinishing());
        DealsResultActivity result = follow(screen, DealsResultActivity.class);
        assertTrue(shown(result), shown(result).contains(Constants.dealSuccessText));
        assertTrue(server.isPaid("O20240007"));
    }

    /** Answers the secure input dialog that the screen just opened. */
    static void secureInput(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the test checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the button's context menu and picks an item. */
    static void menu(Activity a, String id, int item) {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is a zero-based position in the dialog's list.
        shadowOf(d.getListView()).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void telScreenShowsTheUserAndChecksTheSmsCode() throws Exception {
        PayOnUserTelActivity tel = tel(DEBIT);
        String screen = shown(tel);
        assertTrue(screen, screen.contains("tester01"));
        assertTrue(screen, screen.contains("工商银行-借记卡-3445"));
        assertTrue(screen, screen.contains("139*****222"));

        Button send = (Button) view(tel, "btn_mobilevalidcode_content_onuser_tel");
        send.performClick();
        // The first tap starts the countdown, and the button shows the seconds left.
        assertEquals("60", send.getText().toString());
        send.performClick();
        // A second tap while the countdown runs is refused with a toast that includes the
        // remaining 60, because the clock has not moved.
        assertEquals(string(tel, "upomp_bypay_please") + 60 + string(tel, "upomp_bypay_sendMac"), ShadowToast.getTextOfLatestToast());
        waitFor("the SMS code", () -> !PayGlobals.codeCheck.equals(""));
        // Advancing 61 seconds runs the countdown past zero, which restores the label and both
        // send flags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(string(tel, "upomp_bypay_get_code"), send.getText().toString());
        assertTrue(PayGlobals.canSendCode && PayGlobals.smsSendable);

        click(tel, "btn_next_onuser_tel");
        // With the code field empty, "next" only shows a toast and stays on the screen.
        assertEquals(Constants.PIN_EMPTY, ShadowToast.getTextOfLatestToast());
        String code = server.lastSmsCode(MOBILE);
        // This picks whichever six-digit value differs from the real code, so the check is sure to
        // fail.
        view(tel, "et_mobilevalidcode_content_onuser_tel").setText(code.equals("000000") ? "111111" : "000000");
        click(tel, "btn_next_onuser_tel");
        assertTrue(shown(tel), shown(tel).contains(Constants.PASSWORD_INCORRECT));
        assertFalse(tel.isFinishing());

        view(tel, "et_mobilevalidcode_content_onuser_tel").setText(code);
        click(tel, "btn_next_onuser_tel");
        assertTrue(tel.isFinishing());
        // A debit card leads to the debit screen.
        assertEquals(PayUserDebitActivity.class.getName(), shadowOf(tel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutCardSeesTheHint() throws Exception {
        PayOnUserTelActivity tel = tel(null);
        assertEquals(View.VISIBLE, tel.findViewById(Utils.getResourceId(tel, "id", "rl_hint_onuser_tel")).getVisibility());
        assertEquals(string(tel, "upomp_bypay_no_bindcard_hint"), view(tel, "tv_card_content_onuser_tel").getText().toString());
    }

    @Test
    public void failedSmsRequestLetsTheUserAskAgain() throws Exception {
        PayOnUserTelActivity tel = tel(DEBIT);
        // With the server stopped, the request fails, and the countdown must end early instead of
        // locking the button.
        server.stop();
        click(tel, "btn_mobilevalidcode_content_onuser_tel");
        final TextView send = view(tel, "btn_mobilevalidcode_content_onuser_tel");
        waitFor("the countdown to stop", () -> send.getText().toString().equals(string(tel, "upomp_bypay_get_code")));
        assertTrue(PayGlobals.canSendCode && PayGlobals.smsSendable);
    }

    @Test
    public void creditCardPaysWithExpiryAndCvn2() throws Exception {
        PayUserCreditActivity credit = (PayUserCreditActivity) payScreen(tel(CREDIT), PayUserCreditActivity.class);
        view(credit, "et_mobilevalidcode_content_credit").setText(server.lastSmsCode(MOBILE));
        click(credit, "btn_next_credit");
        // "Next" without a chosen expiry month and year is refused with the select-date message.
        assertTrue(shown(credit), shown(credit).contains(string(credit, "upomp_bypay_selectdate")));

        menu(credit, "btn_mm_credit", 2);
        menu(credit, "btn_yy_credit", 0);
        click(credit, "btn_cvn2_content_credit");
        secureInput("123");
        next(credit, "credit");
        paid(credit);
    }

    @Test
    public void debitCardPaysWithPin() throws Exception {
        final PayUserDebitActivity debit = (PayUserDebitActivity) payScreen(tel(DEBIT), PayUserDebitActivity.class);
        click(debit, "btn_pin_content_debit");
        // The card was added with PIN 123456, so 654321 is refused and the order stays unpaid.
        secureInput("654321");
        next(debit, "debit");
        waitFor("the refusal", () -> shown(debit).contains("银行卡密码错误"));
        assertFalse(server.isPaid("O20240007"));

        click(debit, "btn_pin_content_debit");
        secureInput("123456");
        next(debit, "debit");
        paid(debit);
    }

    @Test
    public void returnGoesBackAndUserManagementOpensTheUsersInfo() throws Exception {
        PayOnUserTelActivity tel = tel(DEBIT);
        click(tel, "btn_return_onuser_tel");
        assertTrue(tel.isFinishing());
        PayMainActivity main = follow(tel, PayMainActivity.class);
        // Return also finishes PayMainActivity and starts nothing, so the user leaves part 001.
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // This opens the flow again on the same server and session, without adding the user again.
        tel = open();
        click(tel, "btn_user_manage_onuser_tel");
        assertTrue(tel.isFinishing());
        String info = shown(follow(tel, OnUserUserManageActivity.class));
        assertTrue(info, info.contains("tester01"));
        assertTrue(info, info.contains("t@example.cn"));
    }
}
