/*
 * Click listener for the captcha image shared by the login, registration and forgotten-password
 * screens. The constructor overload that was used fixes which screen it serves. onClick checks
 * that screen's runtime type and calls that screen's own refresh method.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * A tap on the captcha image asks for a new captcha.
 */
public final class ImageClickListener implements ViewClickListener {

    private final UserActivity activity;

    public ImageClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public ImageClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public ImageClickListener(GetSecuritQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof LoginActivity) {
            LoginActivity.resetView((LoginActivity) activity, true);
        } else if (activity instanceof RegisterActivity) {
            RegisterActivity.reloadVerifyCode((RegisterActivity) activity, true);
        } else {
            GetSecuritQuestionActivity.resetAnswerView((GetSecuritQuestionActivity) activity);
        }
    }
}
