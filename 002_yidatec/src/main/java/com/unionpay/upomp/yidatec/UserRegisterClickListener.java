/*
 * Click handler that starts the register activity and finishes the current user activity. When the
 * static selectedTab is already 2, the click is ignored.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class UserRegisterClickListener
  implements View.OnClickListener
{
  private UserActivity activity;
  
  public UserRegisterClickListener(UserActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if (UserActivity.selectedTab != 2)
    {
      Intent intent = new Intent(this.activity, RegisterActivity.class);
      this.activity.startActivity(intent);
      // Finishing the user activity means Back from the register screen does not come back to it.
      this.activity.finish();
    }
  }
}
