package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashCloseListener implements
    DialogInterface.OnClickListener {

    private ShowRetryRunnable parent;

    SplashCloseListener(ShowRetryRunnable parent) {
        this.parent = parent;
    }

    /**
     * Closes the activity held by the ShowRetryRunnable that created this dialog.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        this.parent.activity.finish();
    }
}
