/*
 * Limits typing in numeric fields to digits and a space, and asks the soft keyboard for its number
 * layout.
 */
package com.unionpay.upomp.yidatec;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the numeric fields (AppUtils.createNumberKeyListener): digits, and the space that
 * CardNumberFilter puts between the groups of a card number. A key listener also filters the text
 * as the last input filter, so without the space the groups would be stripped again.
 */
final class DigitKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' ' };

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // Only the keyboard layout follows from this; which characters survive is decided by
        // ACCEPTED.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
