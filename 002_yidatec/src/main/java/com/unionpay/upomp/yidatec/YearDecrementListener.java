/*
 * Steps the year back by one and shows it; stepping back from index 0, the current year, wraps to
 * index 9, the last of the ten years.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

final class YearDecrementListener implements OnClickListener {
    private DatePickerDialog dialog;

    YearDecrementListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.yearIndex--;
        if (dialog.yearIndex < 0) {
            dialog.yearIndex = 9;
        }
        dialog.yearView.setText(dialog.years[dialog.yearIndex]);
    }
}
