package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class UserRegisterClickListener
  implements View.OnClickListener
{
  private UserActivity activity;
  
  public UserRegisterClickListener(UserActivity paramUserActivity)
  {
    this.activity = paramUserActivity;
  }
  
  public final void onClick(View paramView)
  {
    // Does nothing when tab 2 is already selected; otherwise this activity is replaced by
    // RegisterActivity, with no extras.
    if (UserActivity.selectedTab != 2)
    {
      Intent localIntent = new Intent(this.activity, RegisterActivity.class);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
