package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * 快捷支付界面，取消监听器，终止异步任务
 * 
 * @category 交易管理
 * 
 */
public final class FastCancelListener implements OnCancelListener
{
    /**
     * 上下文
     */
    private FastSecondActivity activity;

    /**
     * 
     * @param activity 上下文
     */
    public FastCancelListener(FastSecondActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 取消时终止异步任务，并关闭页面
     */
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // The task is cancelled first, then the caller is told the page ended without a result.
        FastSecondActivity.getTask(activity).cancel();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
