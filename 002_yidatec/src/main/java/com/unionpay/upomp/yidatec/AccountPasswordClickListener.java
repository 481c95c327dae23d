/*
 * Opens the password-change screen from the account screen. It passes the user's name, id, mobile
 * and email as extras, then finishes the account activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

public final class AccountPasswordClickListener
  implements View.OnClickListener
{
  private AccountActivity activity;
  
  public AccountPasswordClickListener(AccountActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View v)
  {
    // When the shared static lastState is already 2, the click is ignored, so the screen is
    // neither relaunched nor finished.
    if (AccountActivity.lastState != 2)
    {
      Intent intent = new Intent(this.activity, PasswordChangeActivity.class);
      intent.putExtra(AccountInfoKeys.NAME, this.activity.userName);
      intent.putExtra(AccountInfoKeys.USER_ID, this.activity.userId);
      intent.putExtra(AccountInfoKeys.MOBILE, this.activity.userMobile);
      intent.putExtra(AccountInfoKeys.EMAIL, this.activity.userEmail);
      this.activity.startActivity(intent);
      // Because finish() follows startActivity, the account screen leaves the back stack, and Back
      // from the password screen does not reach it.
      this.activity.finish();
    }
  }
}
