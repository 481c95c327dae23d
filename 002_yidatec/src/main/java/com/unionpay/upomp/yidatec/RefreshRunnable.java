/*
 * Wraps the register screen's user-name icon refresh so that it can be posted to the UI thread.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * Redraws the user-name availability icon of the register screen on the UI thread.
 */
public final class RefreshRunnable implements Runnable {

    private final RegisterActivity activity;

    public RefreshRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RegisterActivity.refreshUserNameIcon(activity);
    }
}
