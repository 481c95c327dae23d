/*
 * Runs the credit-card payment form: it shows the bound card (bank, card type, last four digits),
 * the masked phone number and the security info from PayGlobals. It then collects an SMS code, an
 * expiry month and year chosen from context menus, a CVN2 typed through a secure input and, when
 * PayGlobals.webCodeRequired is set, an image code. onCreate must register this activity in
 * PayGlobals before initViews, because the click paths reach views and resources through
 * PayGlobals.currentActivity and currentContext. On Next, onClick checks the inputs in a fixed
 * order, writes them into PayGlobals and only then runs the single CreditPayTask. The static
 * accessors at the end give code outside the class, holding an instance, access to its private
 * views and the help-dialog flag.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.CreditPayTask;
import com.unionpay.upomp.bypay.other.CreditSmsCodeTask;
import com.unionpay.upomp.bypay.other.InputFocusListener;
import com.unionpay.upomp.bypay.other.MonthContextMenuListener;
import com.unionpay.upomp.bypay.other.MonthMenuItemListener;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.YearContextMenuListener;
import com.unionpay.upomp.bypay.other.YearMenuItemListener;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserCreditActivity extends Activity implements OnClickListener {
    /**
     * One task instance, built with this activity at field initialisation, serves every Next
     * press; the return button deactivates this same instance before leaving.
     */
    private CreditPayTask payTask = new CreditPayTask(this);
    private RelativeLayout mobileCodeLayout; // 验证码布局
    private EditText mobileCodeInput; // 验证码输入
    /**
     * The image-code views are static so getWebCodeProgress and getWebCodeImage work without an
     * instance; they hold the views assigned by the most recent initViews and are null before any.
     */
    private static ProgressBar webCodeProgress;// 验证码图形进度条
    private static ImageView webCodeImage; // 验证码图形
    private EditText webCodeInput; // 验证码输入
    private Button mobileCodeButton; // 验证码
    private RelativeLayout webCodeLayout; // 验证码布局
    private Button returnButton; // 返回
    private ImageButton cvn2ImageButton; // 获取CVN2帮助按钮
    private ImageButton cvn2AltImageButton; // 获取CVN2帮助按钮
    private Button monthButton; // 有效期---月服按钮
    private Button yearButton; // 有效期---年服按钮
    private Button cvn2Button; // CVN2按钮
    private Button nextButton; // 下一步按钮
    private RelativeLayout validityLayout; // 有效期布局
    private RelativeLayout cvn2Layout; // CVN2布局
    private TextView cardInfoText; // 卡号后4位显示
    private TextView phoneText; // 手机号显示
    private TextView safetyText; // 安全因子显示
    private RelativeLayout mainDialog;
    /**
     * True while a CVN2 help view is shown; while it is true, the return button and the back key
     * close the help instead of leaving the screen.
     */
    private boolean dialogShowing = false;
    /**
     * The menu and focus listeners are built with this activity at field initialisation, so they
     * exist before initViews attaches them to the buttons.
     */
    OnCreateContextMenuListener monthContextMenu = new MonthContextMenuListener(this);
    public final OnMenuItemClickListener monthMenuItemListener = new MonthMenuItemListener(this);
    OnCreateContextMenuListener yearContextMenu = new YearContextMenuListener(this);
    public final OnMenuItemClickListener yearMenuItemListener = new YearMenuItemListener(this);
    private OnFocusChangeListener focusListener = new InputFocusListener(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getResourceId(Utils.resourceBase, "layout", "upomp_bypay_user_credit"));

        // Must run before initViews and any click, since onClick looks up views and resources
        // through PayGlobals.currentActivity and currentContext.
        PayGlobals.currentContext = this;
        PayGlobals.currentActivity = this;
        PayGlobals.activity = this;

        // 初始化控件
        initViews();
    }

    private void initViews() {
        // 返回
        returnButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_return_credit"));
        returnButton.setOnClickListener(this);
        // 获取CVN2帮助按钮
        cvn2ImageButton = (ImageButton)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "ib_image_cvn2"));
        cvn2ImageButton.setOnClickListener(this);
        cvn2ImageButton.setFocusable(true);
        cvn2ImageButton.setFocusableInTouchMode(true);
        cvn2ImageButton.setOnFocusChangeListener(focusListener);
        // 获取CVN2帮助按钮
        cvn2AltImageButton = (ImageButton)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "ib_image_cvn21"));
        cvn2AltImageButton.setOnClickListener(this);
        cvn2AltImageButton.setFocusable(true);
        cvn2AltImageButton.setFocusableInTouchMode(true);
        cvn2AltImageButton.setOnFocusChangeListener(focusListener);
        // 用于添加或删除(dialog)
        mainDialog = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "main_dialog_credit"));

        // 卡号后4位
        cardInfoText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_card_info_content_credit"));
        // substring(length - 4, length) keeps the last four characters, so a card number ending in
        // 7890 is shown as bank-type-7890; a card number shorter than four characters throws
        // StringIndexOutOfBoundsException here.
        cardInfoText.setText(PayGlobals.bankName
            + "-"
            + PayGlobals.cardTypeName
            + "-"
            + PayGlobals.cardNumber.substring(PayGlobals.cardNumber.length() - 4, PayGlobals.cardNumber.length()));
        // 手机号显示
        phoneText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_telnum_content_credit"));
        phoneText.setText(Utils.maskText(PayGlobals.mobileNumber, 3, 3));
        // 安全因子显示
        safetyText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_safety_content_credit"));
        safetyText.setText(PayGlobals.securityInfo);
        // 验证码布局
        mobileCodeLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "rl_mobilevalidcode_credit"));
        // SMS验证码
        mobileCodeInput = (EditText)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "et_mobilevalidcode_content_credit"));
        mobileCodeInput.setFocusable(true);
        mobileCodeInput.setFocusableInTouchMode(true);
        mobileCodeInput.setOnFocusChangeListener(focusListener);
        // 获取验证码
        mobileCodeButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "btn_mobilevalidcode_content_credit"));
        mobileCodeButton.setOnClickListener(this);

        // Attaches the shared PayGlobals.smsCountdown to this screen's button when the screen is
        // built; onClick binds it again each time a new countdown starts.
        PayGlobals.smsCountdown.bindButton(mobileCodeButton);

        // 有效期
        // ---月服按钮
        monthButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_mm_credit"));
        monthButton.setOnFocusChangeListener(focusListener);
        monthButton.setOnClickListener(this);
        monthButton.setOnCreateContextMenuListener(monthContextMenu);
        // 有效期
        // ---年服按钮
        yearButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_yy_credit"));
        yearButton.setOnFocusChangeListener(focusListener);
        yearButton.setOnClickListener(this);
        yearButton.setOnCreateContextMenuListener(yearContextMenu);
        // CVN2按钮
        cvn2Button = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_cvn2_content_credit"));
        cvn2Button.setOnClickListener(this);
        cvn2Button.setFocusable(true);
        cvn2Button.setFocusableInTouchMode(true);
        cvn2Button.setOnFocusChangeListener(focusListener);

        // 下一步
        nextButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_next_credit"));
        nextButton.setOnClickListener(this);

        // 验证码
        webCodeInput = (EditText)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "et_user_webvalidcode_content_credit"));
        webCodeInput.setFocusable(true);
        webCodeInput.setFocusableInTouchMode(true);
        webCodeInput.setOnFocusChangeListener(focusListener);
        webCodeImage = (ImageView)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "iv_user_webvalidcode_content_credit"));
        webCodeImage.setFocusable(true);
        webCodeImage.setFocusableInTouchMode(true);
        webCodeImage.setOnFocusChangeListener(focusListener);
        webCodeImage.setOnClickListener(this);
        webCodeProgress = (ProgressBar)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "p_user_webvalidcode_content_credit"));
        // The image is hidden and the progress bar shown until Utils.loadWebCodeImage finishes;
        // tapping the image later repeats this same three-step sequence to refresh the code.
        webCodeImage.setVisibility(View.GONE);
        webCodeProgress.setVisibility(View.VISIBLE);
        Utils.loadWebCodeImage(webCodeImage, webCodeProgress);
        // 有效期布局
        validityLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "rl_validity_credit"));
        validityLayout.setFocusable(true);
        validityLayout.setFocusableInTouchMode(true);
        validityLayout.setOnFocusChangeListener(focusListener);
        // CVN2布局
        cvn2Layout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "rl_cvn2_credit"));
        // 验证码布局
        webCodeLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "rl_user_webvalidcode_credit"));
        // The same flag decides in onClick whether the image code is checked and stored, so the
        // row is visible exactly when it is validated.
        if (PayGlobals.webCodeRequired) {
            webCodeLayout.setVisibility(View.VISIBLE);
        } else {
            webCodeLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        if (view == monthButton) {
            // Highlights the validity row (row 0 in updateInputBackground) and then opens the
            // context menu that monthContextMenu fills; the year button does the same with
            // yearContextMenu.
            updateInputBackground(0);
            view.showContextMenu();
        } else if (view == yearButton) {
            updateInputBackground(0);
            view.showContextMenu();
        } else if (view == cvn2Button) {
            // Opens the secure input anchored to the CVN2 button, found through
            // PayGlobals.currentActivity, which is this activity after onCreate; the entered value
            // is read back from cvn2Button's text when Next is pressed.
            Utils.showSecureInput(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(Utils.getResourceId(Utils.resourceBase, "id",
                "btn_cvn2_content_credit")),
                Utils.getResourceId(Utils.resourceBase, "id", "btn_cvn2_content_credit"), 3, true, null, null,
                getResources().getString(Utils.getResourceId(Utils.resourceBase, "string", "upomp_bypay_utils_cvn2_hint")));
        } else if (view == nextButton) {
            // The checks run in order: SMS code, expiry selected, CVN2, then the image code if
            // required. Each failing check returns without starting payTask. The SMS code is
            // written to PayGlobals before it is checked, so the global keeps the typed value even
            // when the check rejects it.
            PayGlobals.mobileValidCode = mobileCodeInput.getText().toString();
            if (!Utils.checkMobileValidCode(PayGlobals.mobileValidCode)) {
                return;
            }
            String month = monthButton.getText().toString();
            String year = yearButton.getText().toString();
            // Empty text on either button means no selection has been made. Each such press adds a
            // new dialog view to mainDialog before showing the message.
            if (month == null || month.equals("") || year == null || year.equals("")) {
                mainDialog.addView(Utils.createDialogView(this));
                Utils.setDialogMessage(0, PayGlobals.currentActivity.getResources().getString(
                    Utils.getResourceId(Utils.resourceBase, "string", "upomp_bypay_selectdate")));
                Utils.showDialog();
                return;
            }
            // The expiry comes from the PayGlobals selection, not from the button text: the month
            // value at selectedMonthIndex plus selectedYear without its first two characters, so a
            // month value MM and a four-digit year YYYY give MMYY.
            PayGlobals.cardValidity = PayGlobals.monthValues[PayGlobals.selectedMonthIndex] + PayGlobals.selectedYear.substring(2);
            PayGlobals.cvn2 = cvn2Button.getText().toString();
            if (!Utils.checkCvn2(PayGlobals.cvn2)) {
                return;
            }
            // webValidCode is written only after its check passes; when no image code is required,
            // PayGlobals.webValidCode is left unchanged.
            if (PayGlobals.webCodeRequired) {
                if (!Utils.checkWebValidCode(webCodeInput.getText().toString())) {
                    return;
                }

                PayGlobals.webValidCode = webCodeInput.getText().toString();
            }

            payTask.execute();
        } else if (view == returnButton) {
            // While the help is shown, the first press only closes it; otherwise the pay task is
            // marked inactive and this screen is replaced by PayMainActivity.
            if (dialogShowing) {
                dialogShowing = false;
                Utils.hideCvn2Help();
            } else {
                CreditPayTask.setActive(payTask, false);
                // 回主界面
                Intent intent = new Intent(PayGlobals.currentContext, PayMainActivity.class);
                PayGlobals.currentActivity.startActivity(intent);
                PayGlobals.currentActivity.finish();
            }
        } else if (view == webCodeImage) {
            // Tapping the image reloads the code, showing the progress bar while it loads.
            webCodeImage.setVisibility(View.GONE);
            webCodeProgress.setVisibility(View.VISIBLE);
            Utils.loadWebCodeImage(webCodeImage, webCodeProgress);
        } else if (view == mobileCodeButton) {
            // smsSendable is cleared at once, before the phone number check, so further taps go to
            // the else branch, which shows a toast containing the remaining
            // PayGlobals.smsCountdownSeconds. The text "60" is shown on the button before the
            // countdown starts, and the countdown is bound to the button again before the SMS task
            // runs.
            if (PayGlobals.smsSendable) {
                PayGlobals.smsSendable = false;
                if (Utils.checkMobileNumber(PayGlobals.mobileNumber)) {
                    mobileCodeButton.setText("60");
                    Utils.startSmsCountdown();
                    PayGlobals.smsCountdown.bindButton(mobileCodeButton);
                    new CreditSmsCodeTask(this).execute();
                }
                // Whether or not the number check passed, the old code is cleared, the input takes
                // focus and the soft keyboard is forced open.
                mobileCodeInput.setText("");
                mobileCodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mobileCodeInput, InputMethodManager.SHOW_FORCED);
            } else {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mobileCodeInput, InputMethodManager.SHOW_FORCED);
                Utils.showToast(getResources().getString(Utils.getResourceId(Utils.resourceBase, "string", "upomp_bypay_please"))
                    + PayGlobals.smsCountdownSeconds
                    + getResources().getString(Utils.getResourceId(Utils.resourceBase, "string", "upomp_bypay_sendMac")));
            }
        } else if (view == cvn2ImageButton) {
            // Both CVN2 help buttons act the same way: they add a new help view to mainDialog,
            // show it and set dialogShowing so the back key and return button close it first.
            dialogShowing = true;
            mainDialog.addView(Utils.createCvn2HelpView(this));
            Utils.showCvn2Help();
        } else if (view == cvn2AltImageButton) {
            dialogShowing = true;
            mainDialog.addView(Utils.createCvn2HelpView(this));
            Utils.showCvn2Help();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0), so holding the key does not close
        // the help and then leave in one press. super.onKeyDown is never called, and every key
        // returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (dialogShowing) {
                dialogShowing = false;
                Utils.hideCvn2Help();
            } else {
                Utils.handleBackKey();
            }

            return false;
        }

        return false;
    }

    // 输入获得焦点时,颜色变化
    private void updateInputBackground(int row) {
        if (row == 3) {// 手机验证码输入框
            mobileCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable",
                "upomp_bypay_input_bg_on"));
        } else {
            mobileCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }

        if (row == 0) {// 有效期
            validityLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            validityLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }

        if (row == 1) {// cvn2
            cvn2Layout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            cvn2Layout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }

        if (row == 2) {// 验证码
            webCodeLayout
                .setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            webCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }
    }

    /**
     * These static accessors take an instance because the fields belong to it; they let code
     * outside the class reach this screen's private views and state.
     */
    public static Button getMonthButton(PayUserCreditActivity activity) {
        return activity.monthButton;
    }

    public static Button getYearButton(PayUserCreditActivity activity) {
        return activity.yearButton;
    }

    public static void setInputBackground(PayUserCreditActivity activity, int row) {
        activity.updateInputBackground(row);
    }

    public static RelativeLayout getValidityLayout(PayUserCreditActivity activity) {
        return activity.validityLayout;
    }

    public static Button getCvn2Button(PayUserCreditActivity activity) {
        return activity.cvn2Button;
    }

    public static EditText getWebCodeInput(PayUserCreditActivity activity) {
        return activity.webCodeInput;
    }

    /**
     * No instance is needed here because the field is static; it returns the view from the latest
     * initViews.
     */
    public static ImageView getWebCodeImage() {
        return webCodeImage;
    }

    public static ProgressBar getWebCodeProgress() {
        return webCodeProgress;
    }

    public static EditText getMobileCodeInput(PayUserCreditActivity activity) {
        return activity.mobileCodeInput;
    }

    public static Button getMobileCodeButton(PayUserCreditActivity activity) {
        return activity.mobileCodeButton;
    }

    public static ImageButton getCvn2ImageButton(PayUserCreditActivity activity) {
        return activity.cvn2ImageButton;
    }

    /**
     * Lets outside code keep dialogShowing in step with whether the CVN2 help is displayed, which
     * decides what the return button and back key do.
     */
    public static void setDialogShowing(PayUserCreditActivity activity, boolean showing) {
        activity.dialogShowing = showing;
    }

    public static RelativeLayout getMainDialog(PayUserCreditActivity activity) {
        return activity.mainDialog;
    }

    public static ImageButton getCvn2AltImageButton(PayUserCreditActivity activity) {
        return activity.cvn2AltImageButton;
    }

    public static RelativeLayout getWebCodeLayout(PayUserCreditActivity activity) {
        return activity.webCodeLayout;
    }

    public static TextView getSafetyText(PayUserCreditActivity activity) {
        return activity.safetyText;
    }
}
