/*
 * Dialog button callback that first releases the controller's resources and then broadcasts an
 * exit intent through the application context.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitClickListener implements OnClickListener
{
	private ActivityController controller;
	
	public ExitClickListener(ActivityController controller)
	{
		this.controller = controller;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		controller.releaseResources();
		// The action is the package name plus ".ExitListenerReceiver", so a receiver must register
		// for that exact string to hear it.
		Intent intent = new Intent(controller.getApplicationContext().getPackageName() + ".ExitListenerReceiver"); 
		controller.getApplicationContext().sendBroadcast(intent);
	}

}
