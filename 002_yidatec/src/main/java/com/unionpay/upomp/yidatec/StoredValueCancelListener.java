/*
 * Closes the stored-value card payment screen when the view is clicked by finishing the activity;
 * no result is set here.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class StoredValueCancelListener implements OnClickListener
{
    /** 暂存context */
    private StoredValueCardPaymentActivity activity;

    /**
     * 构造器
     * 
     * @param activity
     *            context
     */
    public StoredValueCancelListener(StoredValueCardPaymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Nothing is checked or cancelled first; the activity simply finishes.
        activity.finish();
    }
}
