package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

public final class PhoneNumCancelListener
  implements DialogInterface.OnCancelListener
{
  PhoneNumChangeActivity activity;
  
  public PhoneNumCancelListener(PhoneNumChangeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    // Cancels the running update task first, then hands the rest of the cancel work to the
    // handler.
    PhoneNumChangeActivity.getUpdateTask(this.activity).cancel();
    PhoneNumChangeActivity.getUiHandler().post(new ShowMessageRunnable(this.activity));
  }
}
