/*
 * Builds a screen that collects an account name, mobile number, SMS code and a four-character
 * answer shown beside an image, checks them locally and submits them as a security-question
 * request; a successful request opens the next password-reset screen carrying account, code and
 * token. Helper listeners, tasks and handlers get this activity and call back through its public
 * and static methods, such as requestVerificationCode, tickCountdown, resetAnswerView and
 * navigateToRetPassword. A Timer, canSend and countdownSeconds together form a 60-second throttle
 * on SMS requests, and the remaining seconds are shown on the code field's button. The image
 * session is started at the end of onCreate, once every view exists.
 */
package com.unionpay.upomp.yidatec.usermanage.getsecuritquestion;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.Gravity;
import android.view.Window;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.yidatec.SecurityQuestionRequest;
import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.CodeSendListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ImageClickListener;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.CaptchaImageHandler;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ResetPasswordData;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.RetPasswordNavigator;
import com.unionpay.upomp.yidatec.SecurityQuestionCancelListener;
import com.unionpay.upomp.yidatec.SecurityQuestionTimerTask;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.ShowMessageRunnable;
import com.unionpay.upomp.yidatec.SecurityQuestionTask;
import com.unionpay.upomp.yidatec.UiHandler;
import com.unionpay.upomp.yidatec.ViewClickListener;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

//问题验证页面
public class GetSecuritQuestionActivity extends UserActivity implements View.OnClickListener, SmsCodeListener,
        RetPasswordNavigator, ViewClickListener {
    private InputField accountField;
    private InputField phoneField;
    private InputField codeField;
    private InputField answerField;
    private Handler messageHandler;
    private String pendingMessage;
    private Button submitButton;
    /**
     * Gate for SMS requests: true when a code may be requested, false while a countdown runs; it
     * is set back to true when the countdown reaches zero, when the mobile check fails, or when
     * sending throws.
     */
    private boolean canSend;
    /**
     * Created lazily by requestVerificationCode; tickCountdown and onDestroy cancel it and set it
     * to null.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before another code may be requested; requestVerificationCode resets it to 60
     * and tickCountdown lowers it by one per call.
     */
    private int countdownSeconds;
    public Handler uiHandler = new UiHandler(this);

    /**
     * Runs before onCreate, so no views exist yet; only the flags, the counter and the image
     * handler are prepared here.
     */
    public GetSecuritQuestionActivity() {
        codeField = null;
        accountField = null;
        phoneField = null;
        answerField = null;
        canSend = true;
        messageHandler = new CaptchaImageHandler(this);
        countdownSeconds = 60;
    }

    /**
     * Builds the whole view tree in code, with no layout resource: a title bar, the inherited
     * rootLayout, then a scroll view holding the four fields and a centred Next button.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final GetSecuritQuestionActivity self = this;
        LinearLayout layout = new LinearLayout(self);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Constants.BACKGROUND_COLOR);
        layout.addView(NavButtonFactory.createTitleBar(self, Constants.RET_PASSWORD_TITLE));
        layout.addView(self.rootLayout);
        ScrollView scrollview = new ScrollView(self);
        android.widget.LinearLayout.LayoutParams scrollParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.bottomMargin = Constants.BOTTOM_MARGIN;
        scrollview.setLayoutParams(scrollParams);
        scrollview.setVerticalFadingEdgeEnabled(false);
        LinearLayout mainLayout = new LinearLayout(self);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 115 dp converted to pixels, shared by the code and answer edit boxes so both leave the
        // same room for their button or image.
        int imageAreaWidth = ResourceLoader.dpToPx(115F);
        accountField = new InputField(self);
        accountField.setType("1");
        accountField.setLabel(Constants.ACCOUNT_LABELS[0]);
        accountField.setHint(Constants.HINT_ACCOUNT);
        accountField.editWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // Input caps are 20 characters for the account, 11 for the mobile, 6 for the code and 4
        // for the answer.
        accountField.setMaxLength(20);
        phoneField = new InputField(self);
        phoneField.setType("1");
        phoneField.setLabel(Constants.ACCOUNT_LABELS[1]);
        phoneField.setHint(Constants.HINTS[1]);
        phoneField.editWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        phoneField.setMaxLength(11);
        codeField = new InputField(self);
        codeField.setType("2");
        codeField.setLabel(Constants.SMS_LABELS[3]);
        codeField.setHint(Constants.HINT_CODE);
        // This is the idle label; tickCountdown puts it back when the countdown reaches zero, and
        // in between the button shows the seconds left.
        codeField.setButtonText(Constants.MAX_CODE_LENGTH);
        codeField.alignRight = true;
        codeField.editWidth = imageAreaWidth;
        codeField.buttonWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        codeField.setLabelTypeface(Typeface.DEFAULT_BOLD);
        codeField.setButtonPadding(0, 0, 0, 0);
        codeField.setMaxLength(6);
        // The listener gets this activity; the throttle itself lives in the static
        // requestVerificationCode.
        codeField.buttonListener = new CodeSendListener(self);
        answerField = new InputField(self);
        answerField.setType("4");
        answerField.setLabel(Constants.LABELS[3]);
        answerField.editWidth = imageAreaWidth;
        answerField.setMaxLength(4);
        // The answer is the last field before the button.
        answerField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        answerField.imageListener = new ImageClickListener(self);
        LinearLayout buttonContainer = new LinearLayout(self);
        buttonContainer.setGravity(Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = Constants.TOP_MARGIN;
        buttonContainer.setLayoutParams(buttonParams);
        Drawable normalBg = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable clickedBg = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        submitButton = new UpompButton(self, clickedBg, normalBg, normalBg);
        submitButton.setText(Constants.BUTTON_TEXT_NEXT);
        // onClick tells this button apart by this id, so the two must match.
        submitButton.setId(R.id.btnNext);
        submitButton.setOnClickListener(self);
        submitButton.setTextSize(18F);
        submitButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
        android.widget.LinearLayout.LayoutParams submitParams = new android.widget.LinearLayout.LayoutParams(
                Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        submitButton.setLayoutParams(submitParams);
        mainLayout.addView(accountField.build());
        mainLayout.addView(phoneField.build());
        mainLayout.addView(codeField.build());
        mainLayout.addView(answerField.build());
        buttonContainer.addView(submitButton);
        mainLayout.addView(buttonContainer);
        scrollview.addView(mainLayout);
        layout.addView(scrollview);
        self.setContentView(layout);
        // Added after setContentView, so overlayView sits over the whole layout.
        self.addContentView(self.overlayView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Started only after answerField is built, since resetting the image view later works on
        // that field.
        startSession();
    }

    /**
     * Marks tab 3 as selected before the base class's onStart runs.
     */
    protected void onStart() {
        selectedTab = 3;
        selectTab(selectedTab);
        super.onStart();
    }

    /**
     * Drops button and field backgrounds, then cancels the countdown so timer ticks stop once the
     * screen is gone.
     */
    protected void onDestroy() {
        if (submitButton != null) {
            submitButton.setBackgroundDrawable(null);
        }
        if (submitButton != null) {
            submitButton.setBackgroundDrawable(null);
        }
        if (accountField != null) {
            accountField.clearBackgrounds();
        }
        if (codeField != null) {
            codeField.clearBackgrounds();
        }
        if (answerField != null) {
            answerField.clearBackgrounds();
        }
        if (phoneField != null) {
            phoneField.clearBackgrounds();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Each ResourceLoader check returns an empty string (r) when its value passes, and otherwise a
     * message to show.
     */
    public void onClick(View v) {
        String r = "";
        switch (v.getId()){
            default:
            {
                break;
            }
            case R.id.btnNext:{
               
                String accountNumber = accountField.getText().toString();
                String phoneNumber =phoneField.getText().toString();
                String codeNumber = codeField.getText().toString();
                String questionNumber = answerField.getText().toString();
                
                // Checks run in the order account, mobile, code, answer; the first failure shows
                // its message and returns, so an invalid account is reported even if every other
                // field is wrong too.
                String checkResult = ResourceLoader.checkUsername(accountNumber);

                if (!checkResult.equals(r)) {
                    showError(checkResult, Constants.TITLE);
                    return;
                }
                checkResult = ResourceLoader.checkMobile(phoneNumber);
                if (!checkResult.equals(r)) {
                    showError(checkResult, Constants.TITLE);
                    return;
                }

                checkResult = ResourceLoader.checkPinNumber(codeNumber);
                if (!checkResult.equals(r)) {
                    showError(checkResult, Constants.TITLE);
                    return; 
                }
                checkResult = ResourceLoader.checkAlphanumeric(questionNumber);
                if (!checkResult.equals(r)) {
                    showError(checkResult, Constants.TITLE);
                    return;
                }
                try {

                    // The fields are read again here, after every check has passed; reserved is
                    // sent as an empty string.
                    ResetPasswordData data = new ResetPasswordData();
                    data.account = accountField.getText().toString();
                    data.mobile = phoneField.getText().toString();
                    data.code = codeField.getText().toString();
                    data.answer = answerField.getText().toString();
                    data.reserved = "";
                    final SecurityQuestionTask task = new SecurityQuestionTask(
                            GetSecuritQuestionActivity.this, data);
                    // The loading dialog is shown before sending, and its cancel listener is bound
                    // to this task so cancelling reaches the same request.
                    startRequest(
                            Constants.LOADING_TEXT,
                            true,
                            new SecurityQuestionCancelListener(
                                    GetSecuritQuestionActivity.this, task));
                    // build the request lazily, then send it
                    if (task.request == null) {
                        task.request = new SecurityQuestionRequest(task, task.data);
                    }
                    // pendingRequest and request point to the same object before it is sent.
                    task.pendingRequest = task.request;
                    task.sendRequest(task.request);
                } catch (Exception exception)
                 {
                    exception.printStackTrace();
                }
                break;
            }
        }
    }

    private void startSession() {
        (new CaptchaTask(this)).startSession(); 
    }
    

    public static InputField getAnswerField(GetSecuritQuestionActivity activity) {
        return activity.answerField;
    }

    /**
     * The result of the async call is delivered to messageHandler, the image handler built in the
     * constructor for this activity.
     */
    protected final void onMessage(String url) {
        CardViewHolder.sendAsync(url, messageHandler, 0, 0, false);
    }

    /**
     * Lowers the counter by one per call; at zero it re-enables sending, restores the idle label
     * and stops the timer. Starting from 60, the button shows 59, 58 … 1 across 59 calls, and the
     * 60th call ends the countdown.
     */
    public final void tickCountdown() {
        countdownSeconds = countdownSeconds - 1;
        if (countdownSeconds == 0) {
            canSend = true;
            codeField.setButtonText(Constants.MAX_CODE_LENGTH);
            countdownTimer.cancel();
            countdownTimer = null;
        } else {
            codeField.setButtonText((new StringBuilder()).append(countdownSeconds).toString());
        }
    }

    /**
     * Static entry point that takes the activity. While canSend is false it only shows a toast
     * with the seconds left. Otherwise it clears canSend first, so a second tap arriving before
     * the check finishes is turned away.
     */
    public static void requestVerificationCode(GetSecuritQuestionActivity self) {
        try {
            if (self.canSend) {
                self.canSend = false;
                String accountNumber = self.phoneField.getText().toString().trim();
                String result = ResourceLoader.checkMobile(accountNumber);
                // A message longer than one character means the mobile number failed the check; an
                // empty result passes and a code is sent.
                if (result.length() > 1) {
                    self.canSend = true;
                    self.showError(result, Constants.TITLE);
                } else {
                    // The old code is cleared before a new one is requested, and the task is given
                    // the trimmed number and "6".
                    getCodeField(self).setText("");
                    (new SmsCodeTask(self, accountNumber, "6")).execute();
                    self.canSend = false;
                    self.codeField.setButtonText((new StringBuilder()).append(self.countdownSeconds).toString());
                    // Cancelling a java.util.Timer makes later schedule calls throw; because
                    // tickCountdown and onDestroy set the field to null after cancelling, a
                    // cancelled timer is never reused here.
                    if (self.countdownTimer == null) {
                        self.countdownTimer = new Timer();
                    }
                    self.countdownSeconds = 60;
                    // A zero delay makes the first tick fire at once, and the 1000 ms period makes
                    // each tick one second.
                    self.countdownTimer.schedule(new SecurityQuestionTimerTask(self), 0L, 1000L);
                }
            } else {
                ResourceLoader.showToast((new StringBuilder())
                        .append(Constants.WAIT_MESSAGE_PREFIX)
                        .append(self.countdownSeconds)
                        .append(Constants.WAIT_MESSAGE_SUFFIX).toString());
            }
        } catch (Exception exception) {
            // Restores the gate so the user can try again after a failure.
            self.canSend = true;
            exception.printStackTrace();
        }
    }

    public static void resetAnswerView(GetSecuritQuestionActivity self) {
        // Clears the answer, hides the image and shows its container, then starts a new
        // session.
        self.answerField.setText("");
        // The same field is reached through the static accessor that helper classes use.
        getAnswerField(self).setImageVisibility(View.GONE);
        getAnswerField(self).setImageContainerVisibility(View.VISIBLE);
        if (null == null) {
            self.startSession();
        } else {
            CardViewHolder.sendAsync(self.pendingMessage, self.messageHandler, 0, 0, false);
        }
    }

    /**
     * Exposes the static handler that showMessage posts to.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Public static accessor so helper classes in other packages can reach the private code field.
     */
    public static InputField getCodeField(GetSecuritQuestionActivity activity) {
        return activity.codeField;
    }

    /**
     * Copies account, code and token from the completed request into extras under
     * SecurityQuestionRequest's keys, starts the next reset screen, then closes any open dialog,
     * such as the loading one.
     */
    public final void navigateToRetPassword(SecurityQuestionRequest xmlRequest) {
        Intent nextActivity = new Intent(this, RetPassword2Activity.class);
        nextActivity.putExtra(SecurityQuestionRequest.EXTRA_ACCOUNT, xmlRequest.accountId);
        nextActivity.putExtra(SecurityQuestionRequest.EXTRA_CODE, xmlRequest.code);
        nextActivity.putExtra(SecurityQuestionRequest.EXTRA_TOKEN, xmlRequest.token);
        startActivity(nextActivity);
        dismissAllDialogs();
    }

    /**
     * The SMS code response only closes dialogs; the countdown keeps running on its own.
     */
    public final void onResponse(SmsCodeRequest orderRequest) {
        dismissAllDialogs();
    }

    /**
     * After the base class shows the message, a runnable carrying the result code is posted to the
     * handler, so any follow-up runs through the handler's queue.
     */
    public final void showMessage(String message, String resultCode) {
        super.showMessage(message, resultCode);
        handler.post(new ShowMessageRunnable(this, resultCode));
    }
}
