/*
 * Negative-button callback for the exit prompt that LogoutClickListener shows; its onClick does
 * nothing, so nothing is released or broadcast.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 退出取消
 */
final class ExitCancelListener implements OnClickListener
{
    private LogoutClickListener owner;
    
    ExitCancelListener(LogoutClickListener owner)
    {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
