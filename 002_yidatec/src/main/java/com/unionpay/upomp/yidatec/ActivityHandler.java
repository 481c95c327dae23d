/*
 * Forwards the countdown tick only when the controller it was built with is a FastSecondActivity.
 * Every other message falls through to the base Handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * The UI thread handler of the screens. Runnables are posted to it; what == 1111 is the second tick
 * of the quick pay SMS countdown (FastSecondTimerTask).
 */
public final class ActivityHandler extends Handler {

    ActivityController activity;

    /**
     * The Handler constructor without a Looper binds to the calling thread's Looper, so this must
     * be created on the UI thread.
     */
    public ActivityHandler(ActivityController activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1111 && this.activity instanceof FastSecondActivity) {
            ((FastSecondActivity) this.activity).tickCountdown();
        }
        // Posted runnables never reach handleMessage, and the base implementation does nothing
        // with other what values.
        super.handleMessage(msg);
    }

}
