/*
 * Opens the my-info screen from the password change screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * The cancel button of the password change: back to my info, this screen stays on the stack.
 */
public final class OpenMyInfoClickListener implements View.OnClickListener {

    private final PasswordChangeActivity activity;

    public OpenMyInfoClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // No finish call follows, so pressing back on my info returns to the password change
        // screen.
        Intent intent = new Intent();
        // The target is named by class, so no intent resolution is involved.
        intent.setClass(activity, MyInfoActivity.class);
        activity.startActivity(intent);
    }
}
