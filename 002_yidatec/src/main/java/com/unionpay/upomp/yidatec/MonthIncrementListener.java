/*
 * Steps the month forward by one and shows the new label; stepping past "12" wraps monthIndex to
 * 0, so the display returns to "01".
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class MonthIncrementListener implements OnClickListener {
    private DatePickerDialog dialog;

    MonthIncrementListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.monthIndex++;
        if (dialog.monthIndex >= 12) {
            dialog.monthIndex = 0;
        }
        dialog.monthView.setText(dialog.months[dialog.monthIndex]);
    }
}
