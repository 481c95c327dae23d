/*
 * Click handler that creates a LoadTask for the owner's activity, shows a progress dialog with an
 * empty message and an EmptyCancelListener, then starts the task.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class ProgressDialogClickListener
  implements View.OnClickListener
{
  private BankCardCancelListener owner;
  
  ProgressDialogClickListener(BankCardCancelListener owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View view)
  {
    LoadTask task = new LoadTask(this.owner.activity);
    // The dialog is shown before start() so it is already visible when the task begins.
    this.owner.activity.showProgress("", true, new EmptyCancelListener(this));
    task.start();
  }
}
