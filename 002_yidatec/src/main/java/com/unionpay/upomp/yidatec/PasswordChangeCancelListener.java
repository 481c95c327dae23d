/*
 * Passes the progress dialog's cancel event on to the screen's running password change task.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * Cancelling the progress dialog of the password change cancels its request.
 */
public final class PasswordChangeCancelListener implements DialogInterface.OnCancelListener {

    private final PasswordChangeActivity activity;

    public PasswordChangeCancelListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The task is fetched when the cancel happens, not when this listener is built, so the
        // task the screen holds at that moment is the one cancelled.
        PasswordChangeActivity.getPasswordChangeTask(activity).cancel();
    }
}
