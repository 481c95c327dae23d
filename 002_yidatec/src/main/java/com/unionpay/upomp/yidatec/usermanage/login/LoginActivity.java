/*
 * Builds the login screen in code and runs the sign-in flow. onCreate stacks a title bar, the base
 * class's rootLayout, and a scrolling form. The form holds username, password and captcha fields,
 * a login button and a tips panel, and the base class's overlayView is layered on top. A login
 * click checks the username, the stored password and the captcha code before it starts a LoginTask
 * behind a cancelable progress dialog. onResult saves the user into XmlMessage and opens
 * MyInfoActivity. Captcha data goes through CaptchaTask or CardViewHolder.sendAsync to the
 * CaptchaImageHandler, and the static helpers at the end give listener classes access to private
 * fields.
 */
package com.unionpay.upomp.yidatec.usermanage.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.CaptchaListener;
import com.unionpay.upomp.yidatec.ImageClickListener;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.LoginForgetPasswordListener;
import com.unionpay.upomp.yidatec.LoginCancelListener;
import com.unionpay.upomp.yidatec.LoginKeyboardClickListener;
import com.unionpay.upomp.yidatec.LoginTarget;
import com.unionpay.upomp.yidatec.CaptchaImageHandler;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.LoginRequest;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.LoginListener;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.ShowMessageRunnable;
import com.unionpay.upomp.yidatec.LoginTask;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.HashMap;

/**
 * Login screen. The password never sits in its field: another activity returns it as a result, it
 * is kept in password, and the field only shows one space per character.
 */
public class LoginActivity extends UserActivity implements OnClickListener, CaptchaListener, LoginListener {

    /**
     * Captcha entry field; refreshPage clears its text and hides its image each time it runs.
     */
    private InputField codeField;
    private InputField phoneField;
    private InputField passwordField;

    private UpompButton loginButton;
    private ImageView tipsEndImage;
    private ImageView titleImage;
    private LinearLayout tipsLayout;

    /**
     * Holds the real password returned by another activity. An empty value means none was entered
     * and blocks login; resetState and onDestroy set it back to empty.
     */
    private String password = "";
    /**
     * Created when a login starts, cleared in onResult, and reachable from outside through
     * getLoginTask.
     */
    private LoginTask loginTask;

    /**
     * Receives the captcha data posted by CardViewHolder.sendAsync from onMessage and refreshPage;
     * it is built with this activity.
     */
    private Handler handler = new CaptchaImageHandler(this);

    private String pendingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = null;
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootParams.bottomMargin = UiConstants.CONTENT_BOTTOM_MARGIN;
        layout.setLayoutParams(rootParams);
        layout.setBackgroundColor(UiConstants.PAGE_BACKGROUND_COLOR);
        View title = NavButtonFactory.createTitleBar(this, UiConstants.LOGIN_TITLE);
        layout.addView(title);

        // The order of addView calls sets the vertical order: title bar, then the base class's
        // rootLayout, then the scrolling form.
        layout.addView(rootLayout);

        ScrollView scrollView = new ScrollView(this);
        LayoutParams scrollParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollParams.bottomMargin = UiConstants.CONTENT_BOTTOM_MARGIN;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalFadingEdgeEnabled(false);

        LinearLayout verticalLayout = new LinearLayout(this);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams formParams = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        verticalLayout.setLayoutParams(formParams);

        // Converts 130dp to pixels once so the password and captcha edit boxes share the same
        // width and line up.
        int editWidth = AppUtils.dpToPx(130f);
        phoneField = new InputField(this);
        phoneField.setType("1");
        phoneField.setLabel(UiConstants.LOGIN_FIELD_LABELS[0]);
        phoneField.setEditTextColor(UiConstants.INPUT_TEXT_COLOR);
        phoneField.setHint(UiConstants.USERNAME_HINT);
        phoneField.setEditEnabled(true);
        // Maximum input lengths are 20 for the username, 12 for the password and 4 for the captcha
        // code.
        phoneField.setMaxLength(20);

        passwordField = new InputField(this);
        passwordField.setType("2");
        passwordField.enablePasswordMode();
        passwordField.setLabel(UiConstants.LOGIN_FIELD_LABELS[1]);
        passwordField.setHint(UiConstants.PASSWORD_HINT);
        passwordField.editWidth = editWidth;
        passwordField.alignRight = true;
        passwordField.buttonWidth = LayoutParams.MATCH_PARENT;
        passwordField.setButtonText(UiConstants.PASSWORD_BUTTON_TEXT);
        passwordField.setButtonTextSize(13);
        passwordField.setMaxLength(12);
        passwordField.setButtonPadding( 0, 0, 0, 0);
        // The button and click listeners are constructed with this activity, so they act on it
        // through the static helpers at the end of the class.
        passwordField.buttonListener = new LoginForgetPasswordListener(this);
        passwordField.clickListener = new LoginKeyboardClickListener(this);

        codeField = new InputField(this);
        codeField.setType("4");
        codeField.setLabel(UiConstants.LOGIN_FIELD_LABELS[2]);
        codeField.editWidth = editWidth;
        codeField.setMaxLength(4);
        codeField.imageListener = new ImageClickListener(this);
        codeField.setDefaultKeyListener();
        // The Done action on the soft keyboard applies to the last field of the form.
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Each field is fully configured before build() produces the view added here.
        verticalLayout.addView(phoneField.build());
        verticalLayout.addView(passwordField.build());
        verticalLayout.addView(codeField.build());

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The weight of 1 lets the button row take leftover vertical space in the form.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        buttonLayoutParams.topMargin = UiConstants.BUTTON_TOP_MARGIN;
        buttonLayout.setLayoutParams(buttonLayoutParams);

        Drawable normalBg = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable pressedBg = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        loginButton = new UpompButton(this, pressedBg, normalBg, normalBg);
        // onClick switches on this id, so changing it disconnects the login handler.
        loginButton.setId(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setText(UiConstants.LOGIN_BUTTON_TEXT);
        loginButton.setTextSize(18);
        loginButton.setTextColor(UiConstants.BUTTON_TEXT_COLOR);

        LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(
                UiConstants.SMALL_BUTTON_WIDTH, UiConstants.SMALL_BUTTON_HEIGHT);
        loginButton.setLayoutParams(loginButtonParams);

        buttonLayout.addView(loginButton);

        LinearLayout tipsRootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams tipsRootParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The tips panel uses a separate left margin, with TIPS_MARGIN on the other three sides.
        tipsRootParams.setMargins(UiConstants.TIPS_LEFT_MARGIN, UiConstants.TIPS_MARGIN, UiConstants.TIPS_MARGIN, UiConstants.TIPS_MARGIN);
        tipsRootLayout.setLayoutParams(tipsRootParams);
        tipsRootLayout.setOrientation(LinearLayout.VERTICAL);

        titleImage = new ImageView(this);
        LinearLayout.LayoutParams titleImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiConstants.TIPS_TITLE_HEIGHT);
        titleImage.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
        titleImage.setLayoutParams(titleImageParams);
        tipsRootLayout.addView(titleImage);

        tipsLayout = new LinearLayout(this);
        Drawable tipsDrawable = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png");
        tipsLayout.setBackgroundDrawable(tipsDrawable);
        TextView text = new TextView(this);
        text.setTextSize(14);
        text.setTextColor(Color.rgb(102,102,102));
        LinearLayout.LayoutParams tipsTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsTextParams.setMargins(UiConstants.TIPS_TEXT_MARGIN, 0, UiConstants.TIPS_TEXT_MARGIN, 0);
        text.setLayoutParams(tipsTextParams);
        text.setText(UiConstants.LOGIN_TIPS_TEXT);

        tipsLayout.addView(text);
        tipsRootLayout.addView(tipsLayout);
        tipsEndImage = new ImageView(this);
        Drawable tipsEndDrawable = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png");
        tipsEndImage.setBackgroundDrawable(tipsEndDrawable);
        tipsRootLayout.addView(tipsEndImage);

        verticalLayout.addView(buttonLayout);
        verticalLayout.addView(tipsRootLayout);

        scrollView.addView(verticalLayout);
        layout.addView(scrollView);

        setContentView(layout);
        // overlayView from the base class is added over the content set just above, at full width
        // and wrapped height.
        addContentView(overlayView, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs only after codeField is built, because refreshPage changes that field before it
        // requests a captcha.
        refreshPage(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over: dialog 0 from the base class is shown, and returning true stops the
        // default handling from finishing the activity.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.showDialog(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-enabled for every result code, including a cancel, so the password field stays
        // tappable after the other activity returns.
        passwordField.setClickEnabled(true);
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle res = data.getExtras();
                // Read only on RESULT_OK; any other result leaves the stored password and the
                // field unchanged.
                password = res.getString(UiConstants.PASSWORD_RESULT_KEY);
                // Only spaces are shown, one per character. A 6-character password shows 6 spaces,
                // and the real value stays in password.
                passwordField.setText(AppUtils.createSpaces(password.length()));

                data = null;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        // Set before super.onStart so the base class sees the login tab as selected when it
        // starts.
        selectedTab = 1;
        super.onStart();
    }

    /**
     * Maps a target to an activity class; a target with no case leaves intent null, so nothing is
     * started.
     */
    private void launchTarget(LoginTarget target, HashMap data) {
        Intent intent = null;

        switch (target) {
        case REGISTER:
            intent = new Intent(LoginActivity.this, RegisterActivity.class);
            break;
        case FORGETPW:
            intent = new Intent(LoginActivity.this, GetSecuritQuestionActivity.class);
            break;

        case LOGIN:
            intent = new Intent(LoginActivity.this, MyInfoActivity.class);
            break;

        default:
            break;
        }

        if (null != intent) {
            startActivity(intent);

        }
    }

    private void openForgetPassword() {
        launchTarget(LoginTarget.FORGETPW, null);
    }

    /**
     * Dispatches on view id; only the login button, the forget-password label and the register
     * label do anything.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_login:

            try {
                String username = phoneField.getText().trim();
                String securityCode = codeField.getText().trim();

                // Each check returns "" when the input is valid. The first failure shows an alert
                // and breaks out of the switch, so later checks and the task never run. For
                // example, a valid username with no password stops at the empty-password alert.
                String error = "";
                // check validity of username
                error = AppUtils.checkUsername(username);
                if (!error.equals("")) {
                    showAlert(error, UiConstants.LOGIN_TITLE);
                    break;
                }

                if (password == null || password.equals("")) {
                    error = UiConstants.PASSWORD_EMPTY_MESSAGE;
                    showAlert(error, UiConstants.LOGIN_TITLE);
                    break;
                }

                error = AppUtils.checkAlphanumeric(securityCode);
                if (!error.equals("")) {
                    showAlert(error, UiConstants.LOGIN_TITLE);
                    break;
                }

                // The task receives this activity as its listener, and onResult is called with the
                // reply.
                loginTask = new LoginTask(this, username, password, securityCode);

                // The progress dialog is shown before the task starts, so its cancel listener is
                // available for the whole request.
                showProgress(UiConstants.LOGGING_IN_MESSAGE, true, new LoginCancelListener(this));

                loginTask.start();
            }

            catch (Exception e) {
                // Any exception from validation or from starting the task is shown as its string
                // form under the error title.
                showAlert(e + "", UiConstants.ERROR_TITLE);
            }

            break;

        case R.id.tv_forgetpw:
            openForgetPassword();
            break;

        case R.id.lbl_register:
            launchTarget(LoginTarget.REGISTER, null);
            break;

        // These ids are matched but deliberately do nothing.
        case R.id.lbl_box_code_text:
            break;
        case R.id.lbl_phone_text:
            break;
        case R.id.et_authCode_box:
            break;
        default:
            break;
        }
    }

    @Override
    public final void onResult(LoginRequest message) {
        // The signed-in user is stored in XmlMessage and marked signed in before MyInfoActivity starts,
        // and it stays stored even if the launch below fails.
        XmlMessage.setUserId(message.userId);
        XmlMessage.setUserName(message.userName);
        XmlMessage.setEmail(message.email);
        XmlMessage.setMobile(message.mobile);
        XmlMessage.setSignedIn(true);

        try {

            // The progress dialog is closed before the next screen opens, even though an exception
            // below is only printed.
            dismissProgress();

            Intent intent = new Intent(LoginActivity.this, MyInfoActivity.class);

            // The user fields go to MyInfoActivity as intent extras under the LoginRequest keys.
            intent.putExtra(LoginRequest.KEY_PHONE, message.userName);
            intent.putExtra(LoginRequest.KEY_ORDER_NO, message.userId);
            intent.putExtra(LoginRequest.KEY_MERCHANT_ID, message.mobile);
            intent.putExtra(LoginRequest.KEY_ACCOUNT_ID, message.email);

            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared after the launch attempt whether or not it succeeded, so getLoginTask returns
        // null once a result has been handled.
        loginTask = null;
    }

    /**
     * Resets the captcha area: the image is hidden, its container is shown and the typed code is
     * cleared, then a new CaptchaTask session fetches fresh data.
     */
    private void refreshPage(boolean newSession) {
        codeField.setImageVisibility(View.GONE);
        codeField.setImageContainerVisibility(View.VISIBLE);
        codeField.setText("");

        if ((newSession || null == null)) {
            CaptchaTask task = new CaptchaTask(this);
            task.startSession();

        } else {

            CardViewHolder.sendAsync(pendingMessage, handler, 0, 0, false);
        }

    }

    @Override
    protected final void onMessage(String string) {
        // Incoming strings are forwarded asynchronously to the captcha handler rather than handled
        // on this call.
        CardViewHolder.sendAsync(string, handler, 0, 0, false);
    }

    @Override
    public final void showMessage(String message, String op) {
        super.showMessage(message, op);
        // After the base class handles the message, ShowMessageRunnable runs on the main handler
        // with the operation code.
        mainHandler.post(new ShowMessageRunnable(this, op));
    }

    @Override
    protected final void resetState() {
        // Clearing the password before the base reset means the next login click fails the
        // empty-password check until a new password is returned.
        password = "";
        super.resetState();
    }

    @Override
    protected void onDestroy() {
        // The password is cleared, and the drawables loaded in onCreate are detached from the
        // views. The null checks cover a destroy that happens before onCreate built those views.
        password = "";
        if (loginButton != null) {
            loginButton.setBackgroundDrawable(null);
        }
        if (titleImage != null) {
            titleImage.setBackgroundDrawable(null);
        }
        if (tipsLayout != null) {
            tipsLayout.setBackgroundDrawable(null);
        }
        if (tipsEndImage != null) {
            tipsEndImage.setBackgroundDrawable(null);
        }

        if (phoneField != null) {
            // clearBackgrounds is called on each field for the same reason, releasing the images
            // each field holds.
            phoneField.clearBackgrounds();
        }
        if (passwordField != null) {
            passwordField.clearBackgrounds();
        }
        if (codeField != null) {
            codeField.clearBackgrounds();
        }
        super.onDestroy();
    }

    /**
     * The static helpers below give listener classes access to this activity's private fields and
     * methods.
     */
    public static InputField getCodeField(LoginActivity login) {
        return login.codeField;
    }

    public static void openForgetPasswordFrom(LoginActivity login) {
        login.openForgetPassword();
    }

    public static InputField getPasswordField(LoginActivity login) {
        return login.passwordField;
    }

    public static String getPassword(LoginActivity login) {
        return login.password;
    }

    /**
     * Reloads the captcha area through refreshPage(false), which clears the code field and
     * requests new captcha data.
     */
    public static void resetView(LoginActivity login, boolean what) {
        login.refreshPage(false);
    }

    public static LoginTask getLoginTask(LoginActivity login) {
        return login.loginTask;
    }

    /**
     * Returns the base class's static mainHandler, the same one showMessage posts to.
     */
    public static Handler getHandler() {
        return mainHandler;
    }
}
