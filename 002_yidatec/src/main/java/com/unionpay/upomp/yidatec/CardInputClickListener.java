/*
 * Handles taps on the card input in CardActivity. It makes the CVV and PIN fields unclickable,
 * then starts Util1 for a result, passing the current input text and the CVV field's maxLength.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.util.Util1;

/**
 * 认证页面中，打开软键盘
 * 
 * @category 交易管理
 *
 */
public final class CardInputClickListener implements ViewClickListener
{
	/**
	 * 暂存上下文
	 */
    private CardActivity activity;

    /**
     * 
     * @param activity 暂存上下文
     */
    public CardInputClickListener(CardActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 启动软键盘
     */
    @Override
    public final void onClick(View v)
    {
        CardActivity.getCvvField(activity).setEditClickable(false);
        CardActivity.getPinField(activity).setEditClickable(false);
        Intent intent = new Intent(activity, Util1.class);
        intent.putExtra(Constants.EXTRA_INPUT_VALUE, CardActivity.getInputText(activity));
        intent.putExtra("MAXLENGTH", CardActivity.getCvvField(activity).maxLength);
        // Request code 10 marks this result when it comes back to CardActivity's onActivityResult.
        activity.startActivityForResult(intent, 10);
    }
}
