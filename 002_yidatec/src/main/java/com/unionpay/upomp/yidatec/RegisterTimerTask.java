/*
 * Timer callback that hands control back to the activity by sending a message to its uiHandler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

import java.util.TimerTask;

/**
 * @brief 注册计时器处理类
 */
public final class RegisterTimerTask extends TimerTask {
	
	private RegisterActivity activity;
	
	public RegisterTimerTask(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		
		// run executes on the Timer thread, so it only sends a message with what 1111, and the
		// handler deals with it on its own thread.
		Message message = new Message();
		message.what = 1111;
		activity.uiHandler.sendMessage(message);

	}// end run()

} // end RegisterTimerTask class
