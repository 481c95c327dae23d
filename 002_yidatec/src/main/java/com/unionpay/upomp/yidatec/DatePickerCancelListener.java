/*
 * Handles the dialog's negative button with an empty onClick, so pressing it only lets AlertDialog
 * dismiss itself and never reaches the date callback.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DatePickerCancelListener implements OnClickListener {
    private DatePickerDialog dialog;

    DatePickerCancelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
