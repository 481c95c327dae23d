/*
 * On a tap, makes the password item unclickable and starts Util1 for a result, passing the
 * password held on the activity and the item's maxLength.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;
import com.unionpay.upomp.yidatec.util.Util1;

/**
 * 储值卡交易界面中，点击打开密码键盘
 *
 * @category 交易管理
 *
 */
public final class StoredValueKeyboardClickListener implements ViewClickListener
{
	/**
	 * 暂存StoredValueCardPaymentActivity
	 */
	private StoredValueCardPaymentActivity activity;

	/**
	 * 构造器
	 * @param activity activity
	 */
	public StoredValueKeyboardClickListener(StoredValueCardPaymentActivity activity)
	{
		super();
		this.activity = activity;
	}

    @Override
	public final void onClick(View v)
	{
    	StoredValueCardPaymentActivity.getCodeItem(activity).setEditClickable(false);
    	Intent intent = new Intent(activity, Util1.class);
        // EXTRA_INPUT_VALUE carries the current password value held by the activity, not text read
        // from the view.
        intent.putExtra(Constants.EXTRA_INPUT_VALUE, StoredValueCardPaymentActivity.getPassword(activity));
        intent.putExtra("MAXLENGTH", StoredValueCardPaymentActivity.getCodeItem(activity).maxLength);
        // Request code 10 marks the Util1 result when it comes back to
        // StoredValueCardPaymentActivity.
        activity.startActivityForResult(intent, 10);
	}
}
