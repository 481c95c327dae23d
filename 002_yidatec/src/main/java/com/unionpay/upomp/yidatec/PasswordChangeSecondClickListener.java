/*
 * On click, locks all three password fields and stores the new-password field's text in the
 * activity. It then opens Util2 for a result, passing that text and the field's maximum length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class PasswordChangeSecondClickListener
  implements ViewClickListener
{
  private PasswordChangeActivity activity;
  
  public PasswordChangeSecondClickListener(PasswordChangeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Every field is disabled here, not just the new-password one, and this method leaves them
    // disabled.
    PasswordChangeActivity.getOldPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.getNewPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.getConfirmPasswordItem(this.activity).setEditClickable(false);
    PasswordChangeActivity.setNewPasswordInput(this.activity, PasswordChangeActivity.getNewPasswordItem(this.activity).getText());
    Intent intent = new Intent(this.activity, Util2.class);
    intent.putExtra(Constants.EXTRA_VALUE, PasswordChangeActivity.getNewPasswordInput(this.activity));
    intent.putExtra("MAXLENGTH", PasswordChangeActivity.getNewPasswordItem(this.activity).maxLength);
    // Request code 11 separates this result from the old-password (10) and confirm-password (12)
    // launches in the same activity.
    this.activity.startActivityForResult(intent, 11);
  }
}
