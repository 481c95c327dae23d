/*
 * Click handler that starts the my-info screen from the phone-number change screen. Unlike the
 * account-screen listeners, it passes no extras and leaves the current activity running.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

public final class PhoneNumBackClickListener
  implements View.OnClickListener
{
  private PhoneNumChangeActivity activity;
  
  public PhoneNumBackClickListener(PhoneNumChangeActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, MyInfoActivity.class);
    this.activity.startActivity(intent);
  }
}
