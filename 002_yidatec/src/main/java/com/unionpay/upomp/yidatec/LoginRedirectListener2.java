package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class LoginRedirectListener2
  implements DialogInterface.OnClickListener
{
  private UiRunnable owner;
  
  LoginRedirectListener2(UiRunnable paramUiRunnable)
  {
    this.owner = paramUiRunnable;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any dialog button, whatever paramInt is, sends the user to LoginActivity and closes the
    // owner's activity.
    Intent localIntent = new Intent(this.owner.activity, LoginActivity.class);
    this.owner.activity.startActivity(localIntent);
    this.owner.activity.finish();
  }
}
