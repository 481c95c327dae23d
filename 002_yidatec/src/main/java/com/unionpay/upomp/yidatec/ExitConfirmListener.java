/*
 * Positive-button callback for the exit prompt from LogoutClickListener; it takes the same two
 * steps as ExitClickListener but reaches the controller through its owner.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

/**
 * 退出确认
 */
final class ExitConfirmListener implements OnClickListener
{
    private LogoutClickListener owner;
    
    ExitConfirmListener(LogoutClickListener owner)
    {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {      
        // Resources are released before the broadcast is sent, so the exit action goes out only
        // after the controller has let go of them.
        owner.controller.releaseResources();
        
        Intent intent = new Intent(owner.controller.getApplicationContext().getPackageName() + ".ExitListenerReceiver");
        owner.controller.getApplicationContext().sendBroadcast(intent);
    }
}
