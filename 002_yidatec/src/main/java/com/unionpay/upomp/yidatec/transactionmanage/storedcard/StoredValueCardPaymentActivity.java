/*
 * Builds and runs the stored-value card payment form: a tips strip, a read-only amount, a card
 * picker, a phone field, a password field filled from another screen, a captcha with its image,
 * and confirm and cancel buttons. onCreate lays out the views and starts a CaptchaTask session
 * through queryCardInfo. It then copies the names from the inherited cardList into cardTypeNames
 * for the picker dialog. The listener and handler classes reach the private state only through the
 * static accessors at the end, for example setCardNumber after a pick. submitPayment packs
 * cardNumber, password and the captcha text into an OrderInfo and starts a PaymentTask, and
 * resetState and onDestroy clear those values again.
 */
package com.unionpay.upomp.yidatec.transactionmanage.storedcard;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.view.Gravity;
import android.text.InputType;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.BankInfo;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.PaymentTask;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.StoredCardCaptchaHandler;
import com.unionpay.upomp.yidatec.CardTypeClickListener;
import com.unionpay.upomp.yidatec.StoredValueKeyboardClickListener;
import com.unionpay.upomp.yidatec.CaptchaClickListener;
import com.unionpay.upomp.yidatec.StoredValueSubmitListener;
import com.unionpay.upomp.yidatec.StoredValueCancelListener;
import com.unionpay.upomp.yidatec.CaptchaRenewRunnable;
import com.unionpay.upomp.yidatec.StoredCardSelectListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Screen for paying with a stored-value card. The amount is read-only, and the card comes from a
 * picker. The password is typed on a separate keyboard screen and kept only in a field. The form
 * is sent through PaymentTask.
 */
public class StoredValueCardPaymentActivity extends TransactionActivity {
    /**
     * In this class it changes only through setCardNumber, resetState and onDestroy. It starts
     * empty, becomes null after a reset, and submitPayment sends it as it stands.
     */
    private String cardNumber = "";
    private InputField captchaItem;
    /**
     * Created lazily by submitPayment and reused on later submits. resetState drops it, so the
     * next submit builds a new task.
     */
    private PaymentTask payTask;
    private InputField codeItem;
    /**
     * Built with this activity when the instance is created, and handed to
     * CardViewHolder.sendAsync along with each request in showMessage(String).
     */
    public Handler handler = new StoredCardCaptchaHandler(this);
    /**
     * Replaced on each RESULT_OK from the keyboard screen, and set to null by resetState and
     * onDestroy.
     */
    private String password = "";
    private InputField phoneItem;
    private InputField pinItem;
    /**
     * Holds the card names in cardList order, so the index picked in the dialog matches the
     * cardList element. It stays null if cardList was null when onCreate ran.
     */
    private String[] cardTypeNames;
    private UpompButton confirmButton;
    private UpompButton cancelButton;
    private LinearLayout tipsLayout;
    private ImageView tipsTopImage;
    private LinearLayout tipsBodyLayout;
    private ImageView tipsBottomImage;
    private InputField firstItem;
	/**
	 * Only read and written through setToken and getToken. Nothing else in this class uses it.
	 */
	private String token;

    @Override
    protected void onStart() {
        // Set before super.onStart, so any use of selectedTab in the inherited onStart already
        // sees this screen's value.
        selectedTab = 3;
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, cancel included, so the password field can be tapped again
        // whatever the keyboard screen returned.
        this.codeItem.setEditClickable(true);
        switch (resultCode) {
            // The real password stays in this.password, and the field
            // shows one space per character (a 6-digit password shows 6 spaces). This assumes the
            // result intent always carries extras.
            case Activity.RESULT_OK:
                this.password = data.getExtras().getString(Constants.resultExtraKey);
                this.codeItem.setText(ResourceLoader.createSpaces(this.password.length()));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The local rootLayout is the whole screen. this.rootLayout, added under the title bar, is
        // a separate inherited view with the same name.
        LinearLayout rootLayout = new LinearLayout(this);
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.rgb(218, 227, 236));
        rootLayout.setLayoutParams(mainLayoutParams);
        rootLayout.addView(SendCodeClickListener.createTitleBar(this, Constants.storedCardPayTitle));
        rootLayout.addView(this.rootLayout);
        // Only the form scrolls. The title bar and the inherited layout sit outside the scroll
        // view and stay above it.
        ScrollView contentScrollView = new ScrollView(this);
        LayoutParams scrollLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.bottomMargin = Constants.scrollBottomMargin;
        contentScrollView.setLayoutParams(scrollLayoutParams);
        LinearLayout contentLayout = new LinearLayout(this);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        // The tips box is three stacked pieces: a 13 dp top cap, a body whose background stretches
        // with the text, and a 7 dp bottom cap with 5 dp of space under it. All three share the
        // same side margins so their edges line up.
        this.tipsLayout = new LinearLayout(this);
        this.tipsLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.tipsLayout.setOrientation(LinearLayout.VERTICAL);
        this.tipsTopImage = new ImageView(this);
        LayoutParams tipsTopLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceLoader.dpToPx(13.0f));
        tipsTopLayoutParams.setMargins(Constants.marginLeft, 0, Constants.marginRight, 0);
        this.tipsTopImage.setLayoutParams(tipsTopLayoutParams);
        this.tipsTopImage.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top3.png"));
        this.tipsLayout.addView(this.tipsTopImage);
        this.tipsBodyLayout = new LinearLayout(this);
        LayoutParams tipsBodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsBodyLayoutParams.setMargins(Constants.marginLeft, 0, Constants.marginRight, 0);
        this.tipsBodyLayout.setLayoutParams(tipsBodyLayoutParams);
        this.tipsBodyLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));
        this.tipsBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tipsTextView = new TextView(this);
        tipsTextView.setText(Constants.storedCardTips);
        tipsTextView.setTextColor(Constants.tipsTextColor);
        tipsTextView.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT with weight 1 lets the text fill the whole horizontal body row, minus its
        // side margins.
        LayoutParams tipsTextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        tipsTextLayoutParams.leftMargin = Constants.tipsTextMarginLeft;
        tipsTextLayoutParams.rightMargin = Constants.tipsTextMarginRight;
        tipsTextView.setLayoutParams(tipsTextLayoutParams);
        tipsTextView.setTextSize(14.0f);
        this.tipsBodyLayout.addView(tipsTextView);
        this.tipsLayout.addView(this.tipsBodyLayout);
        this.tipsBottomImage = new ImageView(this);
        LayoutParams tipsBottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceLoader.dpToPx(7.0f));
        tipsBottomLayoutParams.setMargins(Constants.marginLeft, 0, Constants.marginRight, ResourceLoader.dpToPx(5.0f));
        this.tipsBottomImage.setLayoutParams(tipsBottomLayoutParams);
        this.tipsBottomImage.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));
        this.tipsLayout.addView(this.tipsBottomImage);
        contentLayout.addView(this.tipsLayout);
        // The amount is read once from ResourceLoader.currentFormattedAmount at creation and shown
        // with editing off in the read-only colour.
        this.firstItem = new InputField(this);
        this.firstItem.setLabel(Constants.storedCardLabels[0]);
        this.firstItem.setText(ResourceLoader.currentFormattedAmount());
        this.firstItem.setEditEnabled(false);
        this.firstItem.setEditTextColor(Constants.readOnlyTextColor);
        this.pinItem = new InputField(this);
        this.pinItem.setType("5");
        this.pinItem.setLabel(Constants.storedCardLabels[1]);
        // The card field is a spinner, not a text edit. CardTypeClickListener handles the selection and sets
        // the card number through setCardNumber.
        this.pinItem.spinnerMode = true;
        this.pinItem.setText("");
        // Editing is off, so the card can only be set through the picker and cannot be typed.
        this.pinItem.setEditEnabled(false);
        this.pinItem.setSpinnerHint(Constants.selectHint);
        this.pinItem.spinnerListener = new CardTypeClickListener(this);
        this.phoneItem = new InputField(this);
        this.phoneItem.setType("1");
        this.phoneItem.setLabel(Constants.storedCardLabels[2]);
        this.phoneItem.setHint(Constants.phoneHint);
        this.phoneItem.setDefaultKeyListener();
        this.phoneItem.applyFilters();
        this.codeItem = new InputField(this);
        this.codeItem.enablePasswordMode();
        // Six characters matches the placeholder text set in onActivityResult, one space per
        // password character.
        this.codeItem.setMaxLength(6);
        this.codeItem.setType("1");
        this.codeItem.setLabel(Constants.storedCardLabels[3]);
        this.codeItem.setHint(Constants.codeHint);
        // TYPE_NULL keeps the system soft keyboard from appearing. Digits come only from the
        // keyboard screen opened by the click listener.
        this.codeItem.setInputType(InputType.TYPE_NULL);
        this.codeItem.clickListener = new StoredValueKeyboardClickListener(this);
        this.captchaItem = new InputField(this);
        this.captchaItem.setType("4");
        this.captchaItem.setLabel(Constants.storedCardLabels[4]);
        // The edit box has a fixed width of 120 dp. Taps on the captcha image go to
        // CaptchaClickListener.
        this.captchaItem.editWidth = ResourceLoader.dpToPx(120.0f);
        this.captchaItem.setDefaultKeyListener();
        this.captchaItem.imageListener = new CaptchaClickListener(this);
        this.captchaItem.setMaxLength(4);
        // The captcha is the last input on the form.
        this.captchaItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout buttonLayout = new LinearLayout(this);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(0, 0, 0, 0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayoutParams.topMargin = Constants.buttonTopMargin;
        buttonLayoutParams.leftMargin = Constants.marginLeft;
        buttonLayoutParams.rightMargin = Constants.marginRight;
        buttonLayout.setLayoutParams(buttonLayoutParams);
        // The first drawable is the _click image and the other two are the plain image. The cancel
        // button below follows the same pattern.
        this.confirmButton = new UpompButton(this, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
                ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
                ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
        // Both buttons have weight 1, so they share the row's width evenly after the cancel
        // button's left margin.
        LayoutParams confirmButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Constants.buttonHeight);
        confirmButtonLayoutParams.weight = 1.0f;
        this.confirmButton.setTextSize(18.0f);
        this.confirmButton.setText(Constants.confirmText);
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setOnClickListener(new StoredValueSubmitListener(this));
        this.confirmButton.setLayoutParams(confirmButtonLayoutParams);
        this.cancelButton = new UpompButton(this, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"),
                ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"),
                ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));
        LayoutParams cancelButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Constants.buttonHeight);
        cancelButtonLayoutParams.leftMargin = Constants.buttonSpacing;
        this.cancelButton.setText(Constants.cancelText);
        this.cancelButton.setTextColor(Color.WHITE);
        cancelButtonLayoutParams.weight = 1.0f;
        this.cancelButton.setTextSize(18.0f);
        this.cancelButton.setOnClickListener(new StoredValueCancelListener(this));
        this.cancelButton.setLayoutParams(cancelButtonLayoutParams);
        buttonLayout.addView(this.confirmButton);
        buttonLayout.addView(this.cancelButton);
        // The add order is the on-screen order: amount, card, phone, password, captcha, then the
        // buttons. build() returns each field's row view.
        contentLayout.addView(this.firstItem.build());
        contentLayout.addView(this.pinItem.build());
        contentLayout.addView(this.phoneItem.build());
        contentLayout.addView(this.codeItem.build());
        contentLayout.addView(this.captchaItem.build());
        contentLayout.addView(buttonLayout);
        contentScrollView.addView(contentLayout);
        rootLayout.addView(contentScrollView);
        // setContentView installs the whole screen, and footerView is then added as a second
        // top-level layer rather than inside the scroll view.
        setContentView(rootLayout);
        addContentView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // queryCardInfo runs before cardList is read. The names are copied only when cardList is
        // not null.
        queryCardInfo();
        if (cardList != null) {
            this.cardTypeNames = new String[cardList.size()];
            int index = 0;
            // Names are copied in list order. With three cards the array has length 3, and
            // cardTypeNames[2] is the third card's name.
            for (BankInfo cardInfo : (java.util.ArrayList<BankInfo>) cardList) {
                this.cardTypeNames[index] = cardInfo.name;
                index++;
            }
        }
    }

    @Override
    protected final void showMessage(String request) {
        // Sends the request string through CardViewHolder.sendAsync with this screen's handler.
        // The meaning of the 0, 0 and false arguments lies in sendAsync.
        CardViewHolder.sendAsync(request, this.handler, 0, 0, false);
    }

    @Override
    public final void showMessage(String cardType, String cardNumber) {
        super.showMessage(cardType, cardNumber);
        // After the base handling, a CaptchaRenewRunnable for the same card number is posted to
        // uiHandler. It runs later on that handler's thread, not inside this call.
        this.uiHandler.post(new CaptchaRenewRunnable(this, cardNumber));
    }

    private void queryCardInfo() {
        // Called from onCreate and from triggerQuery. Each call starts a new CaptchaTask session.
        CaptchaTask task = new CaptchaTask(this);
        task.startSession();
    }

    public final void submitPayment() {
        // Reuses the task from an earlier submit unless resetState or onDestroy has cleared it.
        if (this.payTask == null) {
            this.payTask = new PaymentTask(this);
        }
        OrderInfo request = new OrderInfo();
        // The request is filled from the current field values at submit time, including the
        // captcha text exactly as typed.
        request.type = "3";
        request.cardNumber = this.cardNumber;
        request.password = this.password;
        request.captcha = this.captchaItem.getText().toString();
        // host is assigned before showProgress and startTask, so the task already holds the
        // request when it starts.
        this.payTask.host = request;
        showProgress("", false, null);
        this.payTask.startTask();
    }

    @Override
    protected final void resetState() {
        // Clears the submit state before the base reset. The next submitPayment builds a new
        // PaymentTask, and cardNumber stays null until setCardNumber is called again.
        this.password = null;
        this.cardNumber = null;
        this.payTask = null;
        super.resetState();
    }

    @Override
    protected void onDestroy() {
        // Unhooks the drawables from the buttons, input fields and tips views before the base
        // teardown, so the views stop referencing them. Each view is null-checked because its
        // field stays null if onCreate stopped before creating it.
        if (this.confirmButton != null) {
            this.confirmButton.setBackgroundDrawable((Drawable) null);
        }
        if (this.cancelButton != null) {
            this.cancelButton.setBackgroundDrawable((Drawable) null);
        }
        if (this.captchaItem != null) {
            this.captchaItem.setImageBitmap((Bitmap) null);
            this.captchaItem.setImageDrawable((Drawable) null);
            this.captchaItem.clearBackgrounds();
        }
        if (this.firstItem != null) {
            this.firstItem.clearBackgrounds();
        }
        if (this.pinItem != null) {
            this.pinItem.clearBackgrounds();
        }
        if (this.phoneItem != null) {
            this.phoneItem.clearBackgrounds();
        }
        if (this.codeItem != null) {
            this.codeItem.clearBackgrounds();
        }
        if (this.tipsTopImage != null) {
            this.tipsTopImage.setBackgroundDrawable((Drawable) null);
        }
        if (this.tipsBodyLayout != null) {
            this.tipsBodyLayout.setBackgroundDrawable((Drawable) null);
        }
        if (this.tipsBottomImage != null) {
            this.tipsBottomImage.setBackgroundDrawable((Drawable) null);
        }
        // Drops the held password, card number and task, and empties the phone text.
        this.password = null;
        this.cardNumber = null;
        this.payTask = null;
        if (this.phoneItem != null) {
            this.phoneItem.setText("");
        }
        super.onDestroy();
    }

    // Accessors used by the listener and handler classes of this screen.
    public static InputField getCaptchaItem(StoredValueCardPaymentActivity activity) {
        return activity.captchaItem;
    }

    public static Dialog createCardTypeDialog(StoredValueCardPaymentActivity activity) {
        // Builds a list dialog from cardTypeNames. StoredCardSelectListener receives the tapped
        // item, whose index follows the cardList order.
        return new AlertDialog.Builder(activity).setItems(activity.cardTypeNames, new StoredCardSelectListener(activity)).create();
    }

    public static InputField getCodeItem(StoredValueCardPaymentActivity activity) {
        return activity.codeItem;
    }

    public static String getPassword(StoredValueCardPaymentActivity activity) {
        return activity.password;
    }

    public static String getPlaceholder(StoredValueCardPaymentActivity activity) {
        // Returns null for every activity passed in.
        return null;
    }

    public static void triggerQuery(StoredValueCardPaymentActivity activity) {
        // Lets outside code start a new CaptchaTask session for this screen.
        activity.queryCardInfo();
    }

    public static InputField getPinItem(StoredValueCardPaymentActivity activity) {
        return activity.pinItem;
    }

    public static InputField getPhoneItem(StoredValueCardPaymentActivity activity) {
        return activity.phoneItem;
    }

    public static void setCardNumber(StoredValueCardPaymentActivity activity, String cardNumber) {
        // Stores the number that submitPayment will send. Each later pick overwrites it.
        activity.cardNumber = cardNumber;
    }

    public static String getCardNumber(StoredValueCardPaymentActivity activity) {
        return activity.cardNumber;
    }

    public static String[] getCardTypeNames(StoredValueCardPaymentActivity activity) {
        return activity.cardTypeNames;
    }

    public static void setToken(StoredValueCardPaymentActivity activity, String token) {
        activity.token = token;
    }

    public static String getToken(StoredValueCardPaymentActivity activity) {
        return activity.token;
    }
}
