/*
 * Keeps one of four activity types in an ActivityController field and, for what 1111, calls that
 * activity's own countdown method, chosen by instanceof checks. Only the four typed constructors
 * set the field, so when the last, unchecked cast is reached the object is always a
 * PhoneNumChangeActivity.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * Runs the SMS-code countdown on the UI thread: the timer tasks send what 1111 once a second and
 * each one moves the screen's countdown by one tick.
 */
public final class UiHandler extends Handler {

    private final ActivityController activity;

    public UiHandler(GetSecuritQuestionActivity activity) {
        this.activity = activity;
    }

    public UiHandler(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public UiHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    public UiHandler(PhoneNumChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value skips the countdown and goes only to the base Handler.
        if (msg.what == 1111) {
            if (activity instanceof GetSecuritQuestionActivity) {
                ((GetSecuritQuestionActivity) activity).tickCountdown();
            } else if (activity instanceof PasswordChangeActivity) {
                ((PasswordChangeActivity) activity).onCountdownTick();
            } else if (activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).onCountdownTick();
            } else {
                ((PhoneNumChangeActivity) activity).tickCountdown();
            }
        }
        // Runs for every message, after the tick when there is one.
        super.handleMessage(msg);
    }
}
