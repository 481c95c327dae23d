/*
 * Button handler in SplashHandler's error alert that calls SplashActivity.retry and then
 * broadcasts the ExitListenerReceiver action prefixed with the package name.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashExitListener implements
    DialogInterface.OnClickListener {

    private SplashHandler handler;

    SplashExitListener(SplashHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        SplashActivity.retry(this.handler.activity);
        // The broadcast goes through the application context, after the retry call.
        Intent intent = new Intent(this.handler.activity.getApplicationContext()
                .getPackageName() + ".ExitListenerReceiver");

        this.handler.activity.getApplicationContext().sendBroadcast(intent);
    }
}
