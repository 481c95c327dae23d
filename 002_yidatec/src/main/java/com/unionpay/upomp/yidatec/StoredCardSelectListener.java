package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * Handles a pick from the stored-card type list dialog.
 */
public final class StoredCardSelectListener implements DialogInterface.OnClickListener
{
  private StoredValueCardPaymentActivity activity;
  
  public StoredCardSelectListener(StoredValueCardPaymentActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // The clicked position must index getCardTypeNames; the chosen name becomes the
    // token and is then shown as the spinner text.
    StoredValueCardPaymentActivity.setToken(this.activity, StoredValueCardPaymentActivity.getCardTypeNames(this.activity)[which]);
    StoredValueCardPaymentActivity.getPinItem(this.activity).setSpinnerText(StoredValueCardPaymentActivity.getToken(this.activity));
  }
}
