/*
 * Timer task that, on each run, sends a message with what = 1111 to the activity's handler. This
 * moves the work off the timer thread onto the handler's thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

import java.util.TimerTask;

public final class PhoneCodeCountdownTask
  extends TimerTask
{
  private PhoneNumChangeActivity activity;
  
  public PhoneCodeCountdownTask(PhoneNumChangeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    Message message = new Message();
    message.what = 1111;
    this.activity.handler.sendMessage(message);
  }
}
