/*
 * Tests the two entry screens used for secret rows: Util2, a letter keyboard with shift, symbol
 * pages and delete, and Util1, a digit pad whose keys move on every opening. A test clicks a row,
 * builds the keyboard from the Intent its caller started, taps keys by id, then hands the
 * keyboard's result back with answer and checks the caller's stored value and its masked display.
 * The MAXLENGTH extra caps how many keys the buffer accepts, and an input text of "null" counts as
 * empty.
 */
package com.unionpay.upomp.yidatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Issue 3: the letter keyboard (Util2) and the shuffled digit pad (Util1), opened by their screens. */
public class KeyboardJobTest extends JobTest {

    /** A finger press and release on the key, through its own touch listener. */
    static void tap(Activity keyboard, int id) {
        View key = keyboard.findViewById(id);
        // A down and an up event 10 ms apart at (1,1), so the key's touch listener sees a full
        // press; then the main looper is idled for anything it posts.
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The id of the shown key whose label is the digit (the digits are shuffled on every opening). */
    static int keyOf(Activity keyboard, char digit, int... ids) {
        // Hidden keys are skipped, and only a key whose label is exactly the digit matches; the
        // test fails if none does.
        for (int id : ids) {
            View key = keyboard.findViewById(id);
            if (key.isShown() && ((Button) key).getText().toString().equals(String.valueOf(digit))) {
                return id;
            }
        }
        throw new AssertionError("no key shows " + digit);
    }

    static Util2 openKeyboard(Activity caller, View field) {
        // The click starts the keyboard for a result; peek leaves that request queued, so answer
        // can take it later.
        field.performClick();
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Util2.class, request).setup().get();
    }

    static void answer(Activity caller, Activity keyboard) {
        ShadowActivity keyboardShadow = shadowOf(keyboard);
        // The keyboard must have finished; its result code and Intent are delivered to the caller
        // against the request it started.
        assertTrue(keyboard.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                keyboardShadow.getResultCode(), keyboardShadow.getResultIntent());
    }

    @Test
    public void passwordTypedOnTheLetterKeyboardReachesTheLoginScreenMasked() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The row's inner text view, whose click opens the keyboard.
        TextView passwordView = LoginActivity.getPasswordField(login).outerLayout.findViewById(8738);
        Util2 keyboard = openKeyboard(login, passwordView);

        tap(keyboard, 20);                                  // a
        tap(keyboard, 34);                                  // b
        tap(keyboard, 100);                                 // Shift
        tap(keyboard, 32);                                  // C
        tap(keyboard, 100);                                 // Shift off
        tap(keyboard, 103);                                 // ?123
        tap(keyboard, keyOf(keyboard, '7', 0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        tap(keyboard, 40);                                  // @
        tap(keyboard, 108);                                 // MORE: the second symbol page
        tap(keyboard, 60);                                  // ~
        tap(keyboard, 110);                                 // DEL removes the ~
        tap(keyboard, 103);                                 // ABC
        tap(keyboard, 12);                                  // e
        TextView display = Util2.getDisplayView(keyboard);
        // Six spaces, one for each character of abC7@e, under a password transformation.
        assertEquals("      ", display.getText().toString());
        assertTrue(display.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(keyboard, 107);                                 // OK
        answer(login, keyboard);

        // The caller keeps the plain text in its password field and shows only the masked spaces.
        assertEquals("abC7@e", field(login, "password"));
        assertEquals("      ", passwordView.getText().toString());
        assertTrue(passwordView.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Reopened, the keyboard continues from the password; Back returns nothing and changes nothing.
        keyboard = openKeyboard(login, passwordView);
        // The reopened keyboard starts from the current password, sent in its request.
        assertEquals("abC7@e", Util2.getInputBuffer(keyboard).toString());
        keyboard.onBackPressed();
        // Back cancels with no result Intent, so the caller's value and display stay as they were.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keyboard).getResultCode());
        assertNull(shadowOf(keyboard).getResultIntent());
        answer(login, keyboard);
        assertEquals("abC7@e", field(login, "password"));
        assertEquals("      ", passwordView.getText().toString());
    }

    @Test
    public void letterKeyboardRefusesKeysPastTheFieldsMaximumUntilOneIsDeleted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Util2 keyboard = openKeyboard(login, LoginActivity.getPasswordField(login).outerLayout.findViewById(8738));
        // Fourteen taps against a maximum of twelve: the last two are dropped.
        for (int i = 0; i < 14; i++) {
            tap(keyboard, 20);                              // a, twelve fit
        }
        assertEquals("aaaaaaaaaaaa", Util2.getInputBuffer(keyboard).toString());
        // With one deleted there is room again for one key.
        tap(keyboard, 101);                                 // DEL
        tap(keyboard, 21);                                  // s
        assertEquals("aaaaaaaaaaas", Util2.getInputBuffer(keyboard).toString());

        // the text "null" is no text: all twelve fit
        keyboard = Robolectric.buildActivity(Util2.class, new Intent()
                .putExtra(Constants.EXTRA_INPUT_TEXT, "null").putExtra("MAXLENGTH", 12)).setup().get();
        // Four characters already in the buffer would leave room for only eight taps, so twelve
        // a's show it starts empty.
        for (int i = 0; i < 12; i++) {
            tap(keyboard, 20);
        }
        assertEquals("aaaaaaaaaaaa", Util2.getInputBuffer(keyboard).toString());
    }

    @Test
    public void pinTypedOnTheShuffledPadReachesTheBalanceQueryMasked() throws Exception {
        // The balance query screen needs a card in its Intent; its PIN row starts the Util1 pad
        // for a result.
        BankCard card = new BankCard();
        card.setCardNumberTail("6222020200112233");
        BalanceQueryActivity query = Robolectric.buildActivity(BalanceQueryActivity.class,
                new Intent().putExtra(BankCardInfoActivity.EXTRA_CARD, card)).setup().get();
        TextView pinView = query.findViewById(2131034244);
        pinView.performClick();
        Intent request = shadowOf(query).peekNextStartedActivityForResult().intent;
        Util1 pad = Robolectric.buildActivity(Util1.class, request).setup().get();

        // Ids 1 to 9 and 11 are the ten digit keys, whose labels move; 10 is delete and 12 done.
        for (char digit : "80531647".toCharArray()) {       // the 7th and 8th are refused
            tap(pad, keyOf(pad, digit, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11));
        }
        // Six is the maximum: 8, 0, 5, 3, 1, 6 fit and 4, 7 are dropped.
        assertEquals("805316", Util1.getInputBuffer(pad).toString());
        tap(pad, 10);                                       // DEL
        // DEL removes the 6 and 9 takes its place, giving 805319.
        tap(pad, keyOf(pad, '9', 1, 2, 3, 4, 5, 6, 7, 8, 9, 11));
        assertEquals("      ", Util1.getInputView(pad).getText().toString());
        tap(pad, 12);                                       // done
        answer(query, pad);

        assertEquals("805319", field(query, "pinText"));
        assertEquals("      ", pinView.getText().toString());

        // the text "null" is no text: all six fit
        pad = Robolectric.buildActivity(Util1.class, new Intent()
                .putExtra(Constants.INPUT_TEXT_KEY, "null").putExtra("MAXLENGTH", 6)).setup().get();
        // With "null" taken as empty, all six digits fit; four characters already there would
        // leave room for two.
        for (char digit : "805316".toCharArray()) {
            tap(pad, keyOf(pad, digit, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11));
        }
        assertEquals("805316", Util1.getInputBuffer(pad).toString());
    }
}
