/*
 * On a tap, opens BankDialog for a result and hands it the FastSecondActivity card list as a
 * parcelable array list extra.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * 当快捷支付过程中，点击银行卡显示框时，弹出对话框
 * 
 * @category 交易管理
 * 
 */
public final class OpenBankDialogListener implements ViewClickListener
{
    /**
     * 保存传入的上下文
     */
    private FastSecondActivity activity;

    /**
     * 
     * @param activity 上下文
     */
    public OpenBankDialogListener(FastSecondActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 弹出对话框BankDialog
     */
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, BankDialog.class);
        intent.putParcelableArrayListExtra(Constants.EXTRA_BANK_CARDS, FastSecondActivity.getItems(activity));
        // Request code 11111 marks this result when it comes back to FastSecondActivity.
        activity.startActivityForResult(intent, 11111);
    }
}
