/*
 * Shows a title bar with a three-button tab strip, highlights the tab named by the static
 * selectedTab each time the activity starts, and receives the results of the requests it listens
 * for. startTransaction sends a bank-list request, and onStoredCardResult stores the returned
 * banks in the static cardList before moving on to StoredValueCardPaymentActivity.
 * onTransactionComplete saves a returned token when the payment succeeded and then opens
 * DealsResultActivity. onTransactionComplete, the SMS-code onResponse and onStoredCardResult each
 * dismiss the progress dialog first.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.BankListListener;
import com.unionpay.upomp.yidatec.BankListTask;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CaptchaListener;
import com.unionpay.upomp.yidatec.GetBankListRequest;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.PaymentRequest;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.PaymentListener;
import com.unionpay.upomp.yidatec.SessionStore;
import com.unionpay.upomp.yidatec.CaptchaRequest;
import com.unionpay.upomp.yidatec.ToCertificationListener;
import com.unionpay.upomp.yidatec.ToFastPayListener;
import com.unionpay.upomp.yidatec.ToStoredCardListener;
import com.unionpay.upomp.yidatec.TransactionCancelListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

import java.util.ArrayList;

/**
 * The listener callbacks are final, so a subclass cannot replace how results are handled here.
 */
public class TransactionActivity extends ActivityController implements BankListListener, SmsCodeListener, PaymentListener, CaptchaListener {

	/**
	 * Filled by onResponse(SmsCodeRequest): sessionId from the response status and sessionToken
	 * from its message; both stay empty until then.
	 */
	protected String sessionToken = "";
    protected String sessionId = "";

    private Button tabOneButton;
    private Button tabTwoButton;
    private Button tabThreeButton;
    /**
     * 当前选中的标签：1、2、3 分别对应三个标签按钮
     */
    public static int selectedTab = -1;
    
    /**
     * Kept as a field so the tab strip can be added in onCreate and its background cleared in
     * onDestroy.
     */
    protected RelativeLayout rootLayout;
    
    /**
     * Static raw list of banks set by onStoredCardResult; being static, it outlives this instance,
     * which finishes right after setting it.
     */
    public static ArrayList cardList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createBarLayout builds the titled root using the loaded background image, and the tab
        // strip is added into it.
        rootLayout = SendCodeClickListener.createBarLayout(this, Constants.transactionTitle, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));

        //创建按钮的布局
        RelativeLayout.LayoutParams tabBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tab strip spans the full width and is centered in the bar both ways.
        tabBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tabBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout tabBar = new LinearLayout(this);

        tabBar.setLayoutParams(tabBarParams);
        
        tabOneButton = new Button(this);
        tabOneButton.setText(Constants.tabOneText);
        // Left and right padding are zeroed while top and bottom keep their defaults, leaving the
        // label the full width of its equal share.
        tabOneButton.setPadding(0, tabOneButton.getPaddingTop(), 0, tabOneButton.getPaddingBottom());
        tabOneButton.setTextSize(17.0f);
        // Each tab has its own click listener, given this activity.
        tabOneButton.setOnClickListener(new ToCertificationListener(this));
        // MATCH_PARENT width with weight 1.0 on all three buttons splits the row equally. Only the outer
        // edges get a 15dp margin.
        LinearLayout.LayoutParams tabOneButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.tabButtonHeight, 1.0f);
        tabOneButtonParam.leftMargin = ResourceLoader.dpToPx(15);
        tabOneButton.setLayoutParams(tabOneButtonParam);
        tabOneButton.setTextColor(Color.WHITE);
        
        tabTwoButton = new Button(this);
        tabTwoButton.setPadding(0, tabTwoButton.getPaddingTop(), 0, tabTwoButton.getPaddingBottom());
        tabTwoButton.setText(Constants.tabTwoText);
        tabTwoButton.setTextSize(17.0f);
        tabTwoButton.setOnClickListener(new ToFastPayListener(this));
        LinearLayout.LayoutParams tabTwoButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.tabButtonHeight, 1.0f);
        tabTwoButton.setLayoutParams(tabTwoButtonParam);
        tabTwoButton.setTextColor(Color.WHITE);
        
        tabThreeButton = new Button(this);
        tabThreeButton.setText(Constants.tabThreeText);
        tabThreeButton.setPadding(0, tabThreeButton.getPaddingTop(), 0, tabThreeButton.getPaddingBottom());
        tabThreeButton.setTextSize(17.0f);
        tabThreeButton.setOnClickListener(new ToStoredCardListener(this));
        LinearLayout.LayoutParams tabThreeButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.tabButtonHeight, 1.0f);
        tabThreeButtonParam.rightMargin = ResourceLoader.dpToPx(15);
        tabThreeButton.setLayoutParams(tabThreeButtonParam);
        tabThreeButton.setTextColor(Color.WHITE);

        //把生成的按钮布局放到主布局上面
        tabBar.addView(tabOneButton);
        tabBar.addView(tabTwoButton);
        tabBar.addView(tabThreeButton);
        
        rootLayout.addView(tabBar);
        
    }
    
    @Override
    protected void onStart() {
    	
    	// The inherited currentTab is reset to 1 every time this page starts.
    	currentTab = 1;
        // Only values 1 to 3 match a case; -1 or any other value leaves each button's background
        // as it was, which is Button's default on a first start.
        switch (selectedTab) {
            case 1:
                tabOneButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_on.png"));
                tabTwoButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_default.png"));
                tabThreeButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_default.png"));
                break;
            case 2:
            	tabOneButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_default.png"));
            	tabTwoButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_on.png"));
            	tabThreeButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_default.png"));
                break;
            case 3:
            	tabOneButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub1_default.png"));
            	tabTwoButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub2_default.png"));
            	tabThreeButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub3_on.png"));
                break;
        }
        super.onStart();
    }
    
    /**
     * The body is empty, so the captcha URL built in onResponse is not displayed unless a subclass
     * overrides this method.
     */
    protected void showMessage(String url) {
    	
        
    }
	
    @Override
    public final void onTransactionComplete(XmlMessage message){
    	
    	this.dismissProgress();
    	
    	// The message must be a PaymentRequest; any other type throws ClassCastException here,
    	// after the progress dialog is already gone.
    	PaymentRequest request = (PaymentRequest) message;
		// The token is saved only when resultCode equals successCode, status is "1" and the token
		// is non-empty; e.g. status "0" saves nothing but the result page still opens.
		if (request.resultCode.equals(Constants.successCode)) {
			if (request.response.status.equals("1")) {
				String token = request.response.token;
				if(token != null && !token.equals("")){
					// The token is Base64-encoded before being stored under tokenKey.
					SessionStore.putPreference(XmlMessage.tokenKey, Base64.encodeString(token));
				}
			}
		}
        // The result page opens whatever the outcome, and this activity is not finished.
        startActivity(new Intent(this, DealsResultActivity.class));
    }
    

    @Override
    public final void onResponse(CaptchaRequest result) {
    	
        // On success the URL is base URL + value + sessionIdParam + session id, e.g. "B" + "/v" +
        // "P" + "S" gives "B/vPS"; on failure showMessage gets null.
        if(result.resultCode.equals(Constants.successCode)){
        	showMessage((new StringBuilder()).append(HttpMessage.getBaseUrl()).append(result.value).append(Constants.sessionIdParam).append(XmlMessage.getSessionId()).toString());
        }else {
        	showMessage(null);
        }
    }

    @Override
    public final void onResponse(SmsCodeRequest result) {
    	
        dismissProgress();
        // The SMS-code response's status and message are kept as session id and token for later
        // use by this activity or subclasses.
        this.sessionId = result.status;
        this.sessionToken = result.message;
    }

    public static void startTransaction(TransactionActivity activity) {
    	
    	// The task is built with transaction type "02", and the request below takes its type from
    	// task.transType.
    	BankListTask task = new BankListTask(activity, "02");
        // The progress dialog is shown before sending and can be cancelled through
        // TransactionCancelListener, which is given this task.
        activity.showProgress("",true,new TransactionCancelListener(activity, task));
        task.bankListRequest = new GetBankListRequest(task, task.transType);
        // currentRequest is set before send so the task refers to the request now in flight.
        task.currentRequest = task.bankListRequest;
        task.send(task.bankListRequest);
	}

	@Override
	public final void onStoredCardResult(XmlMessage message) {
		
		this.dismissProgress();
		// The message must be a GetBankListRequest, or the cast throws.
		GetBankListRequest request = (GetBankListRequest)message;
		cardList = request.banks;
		Intent intent = new Intent(this, StoredValueCardPaymentActivity.class);
		// CLEAR_TOP plus finish() leaves StoredValueCardPaymentActivity on top without this
		// activity behind it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		
		// Backgrounds of the root and the three tabs are set to null to drop the drawables loaded
		// in onCreate and onStart; the null checks cover a destroy before they were built.
		if(rootLayout != null){
			rootLayout.setBackgroundDrawable(null);
		}
		
		if(tabOneButton != null){
			tabOneButton.setBackgroundDrawable(null);
		}
		
		if(tabTwoButton != null){
			tabTwoButton.setBackgroundDrawable(null);
		}
		
		if(tabThreeButton != null){
			tabThreeButton.setBackgroundDrawable(null);
		}
	    
		super.onDestroy();
	}
	
}
