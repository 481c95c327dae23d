package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * Account tab that opens PasswordChangeActivity.
 */
public final class AccountPasswordClickListener
  implements View.OnClickListener
{
  private AccountActivity activity;
  
  public AccountPasswordClickListener(AccountActivity paramAccountActivity)
  {
    this.activity = paramAccountActivity;
  }
  
  public final void onClick(View paramView)
  {
    // Clicking the tab already showing (lastState 2) does nothing; otherwise the four user fields
    // are carried over and this activity finishes, so it is replaced, not stacked.
    if (AccountActivity.lastState != 2)
    {
      Intent localIntent = new Intent(this.activity, PasswordChangeActivity.class);
      localIntent.putExtra(AccountInfoKeys.NAME, this.activity.userName);
      localIntent.putExtra(AccountInfoKeys.MOBILE, this.activity.userMobile);
      localIntent.putExtra(AccountInfoKeys.CARD_NO, this.activity.userCardNo);
      localIntent.putExtra(AccountInfoKeys.CERT_NO, this.activity.userCertNo);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
