/*
 * Dialog button handler that starts the my-info screen from its owner's activity. It passes no
 * extras and does not finish that activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

final class MyInfoRedirectListener
  implements DialogInterface.OnClickListener
{
  private ShowResultRunnable owner;
  
  MyInfoRedirectListener(ShowResultRunnable owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.owner.activity, MyInfoActivity.class);
    this.owner.activity.startActivity(intent);
  }
}
