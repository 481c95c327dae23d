/*
 * Click listener shared by four screens. Each constructor stores its screen in one field, and
 * onClick tests the runtime type and calls that screen's own static method.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * The "send SMS code" button beside a code field: asks the server for a code and starts the
 * screen's countdown.
 */
public final class CodeSendListener implements ViewClickListener {

    /**
     * Typed as ActivityController so one final field can hold any of the four screen types;
     * whichever constructor ran sets it once.
     */
    private final ActivityController activity;

    public CodeSendListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public CodeSendListener(GetSecuritQuestionActivity activity) {
        this.activity = activity;
    }

    public CodeSendListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public CodeSendListener(PhoneNumChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Branches are tested in order and the last one casts without a check. A fifth screen type
        // therefore needs its own instanceof branch before the else, or the cast throws
        // ClassCastException.
        if (activity instanceof RegisterActivity) {
            RegisterActivity.callSendSmsCode((RegisterActivity) activity);
        } else if (activity instanceof GetSecuritQuestionActivity) {
            GetSecuritQuestionActivity.requestVerificationCode((GetSecuritQuestionActivity) activity);
        } else if (activity instanceof PasswordChangeActivity) {
            PasswordChangeActivity.startCountdown((PasswordChangeActivity) activity);
        } else {
            PhoneNumChangeActivity.requestCode((PhoneNumChangeActivity) activity);
        }
    }
}
