/*
 * Turns key codes arriving as Message.what into edits of an input buffer held by a Util2 instance,
 * and redraws that instance's display view after most edits. Codes 0–9 append the digit itself;
 * 10–39 pick from three letter rows, uppercased when Util2 reports uppercase; 40–79 pick from four
 * symbol rows; 104 and 106 append a comma and a period; 101, 102 and 110 delete the last
 * character. A remaining-length counter in the same Util2 instance limits how many characters get
 * added, and deletions recompute it from the maximum length. All state lives in Util2 and is
 * reached through its static accessors.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyboardHandler extends Handler {
    /**
     * Holds the buffer, counters, flags and display view that every branch reads and writes; the
     * handler keeps no state of its own.
     */
    private Util2 util;

    public KeyboardHandler(Util2 util) {
        this.util = util;
    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so each delivered message is decoded
     * here directly by its what code.
     */
    public final void dispatchMessage(Message message) {
        // The tens digit selects a row and the units digit selects a key: what 23 takes
        // getMiddleLetters()[3], and what 47 takes getSymbolRow1()[7].
        if (message.what >= 10 && message.what < 20) {
            // The counter drops before the check, so isNegative sees the count as it would be
            // after this key; a refused key still leaves the counter lowered until a deletion
            // recomputes it.
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                // Letter rows put the chosen text in lastText first, so the case change can be
                // applied before appending.
                Util2.setLastText(util, Util2.getTopLetters()[message.what-10]);
                if (Util2.isUppercase(util))
                    Util2.setLastText(util, Util2.getLastText(util).toUpperCase());
                // append returns the same builder it changed, so passing its result to
                // setInputBuffer stores the same buffer again.
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                // The display text is built only from util and the buffer length, so what is shown
                // depends on how many characters were typed, not which ones.
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
            else
            {
                // A refused key still redraws the display and leaves the buffer unchanged.
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 20 && message.what < 30) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setLastText(util, Util2.getMiddleLetters()[message.what-20]);
                if (Util2.isUppercase(util))
                    Util2.setLastText(util, Util2.getLastText(util).toUpperCase());
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 30 && message.what < 40) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setLastText(util, Util2.getBottomLetters()[message.what-30]);
                if (Util2.isUppercase(util))
                    Util2.setLastText(util, Util2.getLastText(util).toUpperCase());
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 0 && message.what <= 9) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                // Digits need no table: what 7 appends "7", and no case change applies.
                Util2.setLastText(util, new StringBuilder(String.valueOf(message.what)).toString());
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 40 && message.what < 50) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                // Symbol rows skip the uppercase step that the letter rows apply.
                Util2.setLastText(util, Util2.getSymbolRow1()[message.what-40]);
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 50 && message.what < 60) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setLastText(util, Util2.getSymbolRow2()[message.what-50]);
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 60 && message.what < 70) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setLastText(util, Util2.getSymbolRow3()[message.what-60]);
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what >= 70 && message.what < 80) {
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setLastText(util, Util2.getSymbolRow4()[message.what-70]);
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(Util2.getLastText(util)));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what == 102 || message.what == 101 || message.what == 110) {
            // backspace

            int length;
            // Deletion removes one character from the end and resets the counter to the room left;
            // on an empty buffer it only clears the buffer and resets the counter to the maximum,
            // without redrawing.
            if ((length = Util2.getInputBuffer(util).length()) > 0) {
                Util2.getInputBuffer(util).deleteCharAt(Util2.getInputBuffer(util).length()-1);
                // Example: with maximum 6, buffer "abc" becomes "ab", so pendingCount and the
                // remaining counter both become 6 - 2 = 4, undoing any drift left by refused keys.
                Util2.setPendingCount(util, Util2.getMaxLength(util) - Util2.getInputBuffer(util).length());
                Util2.setRemainingLength(util, Util2.getPendingCount(util));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getInputBuffer(util).delete(0, Util2.getInputBuffer(util).length());
                Util2.setRemainingLength(util, Util2.getMaxLength(util));
            }

        } else if (message.what == 104) {
            // ','
            Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
            if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                Util2.setInputBuffer(util, Util2.getInputBuffer(util).append(","));
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            } else {
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        } else if (message.what != 105) {
            // Code 105 is excluded by the enclosing test and has no effect; codes that match no
            // branch are ignored as well.
            if (message.what == 106) {
                // '.'
                Util2.setRemainingLength(util, Util2.getRemainingLength(util)-1);
                if (!Util2.isNegative(util, Util2.getRemainingLength(util))) {
                    Util2.setInputBuffer(util, Util2.getInputBuffer(util).append("."));
                    Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
                } else {
                    Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
                }
            } else if (message.what == 120) {
                // Code 120 stores String.valueOf of the numeric-mode value in lastText and leaves
                // the buffer and display unchanged.
                Util2.setLastText(util, String.valueOf(Util2.isNumericMode(util)));
            } else if (message.what == 199) {
                // Code 199 only redraws the display from the current buffer length.
                Util2.getDisplayView(util).setText(Util2.makeBlanksFor(util, Util2.getInputBuffer(util).length()));
            }
        }
    }
}
