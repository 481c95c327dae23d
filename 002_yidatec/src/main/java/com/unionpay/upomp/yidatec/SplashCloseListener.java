package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashCloseListener implements
    DialogInterface.OnClickListener {

    private NoNetworkExitRunnable parent;

    SplashCloseListener(NoNetworkExitRunnable parent) {
        this.parent = parent;
    }

    /**
     * Closes the activity held by the NoNetworkExitRunnable that created this dialog.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        this.parent.activity.finish();
    }
}
