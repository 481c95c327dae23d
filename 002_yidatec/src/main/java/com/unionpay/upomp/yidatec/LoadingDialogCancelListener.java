/*
 * Cancel-button handler: calls the dialog's cancel listener with null in place of the dialog, then
 * dismisses the dialog.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class LoadingDialogCancelListener
  implements View.OnClickListener
{
  LoadingDialogCancelListener(LoadingDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View v)
  {
    this.dialog.cancelListener.onCancel(null);
    this.dialog.dismiss();
  }
  private LoadingDialog dialog;
}
