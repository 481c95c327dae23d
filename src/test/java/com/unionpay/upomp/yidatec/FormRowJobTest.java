/*
 * Exercises two widgets of the card binding screen under Robolectric. The expiry dialog's plus and
 * minus buttons step the month and year with wrap-around, and the confirmed result is written to
 * the screen's fields. Digits committed one at a time through an InputConnection are regrouped in
 * fours while the cursor stays at the end.
 */
package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3: the expiry date picker and the card-number field of the card binding screen. */
public class FormRowJobTest extends JobTest {

    @Test
    public void expiryPickedWithThePlusAndMinusButtonsReachesTheScreen() throws Exception {
        // Bind mode "1" is passed in the Intent extra the screen reads through
        // UiConstants.bindModeKey.
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class,
                new Intent().putExtra(UiConstants.bindModeKey, "1")).setup().get();
        FormField expiry = field(bind, "expiryField");
        expiry.monthButton.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Each value view sits in a row whose child 0 is the plus button and child 2 the minus
        // button.
        ViewGroup month = (ViewGroup) dialog.monthView.getParent();
        ViewGroup year = (ViewGroup) dialog.yearView.getParent();
        int now = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("01", dialog.monthView.getText().toString());
        assertEquals(String.valueOf(now), dialog.yearView.getText().toString());

        month.getChildAt(2).performClick();                  // −: 01 wraps to 12
        assertEquals("12", dialog.monthView.getText().toString());
        month.getChildAt(0).performClick();                  // +: 12 wraps to 01
        month.getChildAt(0).performClick();                  // 02
        year.getChildAt(2).performClick();                   // −: this year wraps to the last one
        // The year range is this year to nine years ahead, so stepping below this year wraps to
        // now + 9.
        assertEquals(String.valueOf(now + 9), dialog.yearView.getText().toString());
        year.getChildAt(0).performClick();                   // +: back to this year
        year.getChildAt(0).performClick();                   // next year
        confirm();

        assertFalse(dialog.isShowing());
        // After confirm, the chosen month and year appear in the screen fields named identityType
        // and identityNo.
        assertEquals("02", field(bind, "identityType"));
        assertEquals(String.valueOf(now + 1), field(bind, "identityNo"));
        // The buttons show two and four spaces after confirm, not the picked values.
        assertEquals("  ", expiry.monthButton.getText().toString());
        assertEquals("    ", expiry.yearButton.getText().toString());
    }

    @Test
    public void cardNumberIsGroupedInFoursAsItIsTyped() throws Exception {
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class).setup().get();
        EditText number = ((InputField) field(bind, "cardNumberField")).editText;
        number.requestFocus();
        InputConnection keyboard = number.onCreateInputConnection(new EditorInfo());
        // Committing each digit separately triggers the grouping after every keystroke, as typing
        // would.
        for (char digit : "6222020200112233".toCharArray()) {
            keyboard.commitText(String.valueOf(digit), 1);
        }
        // Sixteen digits plus three spaces make 19 characters.
        assertEquals("6222 0202 0011 2233", number.getText().toString());
        // The cursor stays at the end even though spaces were inserted before it.
        assertEquals(number.length(), number.getSelectionEnd());
    }
}
