/*
 * On click, disables the verification-code field and opens Util2 for a result under request code
 * 101. It passes the activity's stored verification code and the field's maximum length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class PhoneNumNextClickListener
  implements ViewClickListener
{
  private PhoneNumChangeActivity activity;
  
  public PhoneNumNextClickListener(PhoneNumChangeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only the verification field is locked here, and this method never re-enables it.
    PhoneNumChangeActivity.getVerifyField(this.activity).setEditClickable(false);
    Intent intent = new Intent(this.activity, Util2.class);
    intent.putExtra(Constants.EXTRA_VALUE, PhoneNumChangeActivity.getVerifyCode(this.activity));
    intent.putExtra("MAXLENGTH", PhoneNumChangeActivity.getVerifyField(this.activity).maxLength);
    this.activity.startActivityForResult(intent, 101);
  }
}
