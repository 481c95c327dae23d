/*
 * On click, locks all three password fields and stores the old-password field's text in the
 * activity. It then opens Util2 for a result, passing that text and the field's maximum length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class PasswordChangeFirstClickListener
  implements ViewClickListener
{
  private PasswordChangeActivity activity;
  
  public PasswordChangeFirstClickListener(PasswordChangeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // All three fields are made non-clickable, not only the old-password one; nothing in this
    // method turns them back on.
    PasswordChangeActivity.getOldPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.getNewPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.getConfirmPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.setOldPasswordInput(this.activity, PasswordChangeActivity.getOldPasswordItem(this.activity).getText());
    Intent intent = new Intent(this.activity, Util2.class);
    intent.putExtra(Constants.EXTRA_VALUE, PasswordChangeActivity.getOldPasswordInput(this.activity));
    intent.putExtra("MAXLENGTH", PasswordChangeActivity.getOldPasswordItem(this.activity).maxLength);
    // Request code 10 lets onActivityResult tell this result apart from codes 11 and 12, which the
    // new- and confirm-password listeners use.
    this.activity.startActivityForResult(intent, 10);
  }
}
