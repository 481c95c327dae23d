/*
 * Rebuilds the second quick-payment screen from the activity's card list. It closes the activity's
 * dialogs, picks a card, and then either fills the card and phone fields or switches to the
 * no-card layout. When a card is picked, its card number and mobile are also stored on the
 * activity through its setters.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * 快捷支付第二个页面的刷新任务，根据银行卡列表更新界面
 * 
 * @category 交易管理
 * 
 */
public final class FastSecondRefreshTask implements Runnable
{

    /**
     * activity 上下文
     */
    private FastSecondActivity activity;

    
    /**
     * 
     * @param activity 上下文
     */
    public FastSecondRefreshTask(FastSecondActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * 对银行卡信息、手机号、短信及按钮显示进行更新
     */
    @Override
    public final void run()
    {
    	// Fields are first set to the has-card layout; the else branch below reverses this when no
    	// card is found.
    	activity.dismissDialogs();
    	
    	FastSecondActivity.getCardField(activity).setVisibility(View.VISIBLE);
    	FastSecondActivity.getPhoneField(activity).setVisibility(View.VISIBLE);
    	FastSecondActivity.getSmsField(activity).setVisibility(View.VISIBLE);
    	FastSecondActivity.getInfoField(activity).setVisibility(View.GONE);
    	FastSecondActivity.getConfirmButton(activity).setText(Constants.CONFIRM_BUTTON_TEXT);
    	FastSecondActivity.getCancelButton(activity).setText(Constants.CANCEL_BUTTON_TEXT);
        BoundCardInfo bankCard = null;
        // Stops at the first card whose defaultFlag is 1. With no such card, bankCard is left as
        // the last item, so it stays null only when the list is empty.
        for (int i = 0; i < FastSecondActivity.getItems(activity).size(); i++)
        {
            bankCard = FastSecondActivity.getItems(activity).get(i);
            if (bankCard.defaultFlag == 1)
            {
                break;
            }
        }
        
        if (bankCard != null)
        {
            String strView = bankCard.bankName;
            String type = "";
            // Card type "00" takes the first suffix and "01" the second; any other code adds
            // nothing.
            if("00".equals(bankCard.cardType))
            {
                type = Constants.CARD_TYPE_SUFFIXES[0];
            }else if("01".equals(bankCard.cardType))
            {
                type = Constants.CARD_TYPE_SUFFIXES[1];
            }
            strView = strView + type;
            String cardNum = bankCard.cardNumber;
            String temp = "";
            // Only the last four digits are shown, e.g. "6222021234567890" gives "7890". A number
            // of four or fewer characters adds nothing.
            if(cardNum.length() > 4)
            {
                temp += cardNum.substring(cardNum.length() - 4);
            }
            int flag = bankCard.defaultFlag;
            String secondCard = temp;
            FastSecondActivity.setCardNumber(activity, bankCard.cardNumber);
            FastSecondActivity.setPhone(activity, bankCard.mobile);
            String mPhoneNum = bankCard.mobile;
            
            // Display text is the bank name, then the type suffix, then the last four digits.
            strView = strView + secondCard;
            FastSecondActivity.getCardField(activity).setText(strView);
            // The mobile number goes through ResourceLoader.maskCardNumber before it is displayed.
            FastSecondActivity.getPhoneField(activity).setText(ResourceLoader.maskCardNumber(mPhoneNum));
        }else{
        	FastSecondActivity.getCardField(activity).setVisibility(View.GONE);
        	FastSecondActivity.getPhoneField(activity).setVisibility(View.GONE);
        	FastSecondActivity.getSmsField(activity).setVisibility(View.GONE);
        	FastSecondActivity.getInfoField(activity).setVisibility(View.VISIBLE);
        	FastSecondActivity.getConfirmButton(activity).setText(Constants.NO_CARD_CONFIRM_TEXT);
        	FastSecondActivity.getCancelButton(activity).setText(Constants.NO_CARD_CANCEL_TEXT);
        }
    }
}
