package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

/**
 * Account tab that opens MyInfoActivity.
 */
public final class AccountMyInfoClickListener
  implements View.OnClickListener
{
  private AccountActivity activity;
  
  public AccountMyInfoClickListener(AccountActivity paramAccountActivity)
  {
    this.activity = paramAccountActivity;
  }
  
  public final void onClick(View paramView)
  {
    // Clicking the tab already showing (lastState 1) does nothing; otherwise the four user fields
    // are carried over and this activity finishes, so it is replaced, not stacked.
    if (AccountActivity.lastState != 1)
    {
      Intent localIntent = new Intent(this.activity, MyInfoActivity.class);
      localIntent.putExtra(AccountInfoKeys.NAME, this.activity.userName);
      localIntent.putExtra(AccountInfoKeys.MOBILE, this.activity.userMobile);
      localIntent.putExtra(AccountInfoKeys.CARD_NO, this.activity.userCardNo);
      localIntent.putExtra(AccountInfoKeys.CERT_NO, this.activity.userCertNo);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
