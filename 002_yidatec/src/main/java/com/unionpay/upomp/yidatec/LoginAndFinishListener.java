/*
 * Dialog button listener that sends the user to the login screen. It starts LoginActivity from the
 * activity of the UiRunnable that owns it, then finishes that activity, so back does not return
 * there.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class LoginAndFinishListener
  implements DialogInterface.OnClickListener
{
  private UiRunnable owner;
  
  LoginAndFinishListener(UiRunnable owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // Any dialog button, whichever it is, sends the user to LoginActivity and closes the
    // owner's activity.
    Intent intent = new Intent(this.owner.activity, LoginActivity.class);
    this.owner.activity.startActivity(intent);
    this.owner.activity.finish();
  }
}
