package com.unionpay.upomp.yidatec.bankcardmanage.balancequery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.BalanceQueryCancelListener;
import com.unionpay.upomp.yidatec.BalanceQueryRunnable;
import com.unionpay.upomp.yidatec.BankCardRequestTask;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.TaskListener2;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.XmlRequestPacket;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.Util1;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Screen that takes the six-digit PIN for one card and sends the balance request. The card comes
 * in through the intent, and the PIN is typed on a separate screen, never into the field shown
 * here.
 */
public class BalanceQueryActivity  extends ActivityController
  implements View.OnClickListener, TaskListener2
{
  private static final int CODE_PIN_INPUT = 10;
  public static final String EXTRA_CARD_INFO = UiConstants.balanceCardKey;
  public XmlRequestPacket balanceResult;
  private BankCard cardInfo;
  private LinearLayout cardNumberLayout;
  private ImageView bottomImage;
  private Button queryButton;
  private BankCardRequestTask queryTask;
  private Button returnButton;
  private EditText pinInput;
  private LinearLayout pinLayout;
  /**
   * The PIN as entered. The on-screen field holds only spaces of the same length, so this is the
   * only copy that goes into the request.
   */
  private String pinText = "";
  private LinearLayout titleLayout;
  private LinearLayout tipsBottomLayout;
  private LinearLayout tipsLayout;
  private LinearLayout tipsTitleLayout;

  /**
   * Dispatches by view id: the query button, the return button, and the PIN field all register
   * this activity as their click listener.
   */
  public void onClick(View view) {
	  switch(view.getId()){
	  case 2131034228:{
		  // A result longer than one character counts as a validation failure and is shown as an
		  // alert. An empty or one-character result lets the request go ahead.
		  String msg=AppUtils.checkSixDigitCode(pinText.trim());
		  if(msg.length()>1){
			  showAlert(msg,UiConstants.balanceQueryLabels[0]);
			  return ;
		  }
		  // The task is stored in the field before the progress dialog appears, so getQueryTask
		  // returns this request for as long as the dialog is up.
		  queryTask=new BankCardRequestTask(this, cardInfo, pinText.trim());
		  showProgress(UiConstants.queryingMessage, true, new BalanceQueryCancelListener(this));
		  // build the balance request packet and send it
		  BankCardRequestTask task=queryTask;
		  task.requestPacket=new XmlRequestPacket(task, task.cardInfo, task.pin);
		  // The same packet object is kept as pendingPacket and then sent.
		  task.pendingPacket=task.requestPacket;
		  task.send(task.requestPacket);
		  break;
	  }
	  case 2131034229:{
		  // Finishing after starting the card screen keeps this screen off the back stack.
		  startActivity(new Intent(this,BankCardActivity.class));
		  finish();
		  break;
	  }
	  case 2131034244:{
		  // The field is disabled while the entry screen is open so a second tap cannot launch
		  // another one. onActivityResult enables it again.
		  pinInput.setClickable(false);
		  pinInput.setEnabled(false);
		  
		  Intent intent=new Intent(this,Util1.class);
		  // The current PIN is passed along so the entry screen starts from it. The six-character
		  // limit matches the six-digit check in the query branch.
		  intent.putExtra(UiConstants.passwordExtraKey, pinText);
		  intent.putExtra("MAXLENGTH", 6);
		  startActivityForResult(intent, CODE_PIN_INPUT);
		  break;
	  }
	  
	  }
  }

  /**
   * Neither requestCode nor resultCode is checked. Any returned intent that carries data replaces
   * the PIN.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // Re-enabled before the data check, so the field becomes usable again even when the entry
	  // screen returns no data.
	  pinInput.setClickable(true);
	  pinInput.setEnabled(true);
	  // When no data comes back, the previous PIN and its placeholder stay as they were.
	  if(data!=null){
		  Bundle extras=data.getExtras();
		  pinText=extras.getString(UiConstants.passwordResultKey);
		  // Only spaces are displayed, one per PIN character. For a 6-digit PIN the field holds 6
		  // spaces.
		  pinInput.setText(AppUtils.createSpaces(pinText.length()));
	  }
  }

/**
 * Builds the whole layout in code.
 */
public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // requestWindowFeature must run before any content is set, so it comes first.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  Intent intent=getIntent();
	  Bundle bundle=intent.getExtras();
	  // Requires the card under BankCardInfoActivity.EXTRA_CARD. getExtras() returns null for an
	  // intent without extras, so starting this screen without the card fails here.
	  cardInfo=(BankCard)bundle.get(BankCardInfoActivity.EXTRA_CARD);
	  
	  String s = "";
	  
	  LinearLayout linearLayout=new LinearLayout(this);
	  linearLayout.setOrientation(LinearLayout.VERTICAL);
	  linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	  linearLayout.setBackgroundColor(UiConstants.backgroundColor);
	  linearLayout.addView(NavButtonFactory.createTitleBar(this,UiConstants.appTitle));
	  
	  LinearLayout linearLayout2=new LinearLayout(this);
	  LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	  linearLayout2.setLayoutParams(layoutParams);
	  linearLayout2.setOrientation(LinearLayout.VERTICAL);
	  
	  titleLayout=new LinearLayout(this);
	  LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,UiConstants.titleRowHeight);
	  layoutParams2.setMargins(UiConstants.marginLeft, AppUtils.dpToPx(20.0F), UiConstants.marginRight, 0);
	  titleLayout.setLayoutParams(layoutParams2);
	  titleLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
	  titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	  
	  TextView textView=new TextView(this);
	  textView.setText(UiConstants.balanceQueryLabels[0]);
	  textView.setTextColor(UiConstants.titleTextColor);
	  textView.setGravity(Gravity.CENTER_VERTICAL);
	  LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1.0F);
	  layoutParams3.leftMargin = UiConstants.textMarginLeft;
	  textView.setLayoutParams(layoutParams3);
	  textView.setTextSize(18.0F);
	  titleLayout.addView(textView);
	  linearLayout2.addView(titleLayout);
	  
	  	cardNumberLayout=new LinearLayout(this);
	  	cardNumberLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams layoutParams10=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams10.leftMargin= UiConstants.marginLeft;
		layoutParams10.rightMargin=UiConstants.marginRight;
		cardNumberLayout.setLayoutParams(layoutParams10);
		cardNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView2=new TextView(this);
		textView2.setText(String.valueOf(UiConstants.balanceQueryLabels[1])+": ");
		textView2.setTextColor(Color.BLACK);
		textView2.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParams11=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams11.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop, 0, UiConstants.textMarginBottom);
		textView2.setLayoutParams(layoutParams11);
		textView2.setTextSize(15.0F);
		
		TextView textView3=new TextView(this);
		String cardNumber=cardInfo.getMaskedNumber();
		s="";
		// hide all but the first and last four digits
		if(cardNumber.length()>8){
			for(int i=0;i<cardNumber.length()-8;i++)
				s+=UiConstants.maskChar;
			cardNumber=cardNumber.replace(cardNumber.substring(4,cardNumber.length()-4), s);
		}
		textView3.setText(cardNumber);
		textView3.setTextColor(Color.BLACK);
		textView3.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParams12=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams12.setMargins(0, UiConstants.textMarginTop, 0, UiConstants.textMarginBottom);
		textView3.setSingleLine();
		textView3.setLayoutParams(layoutParams12);
		textView3.setTextSize(15.0F);
		cardNumberLayout.addView(textView2);
		cardNumberLayout.addView(textView3);
		linearLayout2.addView(cardNumberLayout);
		
		pinLayout=new LinearLayout(this);
		pinLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams layoutParams13=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams13.leftMargin=UiConstants.marginLeft;
		layoutParams13.rightMargin=UiConstants.marginRight;
		layoutParams13.bottomMargin=0;
		pinLayout.setLayoutParams(layoutParams13);
		
		pinLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView4=new TextView(this);
		textView4.setText(String.valueOf(UiConstants.balanceQueryLabels[2])+": ");
		textView4.setTextColor(Color.BLACK);
		textView4.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParams14=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams14.leftMargin=UiConstants.textMarginLeft;
		textView4.setLayoutParams(layoutParams14);
		textView4.setTextSize(15.0F);
		pinInput=new EditText(this);
		// This id ties taps on the field to the PIN-entry branch in onClick.
		pinInput.setId(2131034244);
		pinInput.setHint(UiConstants.balanceQueryLabels[5]);
		pinInput.setTextColor(Color.BLACK);
		pinInput.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParams15=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams15.rightMargin=UiConstants.textMarginRight;
		pinInput.setLayoutParams(layoutParams15);
		pinInput.setTextSize(15.0F);
		pinInput.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
		pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Not focusable, so the soft keyboard never opens. A tap reaches onClick, which launches
		// the entry screen.
		pinInput.setFocusable(false);
		// This second call overrides the input type set just above. Only this value takes effect.
		pinInput.setInputType(129);
		pinInput.setOnClickListener(this);
		
		pinLayout.addView(textView4);
		pinLayout.addView(pinInput);
		linearLayout2.addView(pinLayout);
		
		this.bottomImage = new ImageView(this);
	    LinearLayout.LayoutParams layoutParams2a = new LinearLayout.LayoutParams(-1, -2);
	    layoutParams2a.setMargins(UiConstants.marginLeft, 0, UiConstants.marginRight, 0);
	    this.bottomImage.setLayoutParams(layoutParams2a);
	    this.bottomImage.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
	    linearLayout2.addView(this.bottomImage);
	    
	    LinearLayout linearLayout3=new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams16=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout3.setLayoutParams(layoutParams16);
		layoutParams16.setMargins(UiConstants.marginLeft, AppUtils.dpToPx(20.0F), UiConstants.marginRight, 0);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		queryButton=new UpompButton(this,AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		
		LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(-1, UiConstants.buttonHeight,1.0F);
	    layoutParams19.gravity = 16;
	    queryButton.setLayoutParams(layoutParams19);
	    queryButton.setTextSize(18.0F);
	    queryButton.setText(UiConstants.balanceQueryLabels[3]);
	    queryButton.setTextColor(UiConstants.titleTextColor);
	    this.queryButton.setOnClickListener(this);
	    // The ids set here must match the case labels in onClick.
	    this.queryButton.setId(2131034228);
	    this.returnButton = new UpompButton(this,AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
	    LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(-1, UiConstants.buttonHeight, 1.0F);
	    layoutParams20.leftMargin = UiConstants.buttonSpacing;
	    layoutParams20.gravity = 16;
	    this.returnButton.setLayoutParams(layoutParams20);
	    this.returnButton.setTextSize(18.0F);
	    this.returnButton.setText(UiConstants.returnText);
	    this.returnButton.setOnClickListener(this);
	    this.returnButton.setId(2131034229);
	    this.returnButton.setTextColor(UiConstants.titleTextColor);
	    linearLayout3.addView(queryButton);
	    linearLayout3.addView(returnButton);
	    linearLayout2.addView(linearLayout3);
	    
	    tipsTitleLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,UiConstants.tipsTitleHeight);
	    layoutParams4.leftMargin=UiConstants.marginLeft;
	    layoutParams4.rightMargin=UiConstants.marginRight;
	    layoutParams4.topMargin=AppUtils.dpToPx(30.0F);
	    tipsTitleLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
	    tipsTitleLayout.setLayoutParams(layoutParams4);
	    tipsLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams layoutParams5=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    tipsLayout.setOrientation(LinearLayout.VERTICAL);
	    layoutParams5.leftMargin=UiConstants.marginLeft;
	    layoutParams5.rightMargin=UiConstants.marginRight;
	    tipsLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
	    tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    tipsLayout.setLayoutParams(layoutParams5);
	    TextView textView5=new TextView(this);
	    LinearLayout.LayoutParams layoutParams6=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams6.setMargins(UiConstants.textMarginLeft, 0, UiConstants.textMarginRight, 0);
	    textView5.setTextSize(14);
	    s=UiConstants.balanceQueryTip+"";
	    textView5.setText("\t\t"+s);
	    textView5.setSingleLine();
	    textView5.setTextColor(UiConstants.tipsTextColor);
	    textView5.setLayoutParams(layoutParams6);
	    tipsLayout.addView(textView5);
	    
	    tipsBottomLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams layoutParams7=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams7.leftMargin=UiConstants.marginLeft;
	    layoutParams7.rightMargin=UiConstants.marginRight;
	    tipsBottomLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
	    tipsBottomLayout.setLayoutParams(layoutParams5);
	    
	    linearLayout2.addView(tipsTitleLayout);
	    linearLayout2.addView(tipsLayout);
	    linearLayout2.addView(tipsBottomLayout);
	    
	    ScrollView scrollView=new ScrollView(this);
	    scrollView.addView(linearLayout2);
	    LinearLayout.LayoutParams layoutParams8=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    // The bottom margin leaves room for the footer added over the content at the end of
	    // onCreate, so the footer does not hide the end of the scrolled area.
	    layoutParams8.bottomMargin= UiConstants.footerHeight;
	    scrollView.setLayoutParams(layoutParams8);
	    linearLayout.addView(scrollView);
	    setContentView(linearLayout);
	    // The footer from the base class is added on top of the content set by setContentView.
	    addContentView(footerView, new LinearLayout.LayoutParams(-1, -2));
	}

  /**
   * The message must be an XmlRequestPacket; any other type throws ClassCastException. The result
   * is stored before the runnable is posted so the runnable can read balanceResult.
   */
  public final void onQueryResult(XmlMessage paramXmlMessage)
  {
    this.balanceResult = ((XmlRequestPacket)paramXmlMessage);
    this.handler.post(new BalanceQueryRunnable(this));
  }

  /**
   * Assumes onCreate built every view; any field left null here throws.
   */
  protected void onDestroy()
  {
    // Clears the background drawables so the views stop referencing them.
    this.titleLayout.setBackgroundDrawable(null);
    this.cardNumberLayout.setBackgroundDrawable(null);
    this.pinLayout.setBackgroundDrawable(null);
    this.bottomImage.setBackgroundDrawable(null);
    this.tipsTitleLayout.setBackgroundDrawable(null);
    this.tipsLayout.setBackgroundDrawable(null);
    this.tipsBottomLayout.setBackgroundDrawable(null);
    this.queryButton.setBackgroundDrawable(null);
    this.returnButton.setBackgroundDrawable(null);
    // The card is cleared before its reference is dropped. The PIN and task references are
    // released as well.
    this.cardInfo.clear();
    this.cardInfo = null;
    this.pinText = null;
    this.queryTask = null;
    super.onDestroy();
  }

  protected void onStart()
  {
    // Set before super.onStart() so the base class sees this value during its own onStart.
    this.currentTab = 3;
    super.onStart();
  }

  /**
   * Static accessors give other classes in the package access to the private task and card.
   */
  public static BankCardRequestTask getQueryTask(BalanceQueryActivity activity)
  {
    return activity.queryTask;
  }

  public static BankCard getCardInfo(BalanceQueryActivity activity)
  {
    return activity.cardInfo;
  }
}
