/*
 * Click listener that passes the login activity it was built with to
 * LoginActivity.openForgetPasswordFrom, which does the navigation. The clicked view is ignored.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

/**
 * The button beside the login password field: opens the forgotten-password screen.
 */
public final class LoginForgetPasswordListener implements ViewClickListener {

    private final LoginActivity activity;

    public LoginForgetPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.openForgetPasswordFrom(activity);
    }
}
