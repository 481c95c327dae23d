/*
 * Login-button handler for LoginPromptTask's alert that starts LoginActivity through the task's
 * controller.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class LoginRedirectListener implements
    DialogInterface.OnClickListener {

    private LoginPromptTask owner;

    LoginRedirectListener(LoginPromptTask owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(owner.controller, LoginActivity.class);
        // Activities above an existing LoginActivity are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The controller is not finished here; the clear-top flag decides which activities leave
        // the stack.
        owner.controller.startActivity(intent);
    }

}
