/*
 * Main-thread handler shared by three screens. The constructor overloads allow only login,
 * security question and registration screens. handleMessage picks that screen's captcha field by
 * runtime type. Whatever the message's what, each message ends with the image shown and the
 * progress container hidden.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * Receives the captcha image that CardViewHolder.sendAsync fetches (what 0 with the bitmap, which
 * may be null; what 3 when there is no URL) and shows it in the screen's captcha field in place of
 * the progress bar.
 */
public final class CaptchaImageHandler extends Handler {

    private final ActivityController activity;

    /**
     * The Handler constructor without a Looper binds to the creating thread, so each screen must
     * build this on its UI thread.
     */
    public CaptchaImageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public CaptchaImageHandler(GetSecuritQuestionActivity activity) {
        this.activity = activity;
    }

    public CaptchaImageHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        InputField field;
        if (activity instanceof LoginActivity) {
            field = LoginActivity.getCodeField((LoginActivity) activity);
        } else if (activity instanceof GetSecuritQuestionActivity) {
            field = GetSecuritQuestionActivity.getAnswerField((GetSecuritQuestionActivity) activity);
        } else {
            // Anything that is neither login nor security question is cast to RegisterActivity.
            // The constructors admit only these three types.
            field = RegisterActivity.getInviteCodeRow((RegisterActivity) activity);
        }
        // A what other than 0, or a null bitmap, keeps whatever image the field held before.
        if (msg.what == 0 && msg.obj != null) {
            field.setImageBitmap((Bitmap) msg.obj);
        }
        // The image stays visible without a bitmap too, so a tap on it can ask for a new one.
        field.setImageVisibility(View.VISIBLE);
        field.setImageContainerVisibility(View.GONE);
        // The base Handler does nothing, so all the work for this message is done above.
        super.handleMessage(msg);
    }
}
