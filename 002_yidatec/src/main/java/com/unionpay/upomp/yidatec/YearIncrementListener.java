/*
 * Steps the year forward by one and shows it; past index 9 it wraps to 0, so the ninth year after
 * the current one is followed by the current year.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class YearIncrementListener implements OnClickListener {
    private DatePickerDialog dialog;

    YearIncrementListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.yearIndex++;
        if (dialog.yearIndex >= 10) {
            dialog.yearIndex = 0;
        }
        dialog.yearView.setText(dialog.years[dialog.yearIndex]);
    }
}
