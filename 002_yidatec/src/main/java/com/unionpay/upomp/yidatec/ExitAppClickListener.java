/*
 * Exit-button handler that asks the ActivityController to finish all activities, then broadcasts
 * the ExitListenerReceiver action prefixed with the package name so registered receivers can
 * react.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {

    private ActivityController controller;

    public ExitAppClickListener(ActivityController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        controller.finishAll();
        // Prefixing the action with the package name ties it to this app.
        Intent intent = new Intent(this.controller.getApplicationContext()
                .getPackageName() + ".ExitListenerReceiver");

        this.controller.getApplicationContext().sendBroadcast(intent);
    }
}
