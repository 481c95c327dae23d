/*
 * Shows the outcome of a balance query for one card, with a single button to leave. onCreate reads
 * the BankCard stored under BalanceQueryActivity.EXTRA_CARD_INFO and builds the view tree in code:
 * a title row, a status line and a detail line, both chosen by cardInfo.isEnabled(), a bottom cap,
 * one confirm button, then the footer. Confirming reopens BankCardInfoActivity with the same card
 * and finishes this screen. onDestroy removes the loaded backgrounds.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.balancequery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Listens only to its own confirm button, whose id is set in onCreate.
 */
public class BalanceQueryResultActivity extends ActivityController
  implements View.OnClickListener
{
  /**
   * Card from the starting intent; its isEnabled() result picks the status text, and its fields
   * fill the detail line.
   */
  private BankCard cardInfo;
  private ImageView bottomImage;
  private Button confirmButton;
  private LinearLayout titleLayout;
  private LinearLayout balanceLayout;
  private LinearLayout detailLayout;
  
  /**
   * Any id other than the confirm button's falls through the switch and does nothing.
   */
  public void onClick(View view) {
	  switch(view.getId()){
	  // The card goes back under EXTRA_CARD, the key the card screens read. It is put as
	  // Serializable, so BankCard must be serializable. finish() keeps this screen off the back
	  // stack.
	  case 2131034237:{
		  Bundle bundle=new Bundle();
		  bundle.putSerializable(BankCardInfoActivity.EXTRA_CARD, cardInfo);
		  Intent intent=new Intent(this,BankCardInfoActivity.class);
		  intent.putExtras(bundle);
		  startActivity(intent);
		  finish();
		  break;
	  }
	  }
  }

  /**
   * The starting intent must carry extras with a BankCard under EXTRA_CARD_INFO; with no extras
   * the bundle is null and get() throws. The content is added directly, with no ScrollView around
   * it.
   */
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // requestWindowFeature must be called before setContentView, which runs near the end of this
	  // method.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  Intent intent=getIntent();
	  Bundle bundle=intent.getExtras();
	  cardInfo=(BankCard)bundle.get(BalanceQueryActivity.EXTRA_CARD_INFO);
	  LinearLayout linearLayout=new LinearLayout(this);
	  linearLayout.setOrientation(LinearLayout.VERTICAL);
	  linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	  linearLayout.setBackgroundColor(UiConstants.backgroundColor);
	  linearLayout.addView(NavButtonFactory.createTitleBar(this,UiConstants.appTitle));
	  
	  LinearLayout contentLayout=new LinearLayout(this);
	  LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	  contentLayout.setLayoutParams(layoutParams);
	  contentLayout.setOrientation(LinearLayout.VERTICAL);
	  titleLayout=new LinearLayout(this);
	  LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,UiConstants.titleRowHeight);
	  titleParams.setMargins(UiConstants.marginLeft, AppUtils.dpToPx(20.0F), UiConstants.marginRight, 0);
	  titleLayout.setLayoutParams(titleParams);
	  titleLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
	  titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	  	TextView textView=new TextView(this);
	  	textView.setText(UiConstants.balanceResultTitle);
		textView.setTextColor(UiConstants.titleTextColor);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1.0F);
		titleTextParams.leftMargin=UiConstants.textMarginLeft;
		textView.setLayoutParams(titleTextParams);
		textView.setTextSize(18.0F);
		titleLayout.addView(textView);
		contentLayout.addView(titleLayout);
		
		balanceLayout=new LinearLayout(this);
		balanceLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams balanceParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		balanceParams.leftMargin=UiConstants.marginLeft;
		balanceParams.rightMargin=UiConstants.marginRight;
		balanceLayout.setLayoutParams(balanceParams);
		balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView balanceText=new TextView(this);
		// isEnabled() picks the status line: balanceResultLabels[0] when true,
		// balanceResultLabels[1] when false.
		if(cardInfo.isEnabled())
			balanceText.setText(UiConstants.balanceResultLabels[0]);
		else
			balanceText.setText(UiConstants.balanceResultLabels[1]);
		balanceText.setTextColor(Color.BLACK);
		balanceText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams balanceTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		balanceTextParams.setMargins(UiConstants.textMarginLeft,UiConstants.textMarginTop, 0,UiConstants.textMarginBottom);
		balanceText.setLayoutParams(balanceTextParams);
		balanceText.setTextSize(15.0F);
		balanceLayout.addView(balanceText);
		contentLayout.addView(balanceLayout);
		
		detailLayout=new LinearLayout(this);
		detailLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams detailParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		detailParams.leftMargin=UiConstants.marginLeft;
		detailParams.rightMargin=UiConstants.marginRight;
		detailLayout.setLayoutParams(detailParams);
		detailLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView detailText=new TextView(this);
		// When enabled, the detail line is label 2 + getExpiry() + label 3. Otherwise it is the
		// failure-reason label followed by getCardName(), the server message.
		if(cardInfo.isEnabled())
			detailText.setText((new StringBuilder()).append(UiConstants.balanceResultLabels[2]).append(cardInfo.getExpiry()).append(UiConstants.balanceResultLabels[3]).toString());
		else
			detailText.setText((new StringBuilder()).append(UiConstants.bindResultLabels[2]).append(cardInfo.getCardName()).toString());
		detailText.setTextColor(Color.BLACK);
		detailText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams detailTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		detailTextParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop, 0, UiConstants.textMarginBottom);
		// The detail line is kept to one line, so a long expiry text or server message is cut off
		// instead of wrapping.
		detailText.setSingleLine();
		detailText.setLayoutParams(detailTextParams);
		detailText.setTextSize(15.0F);
		detailLayout.addView(detailText);
		contentLayout.addView(detailLayout);
		bottomImage = new ImageView(this);
	    LinearLayout.LayoutParams bottomImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // The 20 dp bottom margin puts space between the card panel and the confirm button below
	    // it.
	    bottomImageParams.setMargins(UiConstants.marginLeft, 0, UiConstants.marginRight, AppUtils.dpToPx(20.0F));
	    bottomImage.setLayoutParams(bottomImageParams);
	    bottomImage.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
	    contentLayout.addView(bottomImage);
	    
	    LinearLayout buttonLayout=new LinearLayout(this);
		LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		confirmButton=new UpompButton(this, AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		// The confirm button has the fixed size buttonWidth by buttonHeight and is centered
		// horizontally in its vertical row.
		LinearLayout.LayoutParams confirmButtonParams=new LinearLayout.LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
		confirmButtonParams.gravity=Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL;
		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton.setTextSize(18.0F);
		confirmButton.setText(UiConstants.confirmText);
		confirmButton.setTextColor(UiConstants.titleTextColor);
		confirmButton.setOnClickListener(this);
		confirmButton.setId(2131034237);
		buttonLayout.addView(confirmButton);
		contentLayout.addView(buttonLayout);
		linearLayout.addView(contentLayout);
		setContentView(linearLayout);
		addContentView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	  
  }

  /**
   * Removes the backgrounds set in onCreate before calling super.onDestroy(). Each view is used
   * without a null check, so onCreate must have run to completion.
   */
  protected void onDestroy()
  {
    this.titleLayout.setBackgroundDrawable(null);
    this.balanceLayout.setBackgroundDrawable(null);
    this.detailLayout.setBackgroundDrawable(null);
    this.bottomImage.setBackgroundDrawable(null);
    this.confirmButton.setBackgroundDrawable(null);
    super.onDestroy();
  }

  protected void onStart()
  {
    // Set to 3 before super.onStart() is called, the same value the query screen uses, so the base
    // class already sees it during its own onStart.
    this.currentTab = 3;
    super.onStart();
  }
}
