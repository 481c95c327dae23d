/*
 * Sends one countdown tick per timer run, from the timer thread to the password change screen's
 * handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import java.util.TimerTask;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * Countdown tick of the password change screen: runs on the timer thread and only sends what 1111
 * to the screen's uiHandler.
 */
public final class SendMessageTimerTask extends TimerTask {

    private final PasswordChangeActivity activity;

    public SendMessageTimerTask(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1111;
        // sendMessage may be called from any thread; the tick is handled on uiHandler's Looper
        // thread.
        activity.uiHandler.sendMessage(message);
    }
}
