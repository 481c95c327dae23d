/*
 * Opens the phone-number change screen from the account screen. It passes the user's name, id,
 * mobile and email as extras, then finishes the account activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

public final class AccountPhoneClickListener
  implements View.OnClickListener
{
  private AccountActivity activity;
  
  public AccountPhoneClickListener(AccountActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View v)
  {
    // When the shared static lastState is already 3, the click is ignored, so the screen is
    // neither relaunched nor finished.
    if (AccountActivity.lastState != 3)
    {
      Intent intent = new Intent(this.activity, PhoneNumChangeActivity.class);
      intent.putExtra(AccountInfoKeys.NAME, this.activity.userName);
      intent.putExtra(AccountInfoKeys.USER_ID, this.activity.userId);
      intent.putExtra(AccountInfoKeys.MOBILE, this.activity.userMobile);
      intent.putExtra(AccountInfoKeys.EMAIL, this.activity.userEmail);
      this.activity.startActivity(intent);
      // Calling finish() after startActivity removes the account screen from the back stack, so
      // Back does not return to it.
      this.activity.finish();
    }
  }
}
