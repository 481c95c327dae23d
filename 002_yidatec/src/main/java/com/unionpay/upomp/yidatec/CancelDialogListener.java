/*
 * Dialog button handler that holds an ActivityController; its onClick body is empty, so pressing
 * the button runs no extra code here.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    private ActivityController controller;

    public CancelDialogListener(ActivityController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

    }

}
