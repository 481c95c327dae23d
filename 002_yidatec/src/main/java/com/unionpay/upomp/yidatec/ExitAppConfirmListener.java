/*
 * Confirm handler for the exit dialog that asks the controller to finish all activities and then
 * sends an app-wide exit broadcast.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 退出处理类
 */
public final class ExitAppConfirmListener implements DialogInterface.OnClickListener {

    private ActivityController controller;

    public ExitAppConfirmListener(ActivityController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        controller.finishAll();
        // The action string is the package name plus .ExitListenerReceiver, so a receiver has to
        // register for exactly that string to get it.
        Intent intent = new Intent(this.controller.getApplicationContext()
                .getPackageName() + ".ExitListenerReceiver");

        this.controller.getApplicationContext().sendBroadcast(intent);
    }
}
