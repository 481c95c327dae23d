/*
 * Picks the renewal step by the screen's concrete class. Login and register call their reset
 * helpers with false, the security-question screen resets its answer view, and the two change
 * screens clear a code field. Any other controller gets nothing.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * Posted after a user screen's request failed (its showMessage) or was cancelled (its progress
 * dialog's cancel listener). The one-time codes typed for that request are spent: the captcha
 * screens load a new captcha, the other screens clear the SMS code. A request that got no answer
 * (empty result code: no connection) spent nothing, and a new captcha request would fail the same
 * way, so then nothing is renewed.
 */
public final class ShowMessageRunnable implements Runnable {

    private final ActivityController activity;

    private final String resultCode;

    public ShowMessageRunnable(ActivityController activity) {
        // The one-argument form passes null, which never equals "", so a run built this way always
        // renews unless the screen is finishing.
        this(activity, null);
    }

    public ShowMessageRunnable(ActivityController activity, String resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // A finishing screen is left alone. Otherwise, a resultCode of "" returns at once, while
        // null or a code such as 01 goes on to the renewal.
        if (activity.isFinishing() || "".equals(resultCode)) {
            return;
        }
        if (activity instanceof LoginActivity) {
            LoginActivity.resetView((LoginActivity) activity, false);
        } else if (activity instanceof RegisterActivity) {
            RegisterActivity.reloadVerifyCode((RegisterActivity) activity, false);
        } else if (activity instanceof GetSecuritQuestionActivity) {
            GetSecuritQuestionActivity.resetAnswerView((GetSecuritQuestionActivity) activity);
        } else if (activity instanceof PasswordChangeActivity) {
            // setText("") empties the item returned by the static accessor; the mobile change
            // screen's code field is emptied the same way.
            PasswordChangeActivity.getSmsButtonItem((PasswordChangeActivity) activity).setText("");
        } else if (activity instanceof PhoneNumChangeActivity) {
            PhoneNumChangeActivity.getCodeField((PhoneNumChangeActivity) activity).setText("");
        }
    }
}
