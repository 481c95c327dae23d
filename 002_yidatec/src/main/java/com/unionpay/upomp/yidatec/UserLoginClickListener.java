/*
 * Click handler that starts the login activity and finishes the current user activity. When the
 * static selectedTab is already 1, the click is ignored.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

public final class UserLoginClickListener
  implements View.OnClickListener
{
  private UserActivity activity;
  
  public UserLoginClickListener(UserActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if (UserActivity.selectedTab != 1)
    {
      Intent intent = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(intent);
      // Finishing the user activity means Back from the login screen does not return to it.
      this.activity.finish();
    }
  }
}
