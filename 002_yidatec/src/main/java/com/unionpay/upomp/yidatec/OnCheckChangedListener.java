/*
 * Single-method callback carrying a radio button's new checked state.
 */
package com.unionpay.upomp.yidatec;

/**
 * Told by UpompRadioButton when the user checks it.
 */
public interface OnCheckChangedListener {
    void onCheckChanged(boolean checked);
}
