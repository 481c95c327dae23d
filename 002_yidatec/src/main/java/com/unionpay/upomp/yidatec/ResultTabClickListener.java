/*
 * Handles taps on the trade tab. Unless tab 1 is already current, it marks tab 1 and opens either
 * the result screen or SplashActivity, depending on the shared order's result code.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * 处理底部导航栏点击事件(交易Tab)
 */
public final class ResultTabClickListener implements OnClickListener
{
    private ActivityController controller;

    public ResultTabClickListener(ActivityController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {

        if (ActivityController.currentTab != 1)
        {
            ActivityController.currentTab = 1;
            Intent intent = null;
            // Calling equals on the constant lets a null resultCode fall through to
            // SplashActivity, so only SUCCESS_CODE opens DealsResultActivity.
            if (Constants.SUCCESS_CODE.equals(SplashActivity.getOrderInfo().resultCode))
                intent = new Intent(controller, com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity.class);
            else
                intent = new Intent(controller, com.unionpay.upomp.yidatec.transactionmanage.SplashActivity.class);
            // CLEAR_TOP removes the activities above an existing instance instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            controller.startActivity(intent);
        }
    }
}
