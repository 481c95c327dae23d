/*
 * Builds, entirely in code, a screen for one bank card passed in the starting intent: a title bar,
 * a framed block with the card's bank name, account type and number with its middle starred out,
 * four image buttons in two rows, and a tips block. All of it sits inside a scroll view, with the
 * inherited footer view added to the window. onCreate reads the card first, then lays out the
 * views, loading button images through lazy getters that cache each drawable in a field. onClick
 * routes each button by its view id either to a confirmation dialog or to another activity. The
 * set-default and unbind result callbacks hand their XmlMessage to a runnable posted on the
 * inherited handler, and onDestroy drops the backgrounds of the views kept in fields.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.cardinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.UnbindCardListener;
import com.unionpay.upomp.yidatec.UnbindResultRunnable;
import com.unionpay.upomp.yidatec.SetDefaultResultRunnable;
import com.unionpay.upomp.yidatec.BankCard;
import com.unionpay.upomp.yidatec.SetDefaultCardListener;
import com.unionpay.upomp.yidatec.ConfirmDialogClickListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SecondConfirmDialogClickListener;
import com.unionpay.upomp.yidatec.TitleBarFactory;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Shows one bank card's bank, account type and partly masked number, four action buttons and a
 * tips block. It also receives the set-default and unbind callbacks.
 */
public class BankCardInfoActivity extends ActivityController implements View.OnClickListener, SetDefaultCardListener, UnbindCardListener {

    /**
     * Key under which onCreate reads the card and under which onClick passes it on to
     * BalanceQueryActivity, so both screens use the same Constants value.
     */
    public static final String EXTRA_CARD = Constants.CARD_INFO_KEY;

    /**
     * Card shown on this screen; it is assigned once in onCreate and afterwards read by onClick
     * and getCard, so it is null only before onCreate runs.
     */
    private BankCard card;

    /**
     * Listener for the dialog opened by the bind button. It is created on the last line of
     * onCreate, and clicks arrive on the UI thread only after onCreate returns, so it is set by
     * the time that dialog uses it.
     */
    private DialogInterface.OnClickListener confirmListener;

    /**
     * Listener for the dialog opened by the set-default button; onClick builds a fresh
     * SecondConfirmDialogClickListener on every such click and stores it here.
     */
    private DialogInterface.OnClickListener unbindListener;

    /**
     * Button images are loaded on first need and cached in these fields, either by the null checks
     * in onCreate (normal images) or by the getBtn...Drawable getters (pressed and disabled
     * images), so each file is read at most once per activity instance.
     */
    private Drawable btn1Drawable;

    private Drawable btn1OnDrawable;

    private Drawable btn1DisabledDrawable;

    private Drawable btn2Drawable;

    private Drawable btn2OnDrawable;

    private Drawable btn3Drawable;

    private Drawable btn3OnDrawable;

    private Drawable btn4Drawable;

    private Drawable btn4OnDrawable;

    /**
     * The eight view fields from here down are kept so that onDestroy can clear their backgrounds;
     * the buttons' images are not cleared there.
     */
    private LinearLayout titleLayout;

    private LinearLayout cardNameLayout;

    private LinearLayout cardTypeLayout;

    private LinearLayout cardNumberLayout;

    private ImageView bottomImage;

    private LinearLayout tipsTitleLayout;

    private LinearLayout tipsLayout;

    private LinearLayout tipsBottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android accepts window features only before
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // The starting intent must carry a BankCard under EXTRA_CARD. If the extras bundle is
        // missing or the card is null, this line or the first card access below throws.
        card = (BankCard) intent.getExtras().get(EXTRA_CARD);

        BankCardInfoActivity context = this;
        ScrollView scrollView;

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 标题栏
        mainLayout.addView(TitleBarFactory.createTitleBar(context, Constants.CARD_INFO_TITLE));

        LayoutParams layoutParams = null;
        // ------------------银行卡信息Start-----------------------
        titleLayout = new LinearLayout(context);
        // Title strip with fixed height CARD_TITLE_HEIGHT and a 20 dp top margin converted to
        // pixels by dpToPx; the label inside gets weight 1 so it fills the strip.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Constants.CARD_TITLE_HEIGHT);
        layoutParams.setMargins(Constants.MARGIN_LEFT, ResourceLoader.dpToPx(20), Constants.MARGIN_RIGHT, 0);
        titleLayout.setLayoutParams(layoutParams);

        titleLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView cardBank = new TextView(context);
        cardBank.setText(Constants.CARD_INFO_LABELS[0]);
        cardBank.setTextColor(Constants.TITLE_TEXT_COLOR);
        cardBank.setGravity(Gravity.CENTER_VERTICAL);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.leftMargin = Constants.TEXT_MARGIN_LEFT;
        cardBank.setLayoutParams(layoutParams);
        cardBank.setTextSize(18);
        titleLayout.addView(cardBank);
        mainLayout.addView(titleLayout);

        // The three info rows (bank name, account type, number) share the same background image
        // and side margins, and each holds a wrap-content label followed by a value that takes the
        // rest of the row.
        cardNameLayout = new LinearLayout(context);
        cardNameLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Constants.MARGIN_LEFT;
        layoutParams.rightMargin = Constants.MARGIN_RIGHT;
        cardNameLayout.setLayoutParams(layoutParams);
        cardNameLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams textviewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView cardName = new TextView(context);
        cardName.setPadding(0, 5, 0, 5);
        cardName.setLayoutParams(textviewParams);
        cardName.setGravity(Gravity.CENTER_VERTICAL);
        // leftMargin is set after setLayoutParams and still takes effect, because the TextView
        // holds this same params object until layout; the type and number labels repeat this
        // pattern.
        textviewParams.leftMargin = Constants.LABEL_MARGIN_LEFT;
        cardName.setTextColor(android.graphics.Color.BLACK);
        cardName.setTextSize(15);
        cardName.setText(Constants.CARD_INFO_LABELS[1]);

        textviewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView cardNameText = new TextView(context);
        cardNameText.setLayoutParams(textviewParams);
        cardNameText.setTextColor(android.graphics.Color.BLACK);
        cardNameText.setTextSize(15);
        cardNameText.setText(card.getBankName());
        cardNameText.setGravity(Gravity.CENTER_VERTICAL);
        cardNameLayout.addView(cardName);
        cardNameLayout.addView(cardNameText);
        mainLayout.addView(cardNameLayout);

        // 卡类型
        cardTypeLayout = new LinearLayout(context);
        cardTypeLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Constants.MARGIN_LEFT;
        layoutParams.rightMargin = Constants.MARGIN_RIGHT;
        cardTypeLayout.setLayoutParams(layoutParams);
        cardTypeLayout.setOrientation(LinearLayout.HORIZONTAL);

        textviewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView cardType = new TextView(context);
        cardType.setPadding(0, 0, 0, 5);
        cardType.setLayoutParams(textviewParams);
        textviewParams.leftMargin = Constants.LABEL_MARGIN_LEFT;
        cardType.setTextColor(android.graphics.Color.BLACK);
        cardType.setGravity(Gravity.CENTER_VERTICAL);
        cardType.setTextSize(15);
        cardType.setText(Constants.CARD_INFO_LABELS[2]);

        textviewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView cardTypeText = new TextView(context);
        cardTypeText.setLayoutParams(textviewParams);
        cardTypeText.setTextColor(android.graphics.Color.BLACK);
        cardTypeText.setGravity(Gravity.CENTER_VERTICAL);
        cardTypeText.setTextSize(15);
        // Only "00" and "01" map to a name; any other account type, including null, leaves the
        // value text empty.
        if ("00".equals(card.getAccountType())) {
            cardTypeText.setText(Constants.ACCOUNT_TYPE_NAMES[0]);
        } else if ("01".equals(card.getAccountType())) {
            cardTypeText.setText(Constants.ACCOUNT_TYPE_NAMES[1]);
        }
        cardTypeLayout.addView(cardType);
        cardTypeLayout.addView(cardTypeText);
        mainLayout.addView(cardTypeLayout);

        cardNumberLayout = new LinearLayout(context);
        cardNumberLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Constants.MARGIN_LEFT;
        layoutParams.rightMargin = Constants.MARGIN_RIGHT;
        cardNumberLayout.setLayoutParams(layoutParams);
        cardNumberLayout.setOrientation(LinearLayout.HORIZONTAL);

        textviewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView cardNumber = new TextView(context);
        cardNumber.setPadding(0, 0, 0, 0);
        cardNumber.setLayoutParams(textviewParams);
        textviewParams.leftMargin = Constants.LABEL_MARGIN_LEFT;
        cardNumber.setTextColor(android.graphics.Color.BLACK);
        cardNumber.setTextSize(15);
        cardNumber.setText(Constants.CARD_INFO_LABELS[3]);
        cardNumber.setGravity(Gravity.CENTER_VERTICAL);

        textviewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView cardNumberText = new TextView(context);
        cardNumberText.setLayoutParams(textviewParams);
        cardNumberText.setTextColor(android.graphics.Color.BLACK);
        cardNumberText.setTextSize(15);
        // The value comes from getMaskedNumber and is starred again below. A number of 8
        // characters or fewer, such as "12345678", is shown unchanged, because keeping four
        // characters at each end leaves nothing to hide; a null number throws at length().
        String number = card.getMaskedNumber();
        // 只显示卡号前四位和后四位，中间用*代替
        if (number.length() > 8) {
            String replaceStr = "";
            // For a number of length n the loop appends n minus 8 stars, one per hidden character,
            // so a 19-character number gets 11 stars.
            for (int i = 0; i < number.length() - 8; ++i) {
                replaceStr += "*";
            }
            // For a 16-character number the middle is 8 characters, so "1234567890123456" becomes
            // "1234********3456".
            number = number.substring(0, 4) + replaceStr + number.substring(number.length() - 4);
        }
        cardNumberText.setText(number);
        cardNumberText.setGravity(Gravity.CENTER_VERTICAL);

        cardNumberLayout.addView(cardNumber);
        cardNumberLayout.addView(cardNumberText);
        mainLayout.addView(cardNumberLayout);

        bottomImage = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Constants.MARGIN_LEFT, 0, Constants.MARGIN_RIGHT, 0);
        bottomImage.setLayoutParams(layoutParams);
        bottomImage.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));

        mainLayout.addView(bottomImage);
        // ------------------银行卡信息End-----------------------

        // ---------------按钮Start-------------------------------
        LinearLayout buttonLayout = new LinearLayout(context);
        // Two horizontal rows of two buttons each are stacked in this vertical layout, 20 dp below
        // the card block.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Constants.MARGIN_LEFT, ResourceLoader.dpToPx(20), Constants.MARGIN_RIGHT, 0);
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line1 = new LinearLayout(context);
        line1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line1.setOrientation(LinearLayout.HORIZONTAL);

        UpompButton bindButton = null;
        // A default flag of 1 yields a disabled button with no id and no click listener, so
        // onClick never receives the bind id from it. Any other flag value gives an active button
        // that opens the bind confirmation dialog.
        if (card.getDefaultFlag() == 1) {
            // The same disabled image is passed for the pressed, normal and focused slots, so the
            // button looks the same in every state.
            bindButton = new UpompButton(context, getBtn1DisabledDrawable(), getBtn1DisabledDrawable(), getBtn1DisabledDrawable());
            bindButton.setEnabled(false);
        } else {
            // The normal image is loaded only on this branch, so btn1Drawable stays null for a
            // card whose flag is 1.
            if (btn1Drawable == null) {
                btn1Drawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_1.png");
            }
            bindButton = new UpompButton(context, getBtn1OnDrawable(), btn1Drawable, getBtn1OnDrawable());
            bindButton.setId(R.id.bankcard_bindbutton);
            bindButton.setOnClickListener(this);
        }

        // Each button gets a fixed height of 50 dp and weight 1, so the two buttons in a row share
        // the row's spare width equally.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader.dpToPx(50));
        params.weight = 1.0f;
        bindButton.setLayoutParams(params);

        if (btn2Drawable == null) {
            btn2Drawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_2.png");
        }
        UpompButton unbindButton = new UpompButton(context, getBtn2OnDrawable(), btn2Drawable, getBtn2OnDrawable());
        unbindButton.setFocusable(true);
        // This button carries the unbind id. In onClick that id opens BankCardActivity and
        // finishes this screen.
        unbindButton.setId(R.id.bankcard_unbindbutton);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader.dpToPx(50));
        params.weight = 1.0f;
        unbindButton.setLayoutParams(params);
        unbindButton.setOnClickListener(this);

        line1.addView(bindButton);
        line1.addView(unbindButton);
        buttonLayout.addView(line1);

        LinearLayout line2 = new LinearLayout(context);
        line2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line2.setOrientation(LinearLayout.HORIZONTAL);

        if (btn3Drawable == null) {
            btn3Drawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_3.png");
        }
        UpompButton setDefaultButton = new UpompButton(context, getBtn3OnDrawable(), btn3Drawable, getBtn3OnDrawable());
        setDefaultButton.setId(R.id.bankcard_setdefaultbutton);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader.dpToPx(50));
        params.weight = 1.0f;
        setDefaultButton.setLayoutParams(params);
        setDefaultButton.setOnClickListener(this);
        if (btn4Drawable == null) {
            btn4Drawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_4.png");
        }
        UpompButton balanceQueryButton = new UpompButton(context, getBtn4OnDrawable(), btn4Drawable, getBtn4OnDrawable());
        balanceQueryButton.setId(R.id.bankcard_balancequerybutton);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourceLoader.dpToPx(50));
        params.weight = 1.0f;
        balanceQueryButton.setLayoutParams(params);
        balanceQueryButton.setOnClickListener(this);

        line2.addView(setDefaultButton);
        line2.addView(balanceQueryButton);
        buttonLayout.addView(line2);
        mainLayout.addView(buttonLayout);
        // ---------------按钮End-------------------------------

        // ------------------温馨提示Start------------------
        tipsTitleLayout = new LinearLayout(context);
        // Tips block: a title image strip of height TIPS_TITLE_HEIGHT placed 30 dp below the
        // buttons, a body holding the tip text, and a bottom image strip, stacked in that order by
        // the addView calls below.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Constants.TIPS_TITLE_HEIGHT);
        layoutParams.leftMargin = Constants.MARGIN_LEFT;
        layoutParams.rightMargin = Constants.MARGIN_RIGHT;
        layoutParams.topMargin = ResourceLoader.dpToPx(30);
        tipsTitleLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
        tipsTitleLayout.setLayoutParams(layoutParams);

        tipsLayout = new LinearLayout(context);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        tipsParams.leftMargin = Constants.MARGIN_LEFT;
        tipsParams.rightMargin = Constants.MARGIN_RIGHT;

        tipsLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
        tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsLayout.setLayoutParams(tipsParams);

        TextView tipText = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Constants.TEXT_MARGIN_LEFT, 0, Constants.TEXT_MARGIN_RIGHT, 0);
        tipText.setTextSize(14);
        // The two leading tab characters indent the first line of the tip text.
        tipText.setText("\t\t" + Constants.CARD_INFO_TIPS);
        tipText.setTextColor(Constants.TIPS_TEXT_COLOR);
        tipText.setLayoutParams(layoutParams);
        tipsLayout.addView(tipText);

        tipsBottomLayout = new LinearLayout(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Constants.MARGIN_LEFT;
        layoutParams.rightMargin = Constants.MARGIN_RIGHT;
        tipsBottomLayout.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
        tipsBottomLayout.setLayoutParams(tipsParams);

        mainLayout.addView(tipsTitleLayout);
        mainLayout.addView(tipsLayout);
        mainLayout.addView(tipsBottomLayout);
        // ------------------温馨提示End----------------------

        LinearLayout wholeLayout = new LinearLayout(context);
        wholeLayout.setOrientation(LinearLayout.VERTICAL);
        wholeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wholeLayout.setBackgroundColor(Constants.BACKGROUND_COLOR);
        scrollView = new ScrollView(context);
        scrollView.addView(mainLayout);
        LayoutParams scrollParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollParam.bottomMargin = Constants.BOTTOM_MARGIN;
        scrollView.setLayoutParams(scrollParam);
        wholeLayout.addView(scrollView);

        setContentView(wholeLayout);

        // addContentView adds the inherited footerView to the window beside wholeLayout rather
        // than inside the scroll view, so the footer does not scroll with the card details.
        addContentView(this.footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        confirmListener = new ConfirmDialogClickListener(this);
    }

    @Override
    protected void onStart() {
        // currentTab is assigned before super.onStart(), so any use of it in ActivityController's
        // onStart already sees 3.
        currentTab = 3;
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // Buttons are told apart by the ids set in onCreate; only the three enabled buttons with
        // listeners can reach this switch.
        switch (v.getId()) {

            case R.id.bankcard_setdefaultbutton:
                // unbankName gets the last four characters of the number when it is longer than
                // four and otherwise stays empty; for "1234567890123456" it becomes "3456".
                String unbankName = "";
                String textName = card.getBankName();

                if (card.getMaskedNumber().length() > 4) {
                    unbankName += card.getMaskedNumber().substring(card.getMaskedNumber().length() - 4);
                }

                // The dialog label joins bank name, account type name and those digits with no
                // separators, such as bank name + type name + "3456". For an account type other
                // than "00" or "01" the label is the bank name alone, without the digits.
                if ("00".equals(card.getAccountType())) {
                    textName = textName + Constants.ACCOUNT_TYPE_NAMES[0] + unbankName;
                } else if ("01".equals(card.getAccountType())) {
                    textName = textName + Constants.ACCOUNT_TYPE_NAMES[1] + unbankName;
                }
                // A new SecondConfirmDialogClickListener is built on every click and kept in
                // unbindListener. The dialog shows CARD_DIALOG_TEXTS[1] as title and, as message,
                // CARD_DIALOG_TEXTS[4], a newline and the bracketed label.
                unbindListener = new SecondConfirmDialogClickListener(this);
                showAlertDialog(Constants.CARD_DIALOG_TEXTS[1],
                        Constants.CARD_DIALOG_TEXTS[4] + "\n" + "[" + textName + "]",
                        unbindListener,
                        null);
                break;
            case R.id.bankcard_bindbutton:
                // The bind dialog reuses the confirmListener created once in onCreate and shows
                // fixed texts only, with no card details.
                String message = Constants.CARD_DIALOG_TEXTS[3];
                showAlertDialog(Constants.CARD_DIALOG_TEXTS[0],
                        message,
                        confirmListener,
                        null);
                break;
            // 查余
            case R.id.bankcard_balancequerybutton:
                // The card is passed on as a Serializable under EXTRA_CARD, the key onCreate also
                // reads, and this screen stays open beneath the balance query screen.
                Intent intent = new Intent(BankCardInfoActivity.this, BalanceQueryActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(EXTRA_CARD, card);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.bankcard_unbindbutton:
                // Because this screen is finished, pressing back in BankCardActivity does not
                // return to it.
                startActivity(new Intent(BankCardInfoActivity.this, BankCardActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The method is final, so subclasses cannot replace this hand-off; each call posts a new
     * SetDefaultResultRunnable that holds this activity and the message.
     */
    @Override
    public final void onSetDefaultResult(XmlMessage message) {
        // Posting to the handler runs the result step on the handler's thread rather than on the
        // thread that delivered the callback. The same holds for onUnbindResult.
        handler.post(new SetDefaultResultRunnable(this, message));
    }

    @Override
    public final void onUnbindResult(XmlMessage message) {
        handler.post(new UnbindResultRunnable(this, message));
    }

    /**
     * Lazy getter: loads the pressed image for button 1 on the first call and returns the cached
     * field afterwards. The three getters below for buttons 2 to 4 and the disabled getter follow
     * the same pattern.
     */
    private Drawable getBtn1OnDrawable() {
        if (btn1OnDrawable == null) {
            btn1OnDrawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_1_on.png");
        }
        return btn1OnDrawable;
    }

    /**
     * Called only when the card's default flag is 1, so for other cards this file is never read.
     */
    private Drawable getBtn1DisabledDrawable() {
        if (btn1DisabledDrawable == null) {
            btn1DisabledDrawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_byapy_card_btn_1a.png");
        }
        return btn1DisabledDrawable;
    }

    private Drawable getBtn2OnDrawable() {
        if (btn2OnDrawable == null) {
            btn2OnDrawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_2_on.png");
        }
        return btn2OnDrawable;
    }

    private Drawable getBtn3OnDrawable() {
        if (btn3OnDrawable == null) {
            btn3OnDrawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_3_on.png");
        }
        return btn3OnDrawable;
    }

    private Drawable getBtn4OnDrawable() {
        if (btn4OnDrawable == null) {
            btn4OnDrawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_4_on.png");
        }
        return btn4OnDrawable;
    }

    /**
     * Each view is null-checked because a field stays null if onCreate stopped before assigning
     * it, for example when the card extra is missing and reading it throws. Setting each
     * background to null drops that view's reference to its loaded drawable before the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        if (titleLayout != null) {
            titleLayout.setBackgroundDrawable(null);
        }
        if (cardNameLayout != null) {
            cardNameLayout.setBackgroundDrawable(null);
        }
        if (cardTypeLayout != null) {
            cardTypeLayout.setBackgroundDrawable(null);
        }
        if (cardNumberLayout != null) {
            cardNumberLayout.setBackgroundDrawable(null);
        }
        if (bottomImage != null) {
            bottomImage.setBackgroundDrawable(null);
        }
        if (tipsTitleLayout != null) {
            tipsTitleLayout.setBackgroundDrawable(null);
        }
        if (tipsLayout != null) {
            tipsLayout.setBackgroundDrawable(null);
        }
        if (tipsBottomLayout != null) {
            tipsBottomLayout.setBackgroundDrawable(null);
        }
        super.onDestroy();
    }

    /**
     * Static accessor that returns the given activity's card. It throws NullPointerException for a
     * null activity and returns null if onCreate has not yet set the card.
     */
    public static BankCard getCard(BankCardInfoActivity activity) {
        return activity.card;
    }

}
