/*
 * Steps the dialog's month back by one on a click and shows the new label; stepping back from "01"
 * wraps to index 11, "12".
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class MonthDecrementListener implements OnClickListener {
    private DatePickerDialog dialog;

    MonthDecrementListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.monthIndex--;
        if (dialog.monthIndex < 0) {
            dialog.monthIndex = 11;
        }
        dialog.monthView.setText(dialog.months[dialog.monthIndex]);
    }
}
