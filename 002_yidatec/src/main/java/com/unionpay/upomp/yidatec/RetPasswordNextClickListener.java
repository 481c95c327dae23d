/*
 * On click, locks both password fields of the reset screen and opens Util2 for a result with
 * request code 11. It passes the stored confirm-password value and the confirm field's maximum
 * length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RetPasswordNextClickListener
  implements ViewClickListener
{
  private RetPassword2Activity activity;
  
  public RetPasswordNextClickListener(RetPassword2Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    RetPassword2Activity.getPasswordField(this.activity).setEditClickable(false);
    RetPassword2Activity.getConfirmPasswordField(this.activity).setEditClickable(false);
    Intent intent = new Intent(this.activity, Util2.class);
    // Only the confirm value and the confirm field's limit are sent; the first password field is
    // locked, but its text is not passed.
    intent.putExtra(Constants.EXTRA_VALUE, RetPassword2Activity.getConfirmPassword(this.activity));
    intent.putExtra("MAXLENGTH", RetPassword2Activity.getConfirmPasswordField(this.activity).maxLength);
    this.activity.startActivityForResult(intent, 11);
  }
}
