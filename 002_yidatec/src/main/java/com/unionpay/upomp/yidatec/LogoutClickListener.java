/*
 * Handles the logout button by asking the controller for a yes/no prompt whose two buttons run
 * ExitConfirmListener and ExitCancelListener.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class LogoutClickListener implements OnClickListener
{
    /**
     * Package-private so that ExitConfirmListener can reach the controller through its owner
     * reference.
     */
    ActivityController controller;

    public LogoutClickListener(ActivityController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.showChoice(Constants.EXIT_CONFIRM_MESSAGE, new ExitConfirmListener(this), new ExitCancelListener(this));
    }
}
