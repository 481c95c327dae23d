/*
 * One callback hands a picked date on to its listener as three strings.
 */
package com.unionpay.upomp.yidatec;

/**
 * Receives the expiry chosen in DatePickerDialog: the year and month as shown, day always "".
 */
public interface DateSelectListener {
    void onDateSelected(String year, String month, String day);
}
