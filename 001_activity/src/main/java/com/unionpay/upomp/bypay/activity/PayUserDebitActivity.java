/*
 * Runs the debit-card payment form: it shows the card summary, the masked phone number and the
 * security info from PayGlobals, and collects a PIN through a secure input, an SMS code and, when
 * PayGlobals.webCodeRequired is set, an image code. onCreate registers this activity in PayGlobals
 * before initViews, because the click paths use PayGlobals.currentActivity. On Next, onClick
 * checks the SMS code, the PIN and then the image code, and runs DebitPayTask only when all of
 * them pass. Static accessors expose the private views to code outside the class, and the SMS
 * countdown uses the shared PayGlobals state in the same way as the credit form.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.DebitFocusListener;
import com.unionpay.upomp.bypay.other.DebitPayTask;
import com.unionpay.upomp.bypay.other.DebitSmsCodeTask;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.Utils;

public class PayUserDebitActivity extends Activity implements OnClickListener {
    /**
     * Static so the no-argument getters can return them; each initViews overwrites them with the
     * views of the newest instance.
     */
    private static ProgressBar webCodeProgress;// 验证码图形进度条
    private static ImageView webCodeImage; // 验证码图形
    private EditText webCodeInput; // 验证码输入
    private EditText mobileCodeInput; // 验证码输入
    private Button mobileCodeButton; // 验证码
    private RelativeLayout pinLayout;
    private Button pinButton;// 密码按钮
    private RelativeLayout mobileCodeLayout; // 短信验证码布局
    private RelativeLayout webCodeLayout; // 验证码布局
    private Button nextButton; // 下一步按钮
    private Button returnButton; // 返回按钮
    private TextView cardInfoText; // 卡号后4位显示
    private TextView phoneText; // 手机号显示
    private TextView safetyText; // 安全因子显示
    private RelativeLayout mainDialog;
    /**
     * Built with this activity at field initialisation; the same instance is run by Next and
     * deactivated by the return button.
     */
    private DebitPayTask payTask = new DebitPayTask(this);
    private OnFocusChangeListener focusListener = new DebitFocusListener(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getResourceId(Utils.resourceBase, "layout", "upomp_bypay_user_debit"));

        // Must precede initViews, since onClick finds the PIN button and starts activities through
        // PayGlobals.currentActivity.
        PayGlobals.currentContext = this;
        PayGlobals.currentActivity = this;
        PayGlobals.activity = this;
        // 初始化控件
        initViews();
    }

    private void initViews() {
        // 用于dialog界面消失出来
        mainDialog = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "main_dialog_debit"));
        // The dialog view is added to mainDialog once, when the screen is built, rather than on
        // each validation failure.
        mainDialog.addView(Utils.createDialogView(this));
        // 卡号后4位
        cardInfoText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_card_info_debit"));
        // Shows bank-type-last four digits, taken as substring(length - 4, length); a card number
        // shorter than four characters throws StringIndexOutOfBoundsException.
        cardInfoText.setText(PayGlobals.bankName
            + "-"
            + PayGlobals.cardTypeName
            + "-"
            + PayGlobals.cardNumber.substring(PayGlobals.cardNumber.length() - 4, PayGlobals.cardNumber.length()));
        // 手机号显示
        phoneText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_telnum_content_debit"));
        phoneText.setText(Utils.maskText(PayGlobals.mobileNumber, 3, 3));
        // 安全因子显示
        safetyText = (TextView)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "tv_safety_content_debit"));
        safetyText.setText(PayGlobals.securityInfo);
        // 验证码布局
        mobileCodeLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "rl_mobilevalidcode_debit"));
        // SMS验证码
        mobileCodeInput = (EditText)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "et_mobilevalidcode_content_debit"));
        mobileCodeInput.setFocusable(true);
        mobileCodeInput.setFocusableInTouchMode(true);
        mobileCodeInput.setOnFocusChangeListener(focusListener);
        // 获取验证码
        mobileCodeButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_mobilevalidcode_content_debit"));
        mobileCodeButton.setOnClickListener(this);

        // Binds the shared countdown to this screen's button; it is bound again each time a new
        // countdown starts in onClick.
        PayGlobals.smsCountdown.bindButton(mobileCodeButton);

        // 密码
        pinButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_pin_content_debit"));
        pinButton.setOnClickListener(this);
        pinButton.setFocusable(true);
        pinButton.setFocusableInTouchMode(true);
        pinButton.setOnFocusChangeListener(focusListener);
        // 下一步
        nextButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_next_debit"));
        nextButton.setOnClickListener(this);
        // 返回
        returnButton = (Button)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "btn_return_debit"));
        returnButton.setOnClickListener(this);
        // 验证码
        webCodeInput = (EditText)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "et_user_webvalidcode_content_debit"));
        webCodeInput.setFocusable(true);
        webCodeInput.setFocusableInTouchMode(true);
        webCodeInput.setOnFocusChangeListener(focusListener);
        webCodeImage = (ImageView)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "iv_user_webvalidcode_content_debit"));
        webCodeImage.setFocusable(true);
        webCodeImage.setFocusableInTouchMode(true);
        webCodeImage.setOnFocusChangeListener(focusListener);
        webCodeImage.setOnClickListener(this);
        webCodeProgress = (ProgressBar)findViewById(Utils.getResourceId(Utils.resourceBase, "id",
            "p_user_webvalidcode_content_debit"));
        // The image stays hidden behind the progress bar until Utils.loadWebCodeImage finishes;
        // tapping the image repeats this sequence.
        webCodeImage.setVisibility(View.GONE);
        webCodeProgress.setVisibility(View.VISIBLE);
        Utils.loadWebCodeImage(webCodeImage, webCodeProgress);
        // pin布局
        pinLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "rl_pin_debit"));
        // 验证码布局
        webCodeLayout = (RelativeLayout)findViewById(Utils.getResourceId(Utils.resourceBase, "id", "rl_user_webvalidcode_debit"));
        // Visible exactly when onClick checks the image code, since both read
        // PayGlobals.webCodeRequired.
        if (PayGlobals.webCodeRequired) {
            webCodeLayout.setVisibility(View.VISIBLE);
        } else {
            webCodeLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        if (view == pinButton) {
            // Opens the secure PIN input anchored to the PIN button, found through
            // PayGlobals.currentActivity; Next later reads the PIN from that button's text.
            Utils.showSecureInput(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(Utils.getResourceId(Utils.resourceBase, "id",
                "btn_pin_content_debit")),
                Utils.getResourceId(Utils.resourceBase, "id", "btn_pin_content_debit"), 6, true, null, null,
                getResources().getString(Utils.getResourceId(Utils.resourceBase, "string", "upomp_bypay_utils_inputpsw_hint")));
        } else if (view == nextButton) {
            // Any failing check returns before payTask runs. The SMS code is stored in PayGlobals
            // before it is checked, while the PIN and the image code are only checked here and are
            // not written to PayGlobals.
            PayGlobals.mobileValidCode = mobileCodeInput.getText().toString();
            if (!Utils.checkMobileValidCode(PayGlobals.mobileValidCode)) {
                return;
            }
            if (!Utils.checkPin(pinButton.getText().toString())) {
                return;
            }

            if (PayGlobals.webCodeRequired) {
                if (!Utils.checkWebValidCode(webCodeInput.getText().toString())) {
                    return;
                }
            }

            payTask.execute();
        } else if (view == returnButton) {
            // There is no help dialog on this screen, so the return button always marks the task
            // inactive and replaces this screen with PayMainActivity.
            DebitPayTask.setActive(payTask, false);
            // 回主界面
            Intent intent = new Intent(PayGlobals.currentContext, PayMainActivity.class);
            PayGlobals.currentActivity.startActivity(intent);
            PayGlobals.currentActivity.finish();
        } else if (view == webCodeImage) {
            webCodeImage.setVisibility(View.GONE);
            webCodeProgress.setVisibility(View.VISIBLE);
            Utils.loadWebCodeImage(webCodeImage, webCodeProgress);
        } else if (view == mobileCodeButton) {
            // smsSendable is cleared before the phone number check, so repeat taps reach the else
            // branch, which shows a toast with the remaining seconds. The input is cleared,
            // focused and given the keyboard whether or not the check passed.
            if (PayGlobals.smsSendable) {
                PayGlobals.smsSendable = false;
                if (Utils.checkMobileNumber(PayGlobals.mobileNumber)) {
                    mobileCodeButton.setText("60");
                    Utils.startSmsCountdown();
                    PayGlobals.smsCountdown.bindButton(mobileCodeButton);
                    new DebitSmsCodeTask(this).execute();
                }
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
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event (repeat count 0) and hands it to Utils.handleBackKey;
        // super.onKeyDown is never called and every key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Utils.handleBackKey();

            return false;
        }

        return false;
    }

    /**
     * Row codes: 0 is the PIN, 1 the image code and 2 the SMS code. Only the matching row gets the
     * "on" background; any other value resets all three rows.
     */
    private void updateInputBackground(int row) {
        if (row == 0) {// pin
            pinLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            pinLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }

        if (row == 1) {// 验证码
            webCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            webCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }

        if (row == 2) {// 手机验证码
            mobileCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg_on"));
        } else {
            mobileCodeLayout.setBackgroundResource(Utils.getResourceId(Utils.resourceBase, "drawable", "upomp_bypay_input_bg"));
        }
    }

    /**
     * Takes an instance because pinButton is an instance field; it gives outside code access to
     * the button holding the entered PIN text.
     */
    public static Button getPinButton(PayUserDebitActivity activity) {
        return activity.pinButton;
    }

    public static void setInputBackground(PayUserDebitActivity activity, int row) {
        activity.updateInputBackground(row);
    }

    public static EditText getWebCodeInput(PayUserDebitActivity activity) {
        return activity.webCodeInput;
    }

    /**
     * Static getter that needs no instance; it returns the image view from the newest initViews,
     * or null if none has run.
     */
    public static ImageView getWebCodeImage() {
        return webCodeImage;
    }

    public static ProgressBar getWebCodeProgress() {
        return webCodeProgress;
    }

    public static EditText getMobileCodeInput(PayUserDebitActivity activity) {
        return activity.mobileCodeInput;
    }

    public static Button getMobileCodeButton(PayUserDebitActivity activity) {
        return activity.mobileCodeButton;
    }

    public static RelativeLayout getWebCodeLayout(PayUserDebitActivity activity) {
        return activity.webCodeLayout;
    }

    public static TextView getSafetyText(PayUserDebitActivity activity) {
        return activity.safetyText;
    }
}
