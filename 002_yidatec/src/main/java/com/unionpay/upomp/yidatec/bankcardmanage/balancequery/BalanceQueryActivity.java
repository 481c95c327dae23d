/*
 * Shows a balance-query screen for one bank card. onCreate builds the whole view tree in code from
 * the BankCard in the starting intent. It shows the card number with its middle masked and a PIN
 * field that cannot be typed into directly. Tapping the PIN field disables it and starts Util1 for
 * a result; onActivityResult then stores the returned PIN in pinText and fills the field with
 * placeholder text of the same length. The query button checks pinText, shows a cancellable
 * progress dialog and sends a BalanceQueryRequest through a BankCardRequestTask. The response
 * arrives in onQueryResult, which stores it in balanceResult and posts a BalanceQueryRunnable.
 */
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
import com.unionpay.upomp.yidatec.BalanceQueryListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.BalanceQueryRequest;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.Util1;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Serves as the click listener for its own views, choosing a branch by view id, and as the
 * BalanceQueryListener that receives the query response.
 */
public class BalanceQueryActivity  extends ActivityController
  implements View.OnClickListener, BalanceQueryListener
{
  /**
   * Request code passed to startActivityForResult when Util1 is started for PIN entry.
   */
  private static final int CODE_PIN_INPUT = 10;
  /**
   * Key for the card that BalanceQueryResultActivity reads back in its onCreate.
   */
  public static final String EXTRA_CARD_INFO = UiConstants.balanceCardKey;
  /**
   * Response of the last query, set by onQueryResult; it stays null until a response arrives.
   */
  public BalanceQueryRequest balanceResult;
  private BankCard cardInfo;
  private LinearLayout cardNumberLayout;
  private ImageView bottomImage;
  private Button queryButton;
  /**
   * Task for the latest query; a new one is created on each press of the query button, and
   * onDestroy sets it to null.
   */
  private BankCardRequestTask queryTask;
  private Button returnButton;
  private EditText pinInput;
  private LinearLayout pinLayout;
  /**
   * Holds the real PIN, while the field shows only placeholders. It starts empty, so the trim()
   * calls in onClick work before any PIN is entered. onDestroy sets it to null.
   */
  private String pinText = "";
  private LinearLayout titleLayout;
  private LinearLayout tipsBottomLayout;
  private LinearLayout tipsLayout;
  private LinearLayout tipsTitleLayout;

  /**
   * Branches on the ids set in onCreate: 2131034228 is queryButton, 2131034229 is returnButton and
   * 2131034244 is pinInput. Any other id does nothing.
   */
  public void onClick(View view) {
	  switch(view.getId()){
	  case 2131034228:{
		  // A message longer than one character counts as a failed check. It is shown in an alert
		  // titled with balanceQueryLabels[0], and no task is created or sent.
		  String msg=AppUtils.checkSixDigitCode(pinText.trim());
		  if(msg.length()>1){
			  showAlert(msg,UiConstants.balanceQueryLabels[0]);
			  return ;
		  }
		  // The PIN is trimmed again here, so the value sent is the same one that passed the
		  // check.
		  queryTask=new BankCardRequestTask(this, cardInfo, pinText.trim());
		  // The dialog opens before the packet is sent, so it is on screen while the request is
		  // outstanding; its cancel listener is given this activity.
		  showProgress(UiConstants.queryingMessage, true, new BalanceQueryCancelListener(this));
		  // build the balance request packet and send it
		  BankCardRequestTask task=queryTask;
		  task.requestPacket=new BalanceQueryRequest(task, task.cardInfo, task.pin);
		  task.pendingPacket=task.requestPacket;
		  task.send(task.requestPacket);
		  break;
	  }
	  case 2131034229:{
		  // Return opens BankCardActivity and finishes this screen, so pressing back does not come
		  // back here.
		  startActivity(new Intent(this,BankCardActivity.class));
		  finish();
		  break;
	  }
	  case 2131034244:{
		  // The field is disabled while the input screen is open, so a second tap cannot start it
		  // twice; onActivityResult enables it again.
		  pinInput.setClickable(false);
		  pinInput.setEnabled(false);
		  
		  // The current pinText is passed in, and MAXLENGTH 6 matches the six-digit check made
		  // before a query.
		  Intent intent=new Intent(this,Util1.class);
		  intent.putExtra(UiConstants.passwordExtraKey, pinText);
		  intent.putExtra("MAXLENGTH", 6);
		  startActivityForResult(intent, CODE_PIN_INPUT);
		  break;
	  }
	  
	  }
  }

  /**
   * Runs for any request and result code. The field is enabled again first, so it becomes usable
   * even when the input screen returns no data. When data is present, its text is replaced by
   * createSpaces of the PIN length; for a 6-character PIN that is createSpaces(6).
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  pinInput.setClickable(true);
	  pinInput.setEnabled(true);
	  if(data!=null){
		  Bundle extras=data.getExtras();
		  // The returned extras must hold the PIN under passwordResultKey. If the key is missing,
		  // pinText becomes null and the length() call on the next line throws.
		  pinText=extras.getString(UiConstants.passwordResultKey);
		  pinInput.setText(AppUtils.createSpaces(pinText.length()));
	  }
  }

/**
 * Builds, in this order, the title bar, a card panel (title row, card number row, PIN row, bottom
 * cap), the query and return buttons and a tips box, then adds the footer. The starting intent
 * must carry a BankCard under BankCardInfoActivity.EXTRA_CARD; with no extras the bundle is null
 * and get() throws.
 */
public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // requestWindowFeature must be called before setContentView, which runs at the end of this
	  // method.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  Intent intent=getIntent();
	  Bundle bundle=intent.getExtras();
	  cardInfo=(BankCard)bundle.get(BankCardInfoActivity.EXTRA_CARD);
	  
	  String s = "";
	  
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
	  textView.setText(UiConstants.balanceQueryLabels[0]);
	  textView.setTextColor(UiConstants.titleTextColor);
	  textView.setGravity(Gravity.CENTER_VERTICAL);
	  LinearLayout.LayoutParams titleTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1.0F);
	  titleTextParams.leftMargin = UiConstants.textMarginLeft;
	  textView.setLayoutParams(titleTextParams);
	  textView.setTextSize(18.0F);
	  titleLayout.addView(textView);
	  contentLayout.addView(titleLayout);
	  
	  	cardNumberLayout=new LinearLayout(this);
	  	cardNumberLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams cardNumberParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		cardNumberParams.leftMargin= UiConstants.marginLeft;
		cardNumberParams.rightMargin=UiConstants.marginRight;
		cardNumberLayout.setLayoutParams(cardNumberParams);
		cardNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView cardNumberLabel=new TextView(this);
		cardNumberLabel.setText(String.valueOf(UiConstants.balanceQueryLabels[1])+": ");
		cardNumberLabel.setTextColor(Color.BLACK);
		cardNumberLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams cardNumberLabelParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		cardNumberLabelParams.setMargins(UiConstants.textMarginLeft, UiConstants.textMarginTop, 0, UiConstants.textMarginBottom);
		cardNumberLabel.setLayoutParams(cardNumberLabelParams);
		cardNumberLabel.setTextSize(15.0F);
		
		TextView cardNumberText=new TextView(this);
		String cardNumber=cardInfo.getMaskedNumber();
		s="";
		// hide all but the first and last four digits
		if(cardNumber.length()>8){
			// Example: a 16-character number gives 16 - 8 = 8 mask characters, which replace
			// substring(4, 12), so only the first four and last four characters stay visible.
			// String.replace swaps every occurrence of that middle text. A number of 8 or fewer
			// characters is shown unchanged.
			for(int i=0;i<cardNumber.length()-8;i++)
				s+=UiConstants.maskChar;
			cardNumber=cardNumber.replace(cardNumber.substring(4,cardNumber.length()-4), s);
		}
		cardNumberText.setText(cardNumber);
		cardNumberText.setTextColor(Color.BLACK);
		cardNumberText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams cardNumberTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		cardNumberTextParams.setMargins(0, UiConstants.textMarginTop, 0, UiConstants.textMarginBottom);
		cardNumberText.setSingleLine();
		cardNumberText.setLayoutParams(cardNumberTextParams);
		cardNumberText.setTextSize(15.0F);
		cardNumberLayout.addView(cardNumberLabel);
		cardNumberLayout.addView(cardNumberText);
		contentLayout.addView(cardNumberLayout);
		
		pinLayout=new LinearLayout(this);
		pinLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams pinParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		pinParams.leftMargin=UiConstants.marginLeft;
		pinParams.rightMargin=UiConstants.marginRight;
		pinParams.bottomMargin=0;
		pinLayout.setLayoutParams(pinParams);
		
		pinLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView pinLabel=new TextView(this);
		pinLabel.setText(String.valueOf(UiConstants.balanceQueryLabels[2])+": ");
		pinLabel.setTextColor(Color.BLACK);
		pinLabel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams pinLabelParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		pinLabelParams.leftMargin=UiConstants.textMarginLeft;
		pinLabel.setLayoutParams(pinLabelParams);
		pinLabel.setTextSize(15.0F);
		pinInput=new EditText(this);
		// This id sends taps on the field to the PIN branch of onClick.
		pinInput.setId(2131034244);
		pinInput.setHint(UiConstants.balanceQueryLabels[5]);
		pinInput.setTextColor(Color.BLACK);
		pinInput.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams pinInputParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pinInputParams.rightMargin=UiConstants.textMarginRight;
		pinInput.setLayoutParams(pinInputParams);
		pinInput.setTextSize(15.0F);
		pinInput.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
		pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The field is not focusable, so a tap goes to the click listener instead of opening a
		// keyboard; the PIN can only come back from Util1.
		pinInput.setFocusable(false);
		// This call overrides the numeric type set above and leaves a password-style text field,
		// so the placeholders appear masked.
		pinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pinInput.setOnClickListener(this);
		
		pinLayout.addView(pinLabel);
		pinLayout.addView(pinInput);
		contentLayout.addView(pinLayout);
		
		this.bottomImage = new ImageView(this);
	    LinearLayout.LayoutParams bottomImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    bottomImageParams.setMargins(UiConstants.marginLeft, 0, UiConstants.marginRight, 0);
	    this.bottomImage.setLayoutParams(bottomImageParams);
	    this.bottomImage.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
	    contentLayout.addView(this.bottomImage);
	    
	    LinearLayout buttonLayout=new LinearLayout(this);
		LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayoutParams.setMargins(UiConstants.marginLeft, AppUtils.dpToPx(20.0F), UiConstants.marginRight, 0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		queryButton=new UpompButton(this,AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		
		// The query and return buttons each have weight 1.0 in a horizontal row, so they share the
		// width equally, with buttonSpacing between them.
		LinearLayout.LayoutParams queryButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.buttonHeight,1.0F);
	    queryButtonParams.gravity = Gravity.CENTER_VERTICAL;
	    queryButton.setLayoutParams(queryButtonParams);
	    queryButton.setTextSize(18.0F);
	    queryButton.setText(UiConstants.balanceQueryLabels[3]);
	    queryButton.setTextColor(UiConstants.titleTextColor);
	    this.queryButton.setOnClickListener(this);
	    // This id is the one the query branch of onClick checks for.
	    this.queryButton.setId(2131034228);
	    this.returnButton = new UpompButton(this,AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
	    LinearLayout.LayoutParams returnButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.buttonHeight, 1.0F);
	    returnButtonParams.leftMargin = UiConstants.buttonSpacing;
	    returnButtonParams.gravity = Gravity.CENTER_VERTICAL;
	    this.returnButton.setLayoutParams(returnButtonParams);
	    this.returnButton.setTextSize(18.0F);
	    this.returnButton.setText(UiConstants.returnText);
	    this.returnButton.setOnClickListener(this);
	    this.returnButton.setId(2131034229);
	    this.returnButton.setTextColor(UiConstants.titleTextColor);
	    buttonLayout.addView(queryButton);
	    buttonLayout.addView(returnButton);
	    contentLayout.addView(buttonLayout);
	    
	    tipsTitleLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams tipsTitleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,UiConstants.tipsTitleHeight);
	    tipsTitleParams.leftMargin=UiConstants.marginLeft;
	    tipsTitleParams.rightMargin=UiConstants.marginRight;
	    tipsTitleParams.topMargin=AppUtils.dpToPx(30.0F);
	    tipsTitleLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
	    tipsTitleLayout.setLayoutParams(tipsTitleParams);
	    tipsLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams tipsParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    tipsLayout.setOrientation(LinearLayout.VERTICAL);
	    tipsParams.leftMargin=UiConstants.marginLeft;
	    tipsParams.rightMargin=UiConstants.marginRight;
	    tipsLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
	    tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    tipsLayout.setLayoutParams(tipsParams);
	    TextView tipsText=new TextView(this);
	    LinearLayout.LayoutParams tipsTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    tipsTextParams.setMargins(UiConstants.textMarginLeft, 0, UiConstants.textMarginRight, 0);
	    tipsText.setTextSize(14);
	    s=UiConstants.balanceQueryTip+"";
	    // The tip starts with two tabs and is held to a single line by setSingleLine below.
	    tipsText.setText("\t\t"+s);
	    tipsText.setSingleLine();
	    tipsText.setTextColor(UiConstants.tipsTextColor);
	    tipsText.setLayoutParams(tipsTextParams);
	    tipsLayout.addView(tipsText);
	    
	    tipsBottomLayout=new LinearLayout(this);
	    LinearLayout.LayoutParams tipsBottomParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    tipsBottomParams.leftMargin=UiConstants.marginLeft;
	    tipsBottomParams.rightMargin=UiConstants.marginRight;
	    tipsBottomLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
	    tipsBottomLayout.setLayoutParams(tipsParams);
	    
	    contentLayout.addView(tipsTitleLayout);
	    contentLayout.addView(tipsLayout);
	    contentLayout.addView(tipsBottomLayout);
	    
	    // Only the content scrolls, while the title bar stays above it. The bottom margin of
	    // footerHeight keeps the last rows clear of footerView, which addContentView places over
	    // the window.
	    ScrollView scrollView=new ScrollView(this);
	    scrollView.addView(contentLayout);
	    LinearLayout.LayoutParams scrollParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    scrollParams.bottomMargin= UiConstants.footerHeight;
	    scrollView.setLayoutParams(scrollParams);
	    linearLayout.addView(scrollView);
	    setContentView(linearLayout);
	    addContentView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

  /**
   * The message must be an BalanceQueryRequest; any other type throws ClassCastException. The result
   * is stored before the runnable is posted so the runnable can read balanceResult.
   */
  public final void onQueryResult(XmlMessage message)
  {
    this.balanceResult = ((BalanceQueryRequest)message);
    this.handler.post(new BalanceQueryRunnable(this));
  }

  /**
   * Removes the backgrounds loaded in onCreate, then clears the card and drops the card, PIN and
   * task references. Every field is used without a null check, so onCreate must have run to
   * completion.
   */
  protected void onDestroy()
  {
    this.titleLayout.setBackgroundDrawable(null);
    this.cardNumberLayout.setBackgroundDrawable(null);
    this.pinLayout.setBackgroundDrawable(null);
    this.bottomImage.setBackgroundDrawable(null);
    this.tipsTitleLayout.setBackgroundDrawable(null);
    this.tipsLayout.setBackgroundDrawable(null);
    this.tipsBottomLayout.setBackgroundDrawable(null);
    this.queryButton.setBackgroundDrawable(null);
    this.returnButton.setBackgroundDrawable(null);
    this.cardInfo.clear();
    this.cardInfo = null;
    this.pinText = null;
    this.queryTask = null;
    super.onDestroy();
  }

  protected void onStart()
  {
    // Set to 3 before super.onStart() is called, so the base class already sees the value during
    // its own onStart.
    this.currentTab = 3;
    super.onStart();
  }

  /**
   * Static accessor for the private task field. It returns null before the first query and after
   * onDestroy.
   */
  public static BankCardRequestTask getQueryTask(BalanceQueryActivity activity)
  {
    return activity.queryTask;
  }

  /**
   * Static accessor for the private card field. It returns null after onDestroy.
   */
  public static BankCard getCardInfo(BalanceQueryActivity activity)
  {
    return activity.cardInfo;
  }
}
