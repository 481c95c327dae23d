package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * Handles a pick from the stored-card type list dialog.
 */
public final class StoredCardSelectListener implements DialogInterface.OnClickListener
{
  private StoredValueCardPaymentActivity activity;
  
  public StoredCardSelectListener(StoredValueCardPaymentActivity paramStoredValueCardPaymentActivity)
  {
    this.activity = paramStoredValueCardPaymentActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // paramInt is the clicked row and must index getCardTypeNames; the chosen name becomes the
    // token and is then shown as the spinner text.
    StoredValueCardPaymentActivity.setToken(this.activity, StoredValueCardPaymentActivity.getCardTypeNames(this.activity)[paramInt]);
    StoredValueCardPaymentActivity.getPinItem(this.activity).setSpinnerText(StoredValueCardPaymentActivity.getToken(this.activity));
  }
}
