/*
 * When the dialog is cancelled, cancels the reset task obtained from
 * RetPassword2Activity.getResetTask. No other work is done.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;

public final class RetPasswordCancelListener
  implements DialogInterface.OnCancelListener
{
  private RetPassword2Activity activity;
  
  public RetPasswordCancelListener(RetPassword2Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    RetPassword2Activity.getResetTask(this.activity).cancel();
  }
}
