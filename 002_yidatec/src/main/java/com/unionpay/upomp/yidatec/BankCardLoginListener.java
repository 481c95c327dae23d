/*
 * Dialog button handler that sends the user from a bank-card screen to the login screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

/**
 * 点击事件
 */
public final class BankCardLoginListener implements
    DialogInterface.OnClickListener {

    private BankCardActivity activity;

    public BankCardLoginListener(BankCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 跳转到登录页面
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        // Finishing the bank-card screen takes it off the back stack, so Back from login does not
        // return to it.
        this.activity.finish();
    }
}
