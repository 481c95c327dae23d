/*
 * End-to-end tests of the card management screens reached from nav tab 3. Each test seeds the
 * server with one user and its cards, opens the plug-in with an order, signs in or not, and then
 * walks the bind, card info, default, unbind and balance flows, checking screen texts and alerts.
 * The helpers chain screens in order: openList leads to bind or open, those lead to act or query,
 * and back returns a freshly started list. Every helper returns the next activity built by follow.
 * Numeric view ids are used as they stand.
 */
package com.unionpay.upomp.yidatec.bankcardmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryResultActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindResultActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: the signed-in user's bank cards, opened from nav tab 3. */
public class BankCardJobTest extends JobTest {
    static final String USER = "lisi", MOBILE = "13912345678";
    /**
     * Going by the bind helper, the debit card is checked with a security code and the credit card
     * with an expiry and a CVN.
     */
    static final String DEBIT = "6222021234567890123", CREDIT = "4367421234565678";
    /** The expiry the date dialog offers first: January of this year, as MMYY. */
    static final String EXPIRY = String.format("01%02d", Calendar.getInstance().get(Calendar.YEAR) % 100);

    /** Starts the plug-in with an order, signs USER in on its session (or not) and taps nav tab 3. */
    BankCardActivity openList(boolean signIn, String... bound) throws Exception {
        // Both cards are registered under MOBILE, so an SMS code sent to the user's own number
        // matches them.
        server.addUser(USER, "pass1234", MOBILE, "ls@test.cn", "q", "a");
        server.addCard(DEBIT, "135790", MOBILE, "工商银行", "00", "", "", "1024.50");
        server.addCard(CREDIT, "", MOBILE, "建设银行", "01", EXPIRY, "246", "300.00");
        // Cards listed in bound are linked to the user on the server before the plug-in starts, so
        // they show up in the first list.
        for (String number : bound) {
            server.bindCard(USER, number, false);
        }
        ActivityController from = startOrder(orderXml("测试商户", "O20240601", "20240601120000", "100"));
        // Sign-in happens after startOrder, because it needs the session id that the start
        // creates.
        if (signIn) {
            signIn(USER, MOBILE);
        }
        from.findViewById(R.id.upomp_bypay_nav3_dockbar).performClick();
        final BankCardActivity list = follow(from, BankCardActivity.class);
        // The card container becomes visible only for a signed-in user; a signed-out user gets the
        // login alert instead.
        if (signIn) {
            waitFor("the card list", () -> BankCardActivity.getCardContainer(list).getVisibility() == View.VISIBLE);
        }
        return list;
    }

    /** The rows of the card list, joined with " | ". */
    static String rows(BankCardActivity list) {
        ListView view = find(list.getWindow().getDecorView());
        StringBuilder sb = new StringBuilder();
        // With no ListView in the window the loop never runs, and an empty string is returned.
        // getView with a null convertView builds every row fresh, so rows off screen are included
        // as well.
        for (int i = 0; view != null && i < view.getAdapter().getCount(); i++) {
            sb.append(texts(view.getAdapter().getView(i, null, view)));
        }
        return sb.toString();
    }

    /**
     * A depth-first search that returns the first ListView it meets, or null if there is none.
     */
    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the bind screen (a mobile typed only when given), gets the SMS code and confirms. */
    BankCardBindResultActivity bind(BankCardActivity list, boolean credit, String mobile) throws Exception {
        list.findViewById(2131034225).performClick();
        BankCardBindActivity screen = follow(list, BankCardBindActivity.class);
        if (credit) {
            ((View) field(screen, "secondRadio")).performClick();
            // Choosing the credit option starts a new bind screen, and the test carries on with
            // that one.
            screen = follow(screen, BankCardBindActivity.class);
        }
        // A final copy, so the lambdas below can use it.
        final BankCardBindActivity bind = screen;
        ((InputField) field(bind, "cardNumberField")).editText.setText(credit ? CREDIT : DEBIT);
        if (credit) {
            ((View) field(field(bind, "expiryField"), "monthButton")).performClick();
            confirm();
            type(bind, BankCardBindActivity.getCvvField(bind), "246");
        } else {
            type(bind, BankCardBindActivity.getSecurityCodeField(bind), "135790");
        }
        // The mobile field is written only when a mobile is given; otherwise it is left untouched.
        if (mobile != null) {
            BankCardBindActivity.getMobileField(bind).editText.setText(mobile);
        }
        // The agreement control is tapped only when it is not yet agreed.
        if (!BankCardBindActivity.isAgreed(bind)) {
            bind.findViewById(2131034203).performClick();
        }
        // The code is awaited at the number that will receive it: the typed mobile if one was
        // given, else MOBILE.
        smsCode(BankCardBindActivity.getSendCodeField(bind), mobile != null ? mobile : MOBILE);
        bind.findViewById(2131034234).performClick();
        // The bind screen finishes once the server has replied, and only then is the result screen
        // started.
        waitFor("the bind result", () -> bind.isFinishing());
        return follow(bind, BankCardBindResultActivity.class);
    }

    /** Binds a card as the card's owner, checks the success page and goes back to the list. */
    BankCardActivity bind(BankCardActivity list, boolean credit) throws Exception {
        BankCardBindResultActivity result = bind(list, credit, null);
        String screenText = shown(result);
        assertTrue(screenText, screenText.contains(UiConstants.bindSuccessTitle));
        return back(result);
    }

    static BankCardActivity back(BankCardBindResultActivity result) throws Exception {
        result.findViewById(2131034235).performClick();
        final BankCardActivity next = follow(result, BankCardActivity.class);
        // Waiting for a visible container means the list has been reloaded from the server before
        // any rows are read.
        waitFor("the card list", () -> BankCardActivity.getCardContainer(next).getVisibility() == View.VISIBLE);
        return next;
    }

    @Test
    public void bindDebitWithPinThenCreditWithExpiryAndCvn() throws Exception {
        BankCardActivity list = openList(true);
        assertTrue(shown(list), shown(list).contains(Constants.NO_CARD_TEXT));
        list = bind(list, false);
        list = bind(list, true);
        String rows = rows(list);
        // A row's text is the bank name, then the card type name, then the last four digits. The
        // credit card, bound second, carries the default label.
        assertTrue(rows, rows.contains("工商银行" + UiConstants.CARD_TYPE_NAMES[0] + "0123"));
        assertTrue(rows, rows.contains("建设银行" + UiConstants.CARD_TYPE_NAMES[1] + "5678" + UiConstants.DEFAULT_CARD_LABEL));
    }

    /** Opens the card whose row shows the tail, as a tap on the row does. */
    static BankCardInfoActivity open(BankCardActivity list, String tail) throws Exception {
        ListView view = find(list.getWindow().getDecorView());
        // Every row containing the tail is clicked. If none contains it, nothing starts and follow
        // times out.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (texts(view.getAdapter().getView(i, null, view)).contains(tail)) {
                view.performItemClick(view, i, i);
            }
        }
        return follow(list, BankCardInfoActivity.class);
    }

    /** Taps a card action, confirms it, confirms the server's reply and returns to the list. */
    static BankCardActivity act(final BankCardInfoActivity info, int button) throws Exception {
        info.findViewById(button).performClick();
        final AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two dialogs appear in turn: the confirmation question, then the server's reply. A latest
        // dialog that is no longer the question object means the reply has arrived.
        waitFor("the reply", () -> ShadowAlertDialog.getLatestAlertDialog() != question);
        confirm();
        final BankCardActivity list = follow(info, BankCardActivity.class);
        waitFor("the card list", () -> BankCardActivity.getCardContainer(list).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void openACardSetAnotherAsDefaultAndUnbindOne() throws Exception {
        BankCardActivity list = openList(true, DEBIT, CREDIT);
        // The first bound card starts out as the default.
        assertTrue(rows(list), rows(list).contains("0123" + UiConstants.DEFAULT_CARD_LABEL));
        BankCardInfoActivity info = open(list, "5678");
        String screen = shown(info);
        assertTrue(screen, screen.contains("建设银行") && screen.contains("4367********5678"));
        // By the assertions, the button with id bankcard_bindbutton makes the opened card the
        // default, and bankcard_setdefaultbutton removes the card from the list.
        list = act(info, R.id.bankcard_bindbutton);
        assertTrue(rows(list), rows(list).contains("5678" + UiConstants.DEFAULT_CARD_LABEL));
        assertTrue(rows(list), !rows(list).contains("0123" + UiConstants.DEFAULT_CARD_LABEL));
        list = act(open(list, "0123"), R.id.bankcard_setdefaultbutton);
        assertTrue(rows(list), rows(list).contains("5678") && !rows(list).contains("0123"));
    }

    @Test
    public void balanceQueryChecksThePinAndShowsTheServersBalance() throws Exception {
        BankCardInfoActivity info = open(openList(true, DEBIT), "0123");
        info.findViewById(R.id.bankcard_balancequerybutton).performClick();
        BalanceQueryActivity query = follow(info, BalanceQueryActivity.class);
        query.findViewById(2131034244).performClick();
        type(query, "12345");
        // A five-digit PIN is rejected on the spot, so the alert is read without waiting for any
        // reply.
        query.findViewById(2131034228).performClick();
        assertEquals(UiConstants.SIX_DIGIT_LENGTH_ERROR, alertMessage());

        // A wrong PIN still reaches the result screen, which shows the failure label and the
        // server's reason.
        BalanceQueryResultActivity result = query(query, "111111");
        assertTrue(shown(result), shown(result).contains(UiConstants.balanceResultLabels[1])
                && shown(result).contains(UiConstants.bindResultLabels[2] + "银行卡密码错误"));
        result.findViewById(2131034237).performClick();
        info = follow(result, BankCardInfoActivity.class);
        info.findViewById(R.id.bankcard_balancequerybutton).performClick();
        // The right PIN, as registered in openList, returns the balance the server holds for
        // DEBIT.
        result = query(follow(info, BalanceQueryActivity.class), "135790");
        assertTrue(shown(result), shown(result).contains(UiConstants.balanceResultLabels[2] + "1024.50"));
    }

    static BalanceQueryResultActivity query(final BalanceQueryActivity query, String pin) throws Exception {
        query.findViewById(2131034244).performClick();
        type(query, pin);
        query.findViewById(2131034228).performClick();
        // The query screen finishes when the reply arrives, and only then is the result screen
        // started.
        waitFor("the balance reply", () -> query.isFinishing());
        return follow(query, BalanceQueryResultActivity.class);
    }

    @Test
    public void notSignedInTheListAsksToLogIn() throws Exception {
        BankCardActivity list = openList(false);
        // Without a signed-in user the alert is already showing once the list opens.
        assertEquals(Constants.LOGIN_REQUIRED_MESSAGE, alertMessage());
        confirm();
        follow(list, LoginActivity.class);
    }

    @Test
    public void bindRefusedShowsTheServersReasonAndTheCardLimitStopsBinding() throws Exception {
        String[] others = { "6222020000000011", "6222020000000022", "6222020000000033", "6222020000000044" };
        for (String number : others) {
            server.addCard(number, "000000", MOBILE, "农业银行", "00", "", "", "1.00");
        }
        // Four cards are bound from the start, which sets up the limit check at the end.
        BankCardActivity list = openList(true, others);
        // A typed mobile replaces the signed-in one: the code goes there, and it isn't the card's.
        BankCardBindResultActivity result = bind(list, false, "13700001111");
        String screen = shown(result);
        assertTrue(screen, screen.contains(UiConstants.bindFailTitle)
                && screen.contains(UiConstants.bindResultLabels[2]) && screen.contains("手机号与银行卡预留手机号不符"));
        // Binding DEBIT directly on the server brings the total to five without the screens, so
        // the next add tap hits the limit.
        server.bindCard(USER, DEBIT, false);
        list = back(result);
        list.findViewById(2131034225).performClick();
        assertEquals(Constants.CARD_LIMIT_PREFIX + 5 + Constants.CARD_LIMIT_SUFFIX, alertMessage());
        // The limit alert shows and the list keeps running, since no bind screen was started.
        assertFalse("the bind screen opened", list.isFinishing());
    }
}
