/*
 * A TimerTask that, on each run, sends a new message with what 1111 to the FastSecondActivity
 * handler, so the timer tick is handled on that handler's thread rather than the timer thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

import java.util.TimerTask;

/**
 * 
 * 快捷支付界面，计时器任务
 *
 * @category 交易管理
 *
 */
public final class FastSecondTimerTask extends TimerTask
{
    /** 保存传入的上下文 */
    private FastSecondActivity activity = null;

    /**
     * 构造器
     * @param activity 上下文
     */
    public FastSecondTimerTask(FastSecondActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    /**
     * 发送计时消息
     */
    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 1111;
        activity.handler.sendMessage(message);//放在消息队列
    }
    
}
