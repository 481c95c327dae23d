/*
 * Dialog button handler created by NoNetworkRunnable that finishes that runnable's activity when
 * pressed.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashFinishListener implements
    DialogInterface.OnClickListener {

    private NoNetworkRunnable parent;

    SplashFinishListener(NoNetworkRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.parent.activity.finish();
    }
}
