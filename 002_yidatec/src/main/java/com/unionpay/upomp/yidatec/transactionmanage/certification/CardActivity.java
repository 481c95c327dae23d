/*
 * Builds a card-payment form in code: a title bar, a tips box showing the display title, amount,
 * mode, card number, PIN, expiry, CVV and card-info rows, and confirm/cancel buttons inside a
 * scroll view. Order id, account id and display title come from the launching intent, and onCreate
 * ends by starting a session through CaptchaTask. Keypad results come back through
 * onActivityResult into inputText and are shown on the PIN or CVV row according to selectedField;
 * dates come back through onDateSelected into month and year. The static accessors let listener
 * classes read and change this private state. submit validates the card number and then each other
 * row that is not GONE, stopping at the first error, and hands the built OrderInfo to a
 * PaymentTask.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CardCancelListener;
import com.unionpay.upomp.yidatec.CardSubmitClickListener;
import com.unionpay.upomp.yidatec.CardInputClickListener;
import com.unionpay.upomp.yidatec.CardExpiryActionListener;
import com.unionpay.upomp.yidatec.CardExpiryListener;
import com.unionpay.upomp.yidatec.CardHandler;
import com.unionpay.upomp.yidatec.CardInfoListener;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.PaymentTask;
import com.unionpay.upomp.yidatec.CardKeypadListener;
import com.unionpay.upomp.yidatec.CardResultRunnable;
import com.unionpay.upomp.yidatec.DateSelectListener;
import com.unionpay.upomp.yidatec.DatePickerDialog;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.IntentKeys;
import com.unionpay.upomp.yidatec.CardModeSwitcher;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.TitleBar;
import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.FormField;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.Utils;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 支付卡支付
 */
public class CardActivity extends TransactionActivity implements DateSelectListener {

    /** 密码输入框 **/
    private InputField pinField;
    /** 有效期 **/
    private FormField expiryField;
    /** 卡验证码 **/
    private InputField cvvField;
    /** 金额 **/
    private InputField amountField;
    /** 卡号 **/
    private InputField cardNumberField;
    /**
     * Card-info row of type "4": numeric input with an image beside it; its text is always copied
     * into the request, but it is validated only while its row is visible.
     */
    private InputField cardInfoField;
    /** 模式选择控件 **/
    private FormField modeField;
    /**
     * Raw text of the last successful keypad result; submit copies it into the pin and, when the
     * CVV row is visible, into the cvv as well, and releaseData and onDestroy reset it to null.
     */
    private String inputText = "";
    /**
     * Set only by onDateSelected; they seed the date dialog and are joined into the expiry string
     * in submit, so before any selection both are empty.
     */
    private String month = "";
    private String year = "";

    /**
     * Kept as fields rather than locals so onDestroy can detach their background drawables.
     */
    private LinearLayout titleLayout;
    private LinearLayout bodyLayout;
    private LinearLayout footerLayout;

    /**
     * Held so onDestroy can clear the button backgrounds.
     */
    private UpompButton confirmButton;
    private UpompButton cancelButton;

    /** 被选中的字段 **/
    private int selectedField = 1;

    /**
     * Filled from the intent in onCreate and copied into every OrderInfo built by submit.
     */
    private String orderId;
    private String accountId;
    private String displayTitle;

    /**
     * Non-null from the start of submit until it is handed to cardTask; a validation error returns
     * early and leaves it set until the next submit or release.
     */
    private OrderInfo cardRequest = null;

    /**
     * A new task is created for each submit that passes validation.
     */
    private PaymentTask cardTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView at the end of onCreate, since Android rejects window
        // features requested after content is set.
        CardActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 读取上个页面传递过来的数据
        Intent intent = getIntent();

        // A missing extra yields null here, and the value is passed on unchanged.
        orderId = intent.getStringExtra(IntentKeys.ORDER_ID);
        accountId = intent.getStringExtra(IntentKeys.ACCOUNT_ID);
        displayTitle = intent.getStringExtra(IntentKeys.DISPLAY_TITLE);

        // Root vertical column: title bar, the shared base-class content, then the scrolling form.
        LinearLayout rootLayout = new LinearLayout(CardActivity.this);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color
                .rgb(218, 227, 236));
        rootLayout.setLayoutParams(rootParams);

        // 添加标题栏
        rootLayout.addView(TitleBar.create(
                CardActivity.this, UiConstants.PAGE_TITLE));
        // 添加公共的标题栏内容
        rootLayout.addView(CardActivity.this.rootLayout);

        // 滚动条
        ScrollView scrollView = new ScrollView(CardActivity.this);

        // The bottom margin keeps the end of the scrolling form clear of the bottom edge.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.bottomMargin = UiConstants.SCROLL_BOTTOM_MARGIN;
        // 设置参数
        scrollView.setLayoutParams(scrollParams);

        // 内容线性布局
        LinearLayout contentLayout = new LinearLayout(CardActivity.this);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 设置参数
        contentLayout.setLayoutParams(contentLayoutParams);

        // ///////////////////////////////////////////////////////////////////////////////
        // 首条提示的title栏
        CardActivity.this.titleLayout = new LinearLayout(CardActivity.this);
        // The tips header has a fixed height, unlike the body and footer, which wrap their
        // content.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UiConstants.TIPS_TITLE_HEIGHT);
        titleParams.setMargins(0, 0, 0, 0);
        titleParams.leftMargin = UiConstants.MARGIN_LEFT;
        titleParams.rightMargin = UiConstants.MARGIN_RIGHT;

        titleParams.topMargin = UiConstants.MARGIN_TOP;
        // Backgrounds are loaded from resource paths through Utils.loadDrawable and detached again
        // in onDestroy.
        CardActivity.this.titleLayout.setBackgroundDrawable(Utils
                .loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));

        CardActivity.this.titleLayout.setLayoutParams(titleParams);

        // 信息body栏
        CardActivity.this.bodyLayout = new LinearLayout(CardActivity.this);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(0, 0, 0, 0);
        CardActivity.this.bodyLayout.setOrientation(LinearLayout.VERTICAL);

        bodyParams.leftMargin = UiConstants.MARGIN_LEFT;
        bodyParams.rightMargin = UiConstants.MARGIN_RIGHT;

        CardActivity.this.bodyLayout.setBackgroundDrawable(Utils
                .loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
        CardActivity.this.bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        CardActivity.this.bodyLayout.setLayoutParams(bodyParams);

        TextView tipsText = new TextView(CardActivity.this);
        LinearLayout.LayoutParams tipsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParam.setMargins(10, 0, 10, 0);
        tipsText.setTextSize(14);
        tipsText.setText(UiConstants.TIPS_TEXT);
        tipsText.setTextColor(UiConstants.TIPS_TEXT_COLOR);
        tipsText.setLayoutParams(tipsParam);

        TextView cardTips = new TextView(CardActivity.this);
        LinearLayout.LayoutParams cardTipsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardTips.setTextSize(14);
        // Shows the display title passed in the intent, under the fixed tips text.
        cardTips.setText(CardActivity.this.displayTitle);
        cardTips.setTextColor(UiConstants.HIGHLIGHT_TEXT_COLOR);
        cardTips.setLayoutParams(cardTipsParams);

        CardActivity.this.bodyLayout.addView(tipsText);
        CardActivity.this.bodyLayout.addView(cardTips);

        // 底部栏
        CardActivity.this.footerLayout = new LinearLayout(CardActivity.this);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParams.setMargins(0, 0, 0, 0);

        footerParams.leftMargin = UiConstants.MARGIN_LEFT;
        footerParams.rightMargin = UiConstants.MARGIN_RIGHT;

        CardActivity.this.footerLayout.setBackgroundDrawable(Utils
                .loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
        CardActivity.this.footerLayout.setLayoutParams(bodyParams);
        // ///////////////////////////////////////////////////////////////////////////////

        this.amountField = new InputField(CardActivity.this);
        // Read-only row whose text is the order amount from Utils.getOrderAmount.
        this.amountField.setLabel(UiConstants.CARD_LABELS[0]);
        this.amountField.setEditable(false);
        this.amountField.setText(Utils.getOrderAmount());
        this.amountField.setTextColor(UiConstants.VALUE_TEXT_COLOR);

        this.modeField = new FormField(CardActivity.this);
        // Mode row of type "2" with two option labels, switched by a CardModeSwitcher bound to
        // this activity.
        this.modeField.setType("2");
        this.modeField.setLabel(UiConstants.CARD_LABELS[1]);
        this.modeField.firstLabel.setText(UiConstants.MODE_TEXTS[0]);
        this.modeField.secondLabel.setText(UiConstants.MODE_TEXTS[1]);
        this.modeField.modeSwitcher = new CardModeSwitcher(CardActivity.this);

        // Numeric, formatted card-number entry; submit passes its text through
        // Utils.normalizeCardNumber before validating it.
        this.cardNumberField = new InputField(CardActivity.this);
        this.cardNumberField.setType("1");
        this.cardNumberField.setNumberInput();
        this.cardNumberField.setLabel(
                UiConstants.CARD_LABELS[3]);
        this.cardNumberField.setHint(UiConstants.CARD_LABELS[3]);
        this.cardNumberField.setCardNumberFormat();

        // The PIN is not typed into this row: a click goes to CardKeypadListener, and the result
        // arrives in onActivityResult, where it is masked here when selectedField is 1.
        this.pinField = new InputField(CardActivity.this);
        this.pinField.setPasswordMode();
        this.pinField.setType("1");
        this.pinField.setMaxLength(6);
        this.pinField.setLabel(UiConstants.CARD_LABELS[4]);
        this.pinField.setHint(UiConstants.CARD_LABELS[4]);
        this.pinField.setIconVisibility(0);
        this.pinField.clickListener = new CardKeypadListener(CardActivity.this);
        this.pinField.setMaxLength(6);

        this.expiryField = new FormField(CardActivity.this);
        this.expiryField.setType("1");
        // Expiry starts hidden and submit skips it until something makes it
        // visible.
        this.expiryField.setVisibility(View.GONE);
        // Tapping the month or the year goes to its own listener bound to this activity.
        this.expiryField.setLabel(UiConstants.EXPIRY_LABEL);
        this.expiryField.monthClickCallback = new CardExpiryListener(CardActivity.this);
        this.expiryField.yearClickCallback = new CardExpiryActionListener(CardActivity.this);

        // CVV row, hidden at first, limited to 3 characters; its clicks go to
        // CardInputClickListener, and its masked value is set in onActivityResult when
        // selectedField is 2.
        this.cvvField = new InputField(CardActivity.this);
        this.cvvField.setMaxLength(3);
        this.cvvField.setPasswordMode();
        this.cvvField.setType("1");
        this.cvvField.setLabel(UiConstants.CVV_LABELS[1]);
        this.cvvField.setHint(UiConstants.INPUT_HINTS[4]);
        this.cvvField.setIconVisibility(0);
        this.cvvField.clickListener = new CardInputClickListener(CardActivity.this);
        this.cvvField.setVisibility(View.GONE);

        this.cardInfoField = new InputField(CardActivity.this);
        this.cardInfoField.setType("4");

        this.cardInfoField.setLabel(UiConstants.EXTRA_LABELS[3]);
        this.cardInfoField.imageListener = new CardInfoListener(CardActivity.this);
        this.cardInfoField.setEditable(true);
        // Fixes the edit width at 120 dip, converted by Utils.dip.
        this.cardInfoField.editWidth = Utils.dip(120f);
        this.cardInfoField.setNumberInput();
        // 8 and 0 are the values of View.GONE and View.VISIBLE: the arrow is hidden and the image
        // is shown.
        this.cardInfoField.setArrowVisibility(8);
        this.cardInfoField.setImageVisibility(0);
        this.cardInfoField.setMaxLength(4);
        this.cardInfoField.setLengthLimit(6);

        LinearLayout buttonLayout = new LinearLayout(CardActivity.this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, 0, 0, 0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

        buttonParams.topMargin = UiConstants.MARGIN_TOP;
        buttonParams.leftMargin = UiConstants.MARGIN_LEFT;
        buttonParams.rightMargin = UiConstants.MARGIN_RIGHT;
        buttonLayout.setLayoutParams(buttonParams);

        CardActivity.this.confirmButton = new UpompButton(CardActivity.this,
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));

        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);

        // Both buttons carry weight 1, so spare width in the row is shared equally between them.
        okParams.weight = 1;
        CardActivity.this.confirmButton.setTextSize(18);
        CardActivity.this.confirmButton.setText(UiConstants.CONFIRM_TEXT);
        CardActivity.this.confirmButton.setTextColor(Color.WHITE);
        CardActivity.this.confirmButton.setLayoutParams(okParams);
        // Confirm leads to submit logic through CardSubmitClickListener; cancel is handled by
        // CardCancelListener.
        CardActivity.this.confirmButton.setOnClickListener(new CardSubmitClickListener(
                CardActivity.this));

        CardActivity.this.cancelButton = new UpompButton(CardActivity.this,
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"),
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"),
                Utils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));

        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
        cancelParams.leftMargin = UiConstants.BUTTON_SPACING;
        CardActivity.this.cancelButton.setText(UiConstants.CANCEL_TEXT);
        CardActivity.this.cancelButton.setTextColor(Color.WHITE);
        cancelParams.weight = 1;
        CardActivity.this.cancelButton.setTextSize(18);
        CardActivity.this.cancelButton.setLayoutParams(cancelParams);

        CardActivity.this.cancelButton.setOnClickListener(new CardCancelListener(
                CardActivity.this));
        // 放入按钮容器水平线性布局
        buttonLayout.addView(CardActivity.this.confirmButton);
        buttonLayout.addView(CardActivity.this.cancelButton);

        // ///////////////////////////////////
        // 信息title栏
        contentLayout.addView(CardActivity.this.titleLayout);
        // 信息body栏
        contentLayout.addView(CardActivity.this.bodyLayout);
        // 底部栏
        contentLayout.addView(CardActivity.this.footerLayout);
        // ///////////////////////////////////

        // 金额
        contentLayout.addView(CardActivity.this.amountField.getView());
        // 当前模式
        contentLayout.addView(CardActivity.this.modeField.getView());
        // 卡号
        contentLayout.addView(CardActivity.this.cardNumberField
                .getView());
        // 密码
        contentLayout.addView(CardActivity.this.pinField.getView());
        // 有效期
        contentLayout.addView(CardActivity.this.expiryField.getView());
        // cvv2
        contentLayout.addView(CardActivity.this.cvvField.getView());
        // The order of these addView calls fixes the top-to-bottom order of the rows on screen.
        contentLayout.addView(CardActivity.this.cardInfoField.getView());
        // 增加提交和取消按钮
        contentLayout.addView(buttonLayout);

        // 把内容部分加入到滚动条
        scrollView.addView(contentLayout);
        // The scroll view comes after the title bar and the shared content, so only the form
        // scrolls.
        rootLayout.addView(scrollView);
        // 设置当前页面显示内容视图
        CardActivity.this.setContentView(rootLayout);
        // 显示加载条
        CardActivity.this.addContentView(CardActivity.this.loadingView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Runs last, after the content view and the loading view are attached.
        startSession();
    }

    @Override
    public final void onDateSelected(final String month, final String year, String cardType) {
        // Raw values are kept in fields while the row shows only masks of the same length; for
        // example, a 2-character month is displayed as Utils.mask(2).
        CardActivity.this.month = month;
        CardActivity.this.year = year;
        CardActivity.this.expiryField.setFirstValue(Utils
                .mask(CardActivity.this.month.length()));
        CardActivity.this.expiryField.setSecondValue(Utils.mask(CardActivity.this.year
                .length()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both rows are made clickable again for every result code, including a cancelled result.
        CardActivity.this.pinField.setClickable(true);
        CardActivity.this.cvvField.setClickable(true);
        switch (resultCode) {
            // Only a successful result carries extras to read, and any
            // other code keeps the previous inputText.
            case Activity.RESULT_OK:
                // The real text stays in inputText and only a mask of equal length is shown, e.g.
                // a 6-character PIN displays as Utils.mask(6); a selectedField other than 1 or 2
                // stores the text but shows nothing.
                CardActivity.this.inputText = data.getExtras().getString(
                        UiConstants.INPUT_RESULT_KEY);
                // 按当前选中的字段显示掩码
                if (CardActivity.this.selectedField == 1) {
                    CardActivity.this.pinField.setText(Utils
                            .mask(CardActivity.this.inputText.length()));
                } else if (CardActivity.this.selectedField == 2) {
                    CardActivity.this.cvvField.setText(Utils
                            .mask(CardActivity.this.inputText.length()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the URL to CardViewHolder.sendAsync with this activity's handler; the result is
     * delivered back through CardHandler.
     */
    @Override
    protected final void showMessage(String url) {
        // 直接取消
        CardViewHolder.sendAsync(url, handler, 0, 0,
                false);
    }

    @Override
    protected final void releaseData() {
        // Drops the request, task and entered text before the base class releases its own data.
        this.inputText = null;
        this.cardRequest = null;
        this.cardTask = null;
        this.orderId = null;
        CardActivity.super.releaseData();
    }

    @Override
    public final void showMessage(String resultCode, String resultMsg) {
        // The base class handles the result first, then CardResultRunnable is posted to uiHandler
        // with the message.
        CardActivity.super.showMessage(resultCode,
                resultMsg);
        this.uiHandler.post(new CardResultRunnable(this, resultMsg));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens dialog 0 and consumes the event, so the screen never closes directly on Back;
        // other keys keep default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CardActivity.this.showDialog(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Created with the instance and handed to CardViewHolder by showMessage(String).
     */
    public Handler handler = new CardHandler(this);

    private void startSession() {
        // A new CaptchaTask is created on every call, including calls made through the static
        // startSession.
        new CaptchaTask(CardActivity.this).startSession();
    }

    @Override
    protected void onStart() {
        // Set before super.onStart runs, so the base class already sees tab 1 during its onStart.
        this.selectedTab = 1;
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // Null checks cover the case where onCreate did not get far enough to create these views.
        if (titleLayout != null)
            titleLayout.setBackgroundDrawable(null);

        if (bodyLayout != null)
            bodyLayout.setBackgroundDrawable(null);

        if (footerLayout != null)
            footerLayout.setBackgroundDrawable(null);

        if (confirmButton != null)
            confirmButton.setBackgroundDrawable(null);

        if (cancelButton != null)
            cancelButton.setBackgroundDrawable(null);

        // The image is cleared as both bitmap and drawable before the row releases its resources.
        if (cardInfoField != null) {
            cardInfoField.setImage((Bitmap) null);
            cardInfoField.setImageDrawable((Drawable) null);
            cardInfoField.release();
        }

        if (amountField != null)
            amountField.release();

        if (cardNumberField != null)
            cardNumberField.release();

        if (pinField != null)
            pinField.release();

        if (cvvField != null)
            cvvField.release();

        if (modeField != null)
            modeField.release();

        if (expiryField != null)
            expiryField.release();

        // Same request state that releaseData clears, reset again here on destroy.
        inputText = null;
        cardRequest = null;
        cardTask = null;
        orderId = null;

        if (cardNumberField != null)
            cardNumberField.setText("");

        super.onDestroy();
    }

    /**
     * Static accessors take the activity explicitly and give code outside this class access to its
     * private fields.
     */
    public static InputField getCardInfoField(CardActivity activity) {
        return activity.cardInfoField;
    }

    /**
     * Chooses the row that onActivityResult fills: 1 for PIN, 2 for CVV.
     */
    public static void setSelectedField(CardActivity activity, int selectedField) {
        activity.selectedField = selectedField;
    }

    public static int getSelectedField(CardActivity activity) {
        return activity.selectedField;
    }

    public static void setInputText(CardActivity activity, String inputText) {
        activity.inputText = inputText;
    }

    public static InputField getCardNumberField(CardActivity activity) {
        return activity.cardNumberField;
    }

    public static FormField getExpiryField(CardActivity activity) {
        return activity.expiryField;
    }

    public static InputField getCvvField(CardActivity activity) {
        return activity.cvvField;
    }

    public static InputField getPinField(CardActivity activity) {
        return activity.pinField;
    }

    /**
     * Always returns null.
     */
    public static String getReservedValue(CardActivity activity) {
        return null;
    }

    public static void startSession(CardActivity activity) {
        activity.startSession();
    }

    public static FormField getModeField(CardActivity activity) {
        return activity.modeField;
    }

    public static String getInputText(CardActivity activity) {
        return activity.inputText;
    }

    /** 弹出有效期选择框 **/
    public static void showDateDialog(CardActivity activity) {
        // The dialog opens on the current month and year and reports back to onDateSelected,
        // because the activity is passed as the DateSelectListener.
        new DatePickerDialog(activity, UiConstants.DATE_DIALOG_TITLE,
                activity.month, activity.year, activity).show();
    }

    /** 校验输入并提交 **/
    public static void submit(CardActivity activity) {
        // Every submit starts from a fresh OrderInfo of type "1" carrying the ids from the intent.
        activity.cardRequest = new OrderInfo();
        activity.cardRequest.type = "1";
        activity.cardRequest.orderId = activity.orderId;
        activity.cardRequest.accountId = activity.accountId;
        activity.cardRequest.cardInfo = activity.cardInfoField.getText();
        activity.cardRequest.cardNumber = Utils
                .normalizeCardNumber(activity.cardNumberField.getText());
        // Each validator returns an empty string on success; any other text is shown through
        // showError and ends the submit, and the card number is checked regardless of visibility.
        String error = Utils.validateCardNumber(activity.cardRequest.cardNumber);
        if (!error.equals("")) {
            activity.showError(error, UiConstants.PAGE_TITLE);
            return;
        }
        // 密码
        if (activity.pinField.outerLayout.getVisibility() != View.GONE) {
            activity.cardRequest.pin = activity.inputText;
            // The pin is stored untrimmed, while the trimmed copy is what gets validated.
            error = Utils.validatePin(activity.cardRequest.pin.trim());
            if (!error.equals("")) {
                activity.showError(error, UiConstants.PAGE_TITLE);
                return;
            }
        }
        // 有效期
        if (activity.expiryField.rootLayout.getVisibility() != View.GONE) {
            // A non-empty month loses its first two characters before being appended to the year;
            // an empty month is appended unchanged.
            String shortMonth = activity.month;
            if (shortMonth != null && !shortMonth.equals("")) {
                shortMonth = shortMonth.substring(2);
            }
            activity.cardRequest.expiry = activity.year + shortMonth;
            error = Utils.validateExpiry(activity.cardRequest.expiry);
            if (!error.equals("")) {
                activity.showError(error, UiConstants.PAGE_TITLE);
                return;
            }
        }
        // cvv2
        if (activity.cvvField.outerLayout.getVisibility() != View.GONE) {
            // The CVV is taken from the same inputText buffer that the PIN reads.
            activity.cardRequest.cvv = activity.inputText;
            error = Utils.validateCvv(activity.cardRequest.cvv);
            if (!error.equals("")) {
                activity.showError(error, UiConstants.PAGE_TITLE);
                return;
            }
        }
        if (activity.cardInfoField.outerLayout.getVisibility() != View.GONE) {
            error = Utils.validateCardInfo(activity.cardRequest.cardInfo);
            if (!error.equals("")) {
                activity.showError(error, UiConstants.PAGE_TITLE);
                return;
            }
        }
        // The task receives the request through host, and the activity then drops its own
        // reference; the progress display is shown before the task starts.
        activity.cardTask = new PaymentTask(activity);
        activity.cardTask.host = activity.cardRequest;
        activity.cardRequest = null;
        activity.showProgress(UiConstants.SUBMITTING_TEXT, false, null);
        activity.cardTask.startTask();
    }
}
