/*
 * Builds the transaction result screen in code from the order info held by SplashActivity.
 * onCreate first fills rowValues from that order info, picking success or failure text by whether
 * resultCode equals "0000". It then lays out a title bar, a scrollable card of five label/value
 * rows and a confirm button handled by DealsResultClickListener. The same resultCode test decides
 * in onKeyDown whether the back key is taken over by a dialog. onDestroy detaches the background
 * drawables held by the layout and button fields.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.DealsResultClickListener;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 交易结果页面
 * 
 */

public class DealsResultActivity extends ActivityController{
	
	/**
	 * Values for the detail rows, by index: 0 merchant name, 1 order number, 2 formatted amount, 3
	 * result text, 4 transaction info on success or message|code on failure. Only indices 0 to 4
	 * are written in onCreate and shown by the row loop.
	 */
	private final String[] rowValues = new String[]{
			"",
			"",
			"",
			"",
			"",
			"",
	};
    
    /**
     * These fields are filled from the order info in onCreate before any view is built, because
     * the row loop reads them through rowValues. orderNumber is not assigned anywhere in this
     * class before onCreate, so it is taken from merchantOrderId there.
     */
    private String merchantName;
    private String orderNumber;
    private String amount;
    private String resultText;
    private String transactionInfo;
    
    /**
     * 交易信息部分的背景
     */
    private LinearLayout titleLayout;
    
    /**
     * 账单详情部分的背景
     */
    private LinearLayout detailLayout;
    
    /**
     * 卡片信息底部的背景
     */
    private LinearLayout bottomLayout;
    
    /**
     * 交易结果页面的按钮
     */
    private UpompButton confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView at the end of onCreate; Android
		// throws if content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		merchantName = SplashActivity.getOrderInfo().merchantName;
    	amount = SplashActivity.getOrderInfo().amount;
    	// Null or empty amount falls back to merchantOrderAmount, e.g. amount "" and
    	// merchantOrderAmount "100" gives "100", which formatMoney then formats for row 2.
    	if(amount == null || amount.equals("")){
    		amount = SplashActivity.getOrderInfo().merchantOrderAmount;
    	}
    	
    	if(orderNumber == null || orderNumber.equals("")){
    		orderNumber = SplashActivity.getOrderInfo().merchantOrderId;
    	}
    	transactionInfo = SplashActivity.getOrderInfo().transactionInfo;
    	
    	
    	// A resultCode of exactly "0000" takes the success path; anything else, including null,
    	// takes the failure path, and the row 4 label choice and onKeyDown repeat this same test.
    	if ("0000".equals(SplashActivity.getOrderInfo().resultCode)) {
			resultText = Constants.dealSuccessText;
			rowValues[4] = transactionInfo;
		} else {
			// On failure row 4 joins the message and code with a pipe: message "Declined" with
			// code "X1" gives "Declined|X1"; a null message becomes the text "null".
			rowValues[4] = (new StringBuilder()).append(SplashActivity.getOrderInfo().resultMessage)
					.append("|").append(SplashActivity.getOrderInfo().resultCode).toString();
			resultText = Constants.dealFailText;
		}
    	rowValues[0] = merchantName;
    	rowValues[2] = ResourceLoader.formatMoney(amount);
    	rowValues[1] = orderNumber;
    	rowValues[3] = resultText;
		// The root is a vertical, full-screen layout: the title bar first, then the scroll area.
		LinearLayout rootLayout = new LinearLayout(this);
		LinearLayout.LayoutParams rootPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.rgb(218, 227, 236));
        rootLayout.setLayoutParams(rootPar);
        
        /*
         * 标题条
         */
        rootLayout.addView(SendCodeClickListener.createTitleBar(this, Constants.dealsResultTitle));
        
        /*
         * 滚动区域
         */
        ScrollView scrollView = new ScrollView(this);
        // The scroll area wraps its content and keeps scrollBottomMargin free below it.
        LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParam.bottomMargin = Constants.scrollBottomMargin;
        scrollView.setLayoutParams(scrollViewParam);
        
        LinearLayout contentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentParam);
        
        
        /*
         * 交易信息标题背景
         */
        titleLayout = new LinearLayout(this);
        // The title strip, detail card and bottom strip all use 16dp side margins, so the three
        // backgrounds line up as one card stacked in that order.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.cardInfoTitleHeight);
        titleParams.leftMargin = ResourceLoader.dpToPx(16);
        titleParams.rightMargin = ResourceLoader.dpToPx(16);
        titleParams.topMargin = ResourceLoader.dpToPx(34);
        titleLayout.setLayoutParams(titleParams);
        // Each background is loaded by path through ResourceLoader and released again in
        // onDestroy.
        titleLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
        TextView titleText = new TextView(this);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleTextParams.leftMargin = Constants.cardInfoTitleLeftMargin;
        titleText.setText(Constants.dealsResultTitle);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setLayoutParams(titleTextParams);
        titleLayout.addView(titleText);
        
        /*
         * 账单详情背景
         */
        detailLayout = new LinearLayout(this);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailParams.leftMargin = ResourceLoader.dpToPx(16);
        detailParams.rightMargin = ResourceLoader.dpToPx(16);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        detailLayout.setLayoutParams(detailParams);

        // One row per rowValues index 0 to 4; each label is the matching dealsResultLabels entry
        // with ":" appended, e.g. label "Amount" shows as "Amount:".
        for (int i = 0; i < 5; i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rowParams.leftMargin = ResourceLoader.dpToPx(10);
            rowParams.topMargin = ResourceLoader.dpToPx(10);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            
            TextView labelView = new TextView(this);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            labelParams.leftMargin = ResourceLoader.dpToPx(10);
            labelView.setTextSize(15);
            
            TextView valueView = new TextView(this);
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            valueParams.leftMargin = ResourceLoader.dpToPx(5);
            valueView.setTextSize(15);
            valueView.setLayoutParams(valueParams);
            
            // Row 4's label depends on the outcome: label index 4 on success and index 5 on
            // failure, so dealsResultLabels must hold at least six entries.
            if(i == 4){
                if ("0000".equals(SplashActivity.getOrderInfo().resultCode)) {
    				labelView.setText((new StringBuilder()).append(Constants.dealsResultLabels[i]).append(":").toString());
                } else {
                    labelView.setText((new StringBuilder()).append(Constants.dealsResultLabels[5]).append(":").toString());
                }
            } else {
                labelView.setText((new StringBuilder()).append(Constants.dealsResultLabels[i]).append(":").toString());
            }
            
            // A null value, such as a missing transactionInfo on success, leaves the value view
            // empty.
            valueView.setText(rowValues[i]);

            // Rows 3 and 4, the result text and its detail, are drawn in the highlight color; the
            // other rows use the normal color.
            if ((i == 3) | (i == 4)) {
            	labelView.setTextColor(Constants.highlightTextColor);
            	valueView.setTextColor(Constants.highlightTextColor);
            } else {
            	labelView.setTextColor(Constants.normalTextColor);
            	valueView.setTextColor(Constants.normalTextColor);
            }
            
            rowLayout.addView(labelView);
            rowLayout.addView(valueView);
            detailLayout.addView(rowLayout);
        }

        /*
         * 卡片信息底部背景
         */
        bottomLayout = new LinearLayout(this);
        // The bottom strip has no children; it only closes the card visually under the detail
        // rows.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.leftMargin = ResourceLoader.dpToPx(16);
        bottomParams.rightMargin = ResourceLoader.dpToPx(16);
        bottomLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
        bottomLayout.setLayoutParams(bottomParams);
        
        LinearLayout buttonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = ResourceLoader.dpToPx(22);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        
        // The "_click" image is passed first and the plain image for the other two arguments;
        // which button state each argument serves is decided by UpompButton.
        confirmButton = new UpompButton(this, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ResourceLoader.dpToPx(140),ResourceLoader.dpToPx(40));
        confirmButton.setTextSize(18.0f);
        confirmButton.setLayoutParams(buttonParams);
        confirmButton.setText(Constants.dealsResultButtonText);
        confirmButton.setTextColor(Constants.buttonTextColor);
        // Pressing the button is handled by DealsResultClickListener, which is given this
        // activity.
        confirmButton.setOnClickListener(new DealsResultClickListener(this));
        buttonLayout.addView(confirmButton);
        
        // The order of addView sets the vertical order: title, detail rows, bottom strip, button.
        contentLayout.addView(titleLayout);
        contentLayout.addView(detailLayout);
        contentLayout.addView(bottomLayout);
        contentLayout.addView(buttonLayout);
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
        
        setContentView(rootLayout);
        // The inherited overlayView is added after setContentView, so it is placed above the root
        // layout.
        addContentView(overlayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only on a successful result does back show dialog 0 and return true to consume the key;
		// on failure the default back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& "0000".equals(SplashActivity.getOrderInfo().resultCode)) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		
		// Setting each background to null drops the view's reference to the drawable loaded in
		// onCreate; the null checks cover a destroy before those fields were set.
		if(titleLayout != null){
			titleLayout.setBackgroundDrawable(null);
		}
		
		if(detailLayout != null){
			detailLayout.setBackgroundDrawable(null);
		}
		
		if(bottomLayout != null){
			bottomLayout.setBackgroundDrawable(null);
		}
		
		if(confirmButton != null){
			confirmButton.setBackgroundDrawable(null);
		}
	    
		super.onDestroy();
	}
	
}
