/*
 * Next-step handler on the certification screen. It validates the phone number, then checks the
 * entered code against the transaction id. Only when both checks pass does it open CardActivity
 * with the phone, the code and the transaction type, expecting a result under request code 4369.
 * Both AppUtils checks return an empty string on success and an error message otherwise, and that
 * message is shown in an alert.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CertificationNextListener implements OnClickListener {

    private CertificationActivity activity;

    public CertificationNextListener(CertificationActivity activity) {
        this.activity = activity;
    }

    /**
     * 进入下一步
     */
    public void onClick(View v) {
        String message = "";
        String phone = CertificationActivity.readPhone(activity);
        message = AppUtils.checkMobile(phone);
        // Stops at the first failed check, so the user sees one alert at a time.
        if (!message.equals("")) {
            this.activity.showAlert(message, UiConstants.VALIDATION_TITLE);
            return;
        }// 验证手机的合法性
        String input = CertificationActivity.getCodeInput(activity)
                .getValue().toString();
        message = AppUtils.verifyPasswordHash(input,
                CertificationActivity.getTransactionId(activity));
        if (!message.equals("")) {
            this.activity.showAlert(message, UiConstants.VALIDATION_TITLE);
            return;
        }

        Intent intent = new Intent(this.activity, CardActivity.class);
        // The phone goes under ORDER_ID and the entered code under ACCOUNT_ID.
        intent.putExtra(IntentKeys.ORDER_ID, phone);
        intent.putExtra(IntentKeys.ACCOUNT_ID, input);
        intent.putExtra(IntentKeys.DISPLAY_TITLE, CertificationActivity.getTransactionType(activity));
        this.activity.startActivityForResult(intent, 4369);
    }
}
