/*
 * Handles the positive button by reading the year and month text views and passing them to the
 * dialog's callback with an empty third argument; nothing happens when callback is null.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DatePickerOkListener implements OnClickListener {
    private DatePickerDialog dialog;

    DatePickerOkListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.callback != null) {
            String year = dialog.yearView.getText().toString();
            String month = dialog.monthView.getText().toString();
            if (year == null) year = "";
            if (month == null) month = "";
            dialog.callback.onDateSelected(year, month, "");
        }
    }
}
