package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

public final class PhoneNumCancelListener
  implements DialogInterface.OnCancelListener
{
  PhoneNumChangeActivity activity;
  
  public PhoneNumCancelListener(PhoneNumChangeActivity paramPhoneNumChangeActivity)
  {
    this.activity = paramPhoneNumChangeActivity;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    // Stops the countdown timer first so no further ticks run, then hands the rest of the cancel
    // work to the handler.
    PhoneNumChangeActivity.getCountdownTimer(this.activity).cancel();
    PhoneNumChangeActivity.getHandler().post(new PhoneNumCancelRunnable(this));
  }
}
