/*
 * Validates the stored-value payment form on submit and calls submitPayment only when every check
 * passes. Checks run in a fixed order, and the first failure shows its message under PROMPT_TITLE
 * and stops.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class StoredValueSubmitListener implements OnClickListener
{
    private StoredValueCardPaymentActivity activity;

    public StoredValueSubmitListener(StoredValueCardPaymentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Reads the card type, card number and captcha. The card number is saved on the activity
     * before any check, so it is kept even when validation fails.
     */
    @Override
    public final void onClick(View v)
    {
        // 卡类型
        String cardType = ResourceLoader.removeSpaces(StoredValueCardPaymentActivity.getPinItem(activity).getSpinnerText());
        // 卡号
        StoredValueCardPaymentActivity.setCardNumber(activity, ResourceLoader.removeSpaces(StoredValueCardPaymentActivity.getPhoneItem(activity).getText()));
        // 验证码
        String code = StoredValueCardPaymentActivity.getCaptchaItem(activity).getText();
        String result = "";

        // A null or empty card type, after spaces are removed, fails first.
        if(cardType == null || cardType.equals(""))
        {
            result = Constants.EMPTY_CARD_TYPE_MESSAGE;
            activity.showMessage(result, Constants.PROMPT_TITLE);

            return;
        }

        // Each ResourceLoader check returns an empty string on success and a message otherwise.
        result = ResourceLoader.checkCardNumber(StoredValueCardPaymentActivity.getCardNumber(activity));
        if(!result.equals(""))
        {
            activity.showMessage(result, Constants.PROMPT_TITLE);

            return;
        }

        // The password checked here is the one held on the activity, not read from a view.
        result = ResourceLoader.checkSixDigitCode(StoredValueCardPaymentActivity.getPassword(activity));
        if(!result.equals(""))
        {
            activity.showMessage(result, Constants.PROMPT_TITLE);

            return;
        }

        result = ResourceLoader.checkAlphanumeric(code);
        if(!result.equals(""))
        {
            activity.showMessage(result, Constants.PROMPT_TITLE);

            return;
        }

        activity.submitPayment();
    }
}
