/*
 * Each time the timer fires, sends a new message with what 1111 to the GetSecuritQuestionActivity
 * uiHandler, moving the tick from the timer thread to that handler's thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

import java.util.TimerTask;

/**
 * 计时器任务，向页面发送计时消息
 *
 * @category 用户管理
 *
 */
public final class SecurityQuestionTimerTask extends TimerTask
{
    /** 暂存上下文 */
    private GetSecuritQuestionActivity activity = null;

    /**
     * 构造器
     * @param activity 上下文
     */
    public SecurityQuestionTimerTask(GetSecuritQuestionActivity activity)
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
        // 1111 is the code the handler has to match for a timer tick.
        message.what = 1111;
        this.activity.uiHandler.sendMessage(message);
    }

}
