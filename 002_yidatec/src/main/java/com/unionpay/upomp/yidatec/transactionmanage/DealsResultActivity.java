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
	 * Row values by index: 0 merchant name, 1 order number, 2 formatted amount, 3 result text, 4
	 * transaction info or failure detail. The row loop reads only indices 0 to 4.
	 */
	private final String[] rowValues = new String[]{
			"",
			"",
			"",
			"",
			"",
			"",
	};
    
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		merchantName = SplashActivity.getOrderInfo().merchantName;
    	amount = SplashActivity.getOrderInfo().amount;
    	// An empty or missing amount falls back to the order amount.
    	if(amount == null || amount.equals("")){
    		amount = SplashActivity.getOrderInfo().merchantOrderAmount;
    	}
    	
    	// orderNumber is not assigned anywhere else in this class, so on a new instance it always
    	// comes from the order info.
    	if(orderNumber == null || orderNumber.equals("")){
    		orderNumber = SplashActivity.getOrderInfo().merchantOrderId;
    	}
    	transactionInfo = SplashActivity.getOrderInfo().transactionInfo;
    	
    	
    	// Response code "0000" is the success case. The same test chooses the row 4 label and
    	// decides how the back key behaves.
    	if ("0000".equals(SplashActivity.getOrderInfo().resultCode)) {
			resultText = Constants.dealSuccessText;
			rowValues[4] = transactionInfo;
		} else {
			// On failure row 4 shows description and code joined by "|", e.g. "timeout" and "9999"
			// give "timeout|9999". A null description is appended as the text "null".
			rowValues[4] = (new StringBuilder()).append(SplashActivity.getOrderInfo().resultMessage)
					.append("|").append(SplashActivity.getOrderInfo().resultCode).toString();
			resultText = Constants.dealFailText;
		}
    	rowValues[0] = merchantName;
    	rowValues[2] = ResourceLoader.formatMoney(amount);
    	rowValues[1] = orderNumber;
    	rowValues[3] = resultText;
		LinearLayout rootLayout = new LinearLayout(this);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT in every LayoutParams below.
		LinearLayout.LayoutParams rootPar = new LinearLayout.LayoutParams(-1, -1);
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
        LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(-1,-2);
        scrollViewParam.bottomMargin = Constants.scrollBottomMargin;
        scrollView.setLayoutParams(scrollViewParam);
        
        LinearLayout contentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(-1,-2);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentParam);
        
        
        /*
         * 交易信息标题背景
         */
        titleLayout = new LinearLayout(this);
        LinearLayout.LayoutParams zLParam = new LinearLayout.LayoutParams(-1,Constants.cardInfoTitleHeight);
        zLParam.leftMargin = ResourceLoader.dpToPx(16);
        zLParam.rightMargin = ResourceLoader.dpToPx(16);
        zLParam.topMargin = ResourceLoader.dpToPx(34);
        titleLayout.setLayoutParams(zLParam);
        titleLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
        TextView zText = new TextView(this);
        LinearLayout.LayoutParams zTextParam = new LinearLayout.LayoutParams(-2,-1);
        zTextParam.leftMargin = Constants.cardInfoTitleLeftMargin;
        zText.setText(Constants.dealsResultTitle);
        zText.setGravity(Gravity.CENTER_VERTICAL);
        zText.setTextColor(Color.WHITE);
        zText.setTextSize(20);
        zText.setLayoutParams(zTextParam);
        titleLayout.addView(zText);
        
        /*
         * 账单详情背景
         */
        detailLayout = new LinearLayout(this);
        LinearLayout.LayoutParams xLParam = new LinearLayout.LayoutParams(-1,-2);
        xLParam.leftMargin = ResourceLoader.dpToPx(16);
        xLParam.rightMargin = ResourceLoader.dpToPx(16);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        detailLayout.setLayoutParams(xLParam);

        // Builds five label/value rows, indices 0 to 4 of both rowValues and dealsResultLabels.
        for (int i = 0; i < 5; i++) {
            LinearLayout zLayout = new LinearLayout(this);
            LinearLayout.LayoutParams zLayoutParam = new LinearLayout.LayoutParams(-1,-1);
            zLayoutParam.leftMargin = ResourceLoader.dpToPx(10);
            zLayoutParam.topMargin = ResourceLoader.dpToPx(10);
            zLayout.setOrientation(LinearLayout.HORIZONTAL);
            zLayout.setLayoutParams(zLayoutParam);
            
            TextView zTextView = new TextView(this);
            LinearLayout.LayoutParams zTextViewParam = new LinearLayout.LayoutParams(-2,-2);
            zTextViewParam.leftMargin = ResourceLoader.dpToPx(10);
            zTextView.setTextSize(15);
            
            TextView zTextViewDesc = new TextView(this);
            LinearLayout.LayoutParams zTextViewDescParam = new LinearLayout.LayoutParams(-2,-2);
            zTextViewDescParam.leftMargin = ResourceLoader.dpToPx(5);
            zTextViewDesc.setTextSize(15);
            zTextViewDesc.setLayoutParams(zTextViewDescParam);
            
            // Row 4 uses label 4 on success and label 5 on failure, so dealsResultLabels needs at
            // least six entries.
            if(i == 4){
                if ("0000".equals(SplashActivity.getOrderInfo().resultCode)) {
    				zTextView.setText((new StringBuilder()).append(Constants.dealsResultLabels[i]).append(":").toString());
                } else {
                    zTextView.setText((new StringBuilder()).append(Constants.dealsResultLabels[5]).append(":").toString());
                }
            } else {
                zTextView.setText((new StringBuilder()).append(Constants.dealsResultLabels[i]).append(":").toString());
            }
            
            zTextViewDesc.setText(rowValues[i]);

            // The non-short-circuit | evaluates both sides, which is harmless here. Result text
            // and detail rows are highlighted.
            if ((i == 3) | (i == 4)) {
            	zTextView.setTextColor(Constants.highlightTextColor);
            	zTextViewDesc.setTextColor(Constants.highlightTextColor);
            } else {
            	zTextView.setTextColor(Constants.normalTextColor);
            	zTextViewDesc.setTextColor(Constants.normalTextColor);
            }
            
            zLayout.addView(zTextView);
            zLayout.addView(zTextViewDesc);
            detailLayout.addView(zLayout);
        }

        /*
         * 卡片信息底部背景
         */
        bottomLayout = new LinearLayout(this);
        LinearLayout.LayoutParams yLParam = new LinearLayout.LayoutParams(-1,-2);
        yLParam.leftMargin = ResourceLoader.dpToPx(16);
        yLParam.rightMargin = ResourceLoader.dpToPx(16);
        bottomLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
        bottomLayout.setLayoutParams(yLParam);
        
        LinearLayout yLayout = new LinearLayout(this);
        LinearLayout.LayoutParams yLayoutParam = new LinearLayout.LayoutParams(-1,-2);
        yLayoutParam.topMargin = ResourceLoader.dpToPx(22);
        yLayout.setGravity(Gravity.CENTER);
        yLayout.setLayoutParams(yLayoutParam);
        
        confirmButton = new UpompButton(this, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
        LinearLayout.LayoutParams yButtonParam = new LinearLayout.LayoutParams(ResourceLoader.dpToPx(140),ResourceLoader.dpToPx(40));
        confirmButton.setTextSize(18.0f);
        confirmButton.setLayoutParams(yButtonParam);
        confirmButton.setText(Constants.dealsResultButtonText);
        confirmButton.setTextColor(Constants.buttonTextColor);
        confirmButton.setOnClickListener(new DealsResultClickListener(this));
        yLayout.addView(confirmButton);
        
        // The order of these calls is the top-to-bottom order on screen.
        contentLayout.addView(titleLayout);
        contentLayout.addView(detailLayout);
        contentLayout.addView(bottomLayout);
        contentLayout.addView(yLayout);
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
        
        setContentView(rootLayout);
        // The overlay is added after setContentView so it is layered above the page content.
        addContentView(overlayView, new LinearLayout.LayoutParams(-1, -2));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a successful payment, back opens dialog 0 and consumes the key. After a failure,
		// back falls through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& "0000".equals(SplashActivity.getOrderInfo().resultCode)) {
			showDialog(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		
		// Detaches the backgrounds loaded in onCreate before the views go away. The null checks
		// cover an onCreate that ended before these fields were set.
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
