/*
 * Builds and drives a user-registration form. onCreate assembles eleven input rows, an agreement
 * toggle with a protocol button, and a submit button inside a scrolling layout, then asks for a
 * captcha. Password text never comes from typing into its rows: it arrives through
 * onActivityResult, is kept in plain fields, and the rows show only filler text. A submit click
 * runs the field checks in a fixed order and, if all pass, sends a registration request whose
 * reply comes back through onRegisterResult. Helper listeners, runnables and a Timer share the
 * activity's private state through the static accessors at the end: an SMS-code send with a
 * sixty-step countdown, a user-name availability check that sets a row icon, and captcha reloads
 * delivered through imageHandler.
 */
package com.unionpay.upomp.yidatec.usermanage.register;

import android.view.inputmethod.EditorInfo;
import android.view.Gravity;
import android.text.InputType;
import android.view.Window;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.RegisterListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CaptchaListener;
import com.unionpay.upomp.yidatec.ImageClickListener;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.SmsCodeRequest;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.CheckUserNameRequest;
import com.unionpay.upomp.yidatec.RefreshRunnable;
import com.unionpay.upomp.yidatec.RegisterXmlRequest;
import com.unionpay.upomp.yidatec.RegisterTask;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.SmsCodeListener;
import com.unionpay.upomp.yidatec.UserNameCheckTask;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.UserNameCheckListener;
import com.unionpay.upomp.yidatec.TitleBarFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.RegisterToggleClickListener;
import com.unionpay.upomp.yidatec.RegisterSubmitClickListener;
import com.unionpay.upomp.yidatec.RegisterCancelListener;
import com.unionpay.upomp.yidatec.RegisterTimerTask;
import com.unionpay.upomp.yidatec.RegisterResultRunnable;
import com.unionpay.upomp.yidatec.ShowMessageRunnable;
import com.unionpay.upomp.yidatec.RegisterCheckedChangeListener;
import com.unionpay.upomp.yidatec.RegisterFocusChangeListener;
import com.unionpay.upomp.yidatec.UiHandler;
import com.unionpay.upomp.yidatec.CaptchaImageHandler;
import com.unionpay.upomp.yidatec.RegisterInputClickListener;
import com.unionpay.upomp.yidatec.RegisterSecondInputClickListener;
import com.unionpay.upomp.yidatec.CodeSendListener;
import com.unionpay.upomp.yidatec.RegisterChoiceClickListener;
import com.unionpay.upomp.yidatec.RegisterData;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;
import java.util.Timer;

public class RegisterActivity extends UserActivity implements
        View.OnClickListener, SmsCodeListener, CaptchaListener, UserNameCheckListener, RegisterListener {

    // === Layout fields ===
    private UpompButton submitButton;
    /**
     * Shows the agreement state. refreshAgreementIcon swaps its image between two drawables
     * depending on agreed.
     */
    private ImageView agreementIcon;

    /**
     * Its text is read as the user name on submit, checked with checkUsername and queried for
     * availability. Its image slot shows the icon chosen by refreshUserNameIcon.
     */
    private InputField idTypeRow;
    /**
     * After a result arrives, this row holds filler text only. The real value is kept in the
     * password field.
     */
    private InputField passwordRow;
    private InputField confirmPasswordRow;
    /**
     * Limited to 11 characters. Its text goes through checkMobile both when an SMS code is
     * requested and on submit.
     */
    private InputField phoneRow;
    /**
     * Its button text shows either the send label or the remaining countdown number.
     */
    private InputField smsCodeRow;
    private InputField realNameRow;
    private InputField emailRow;
    /**
     * A spinner row. On submit, if its text equals OTHER_CARD_TYPE, the text of cardNumberRow is
     * sent instead.
     */
    private InputField cardTypeRow;
    private InputField cardNumberRow;
    private InputField addressRow;
    /**
     * Cleared and switched to a progress indicator by loadVerifyCode. Its text is checked with
     * checkAlphanumeric and sent as inviteCode.
     */
    private InputField inviteCodeRow;

    // === State fields ===
    private boolean agreed = true;
    /**
     * Plain text taken from a RESULT_OK reply to request code 101. It stays empty until one
     * arrives, and submit rejects it while it is null or empty.
     */
    private String password = "";
    /**
     * Filled from request code 102. Submit compares it with password using equals, so both must
     * match exactly.
     */
    private String confirmPassword = "";
    private TextView protocolButton;
    /**
     * The last name sent for an availability check. It starts as null, so the first query is never
     * skipped.
     */
    private String lastQueriedName;
    private ArrayAdapter cardTypeAdapter;
    /**
     * Backing list for cardTypeAdapter, so the spinner shows these entries in this order.
     */
    private ArrayList cardTypeNames = new ArrayList<>();
    /**
     * Posted with runOnUiThread each time userNameAvailable changes, so the user-name icon is
     * redrawn on the UI thread.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);
    /**
     * Set optimistically to true when a query starts, then corrected by onQueryResult or by a
     * failed submit check.
     */
    private boolean userNameAvailable = false;
    private String imageUrl;
    /**
     * Gate for sendSmsCode. It is false from a send until the countdown reaches zero, the phone
     * check fails, or an exception is caught.
     */
    private boolean smsSendable = true;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new RegisterCheckedChangeListener(this);
    private View.OnFocusChangeListener focusChangeListener = new RegisterFocusChangeListener(this);
    /**
     * Assigned when a registration request is sent, and set back to null by onRegisterResult.
     */
    private RegisterTask registerTask;
    /**
     * Created only when null. It is cancelled and nulled when the countdown reaches zero or the
     * activity is destroyed, so the next send makes a new Timer.
     */
    private Timer countdownTimer;
    /**
     * Steps left before another SMS code may be requested. Reset to 60 on each send.
     */
    private int countdown = 60;
    public Handler uiHandler = new UiHandler(this);
    /**
     * Receives the captcha image downloads started through CardViewHolder.sendAsync.
     */
    private Handler imageHandler = new CaptchaImageHandler(this);

    // === Lifecycle ===

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Build card type list
        cardTypeNames.clear();
        // The list is rebuilt from the stored config's list items on every creation. Clearing it
        // first keeps a re-created activity from showing each card type twice.
        for (int i = 0; i < ActivityController.getResponseParser().getList().size(); i++) {
            // Each item is cast to String, so a list item of any other type would throw here and
            // stop creation.
            cardTypeNames.add((String) ActivityController.getResponseParser().getList().get(i));
        }
        // Appended after the configured types so it is always the last choice. Submit compares the
        // spinner text against this same constant.
        cardTypeNames.add(Constants.OTHER_CARD_TYPE);

        // Main layout
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainParams.bottomMargin = Constants.LAYOUT_MARGIN;
        mainLayout.setLayoutParams(mainParams);

        // Title bar
        mainLayout.addView(TitleBarFactory.createTitleBar(this, Constants.DIALOG_TITLE));
        // rootLayout, which comes from the base class, sits between the title bar and the
        // scrolling form.
        mainLayout.addView(rootLayout);

        // Scrollable content
        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.bottomMargin = Constants.LAYOUT_MARGIN;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalFadingEdgeEnabled(false);

        // Form container
        LinearLayout formLayout = new LinearLayout(this);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The background colour goes on the outer layout, so it also shows behind the title bar
        // and the form.
        mainLayout.setBackgroundColor(Constants.BACKGROUND_COLOR);

        // One 115 dp width is shared by the SMS-code and invite-code rows, so their edit boxes
        // match and leave room for the button and the image.
        int editWidth = ResourceLoader.dpToPx(115.0F);

        // Field 1: ID type
        idTypeRow = new InputField(this);
        idTypeRow.setType("3");
        idTypeRow.setLabel(Constants.ROW_LABELS[0]);
        idTypeRow.setHint(Constants.ID_TYPE_HINT);
        idTypeRow.setDefaultKeyListener();
        idTypeRow.setImageVisibility(8);
        idTypeRow.setInputType(InputType.TYPE_CLASS_TEXT);
        // User names are capped at 20 characters here. Submit still runs checkUsername for the
        // full rule.
        idTypeRow.setMaxLength(20);

        // Field 2: Password
        passwordRow = new InputField(this);
        passwordRow.setType("1");
        passwordRow.enablePasswordMode();
        passwordRow.setLabel(Constants.ROW_LABELS[1]);
        passwordRow.setHint(Constants.ROW_HINTS[1]);
        passwordRow.setMaxLength(12);
        // Taps on this row go to RegisterInputClickListener. The row's clicks are re-enabled in
        // onActivityResult, where request code 101 fills password.
        passwordRow.clickListener = new RegisterInputClickListener(this);

        // Field 3: Confirm password
        confirmPasswordRow = new InputField(this);
        confirmPasswordRow.setType("1");
        confirmPasswordRow.enablePasswordMode();
        confirmPasswordRow.setLabel(Constants.ROW_LABELS[2]);
        confirmPasswordRow.setHint(Constants.ROW_HINTS[2]);
        confirmPasswordRow.setMaxLength(12);
        // Pairs with request code 102 in onActivityResult, which fills confirmPassword.
        confirmPasswordRow.clickListener = new RegisterSecondInputClickListener(this);

        // Field 4: Phone
        phoneRow = new InputField(this);
        phoneRow.setType("1");
        phoneRow.setLabel(Constants.ROW_LABELS[3]);
        phoneRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
        phoneRow.setHint(Constants.ROW_HINTS[3]);
        phoneRow.setEditEnabled(true);
        phoneRow.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneRow.setMaxLength(11);

        // Field 5: SMS code
        smsCodeRow = new InputField(this);
        smsCodeRow.setType("2");
        smsCodeRow.setLabel(Constants.ROW_LABELS[4]);
        smsCodeRow.setHint(Constants.SMS_HINT);
        smsCodeRow.editWidth = editWidth;
        smsCodeRow.alignRight = true;
        // The edit box takes editWidth and the send button fills the rest of the row.
        smsCodeRow.buttonWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        smsCodeRow.setButtonText(Constants.SEND_CODE_TEXT);
        smsCodeRow.setMaxLength(6);
        smsCodeRow.setDefaultKeyListener();
        // Presses of the send button are handled by CodeSendListener. callSendSmsCode gives
        // listeners access to sendSmsCode.
        smsCodeRow.buttonListener = new CodeSendListener(this);

        // Field 6: Real name
        realNameRow = new InputField(this);
        realNameRow.setType("1");
        realNameRow.setLabel(Constants.ROW_LABELS[5]);
        realNameRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
        realNameRow.setHint(Constants.ROW_HINTS[5]);
        realNameRow.setEditEnabled(true);
        realNameRow.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        realNameRow.setMaxLength(50);

        // Field 7: Email
        emailRow = new InputField(this);
        emailRow.setType("1");
        emailRow.setLabel(Constants.ROW_LABELS[6]);
        emailRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
        emailRow.setHint(Constants.ROW_HINTS[6]);
        emailRow.setEditEnabled(true);
        emailRow.setMaxLength(16);

        // Card type spinner
        cardTypeAdapter = new ArrayAdapter(this, 17367050, cardTypeNames);

        // Field 8: Card type
        cardTypeRow = new InputField(this);
        cardTypeRow.setType("5");
        cardTypeRow.setLabel(Constants.ALT_LABELS[0]);
        cardTypeRow.setSpinnerHint(Constants.SPINNER_HINTS[0]);
        cardTypeRow.spinnerListener = new RegisterChoiceClickListener(this);

        // Field 9: Card number
        cardNumberRow = new InputField(this);
        cardNumberRow.setType("1");
        cardNumberRow.setLabel(Constants.CARD_NUMBER_LABEL);
        cardNumberRow.setHint(Constants.SPINNER_HINTS[1]);
        cardNumberRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
        cardNumberRow.setEditEnabled(true);
        cardNumberRow.setMaxLength(16);
        // Hidden at start. Its text is only used when OTHER_CARD_TYPE is selected.
        cardNumberRow.setVisibility(View.GONE);

        // Field 10: Address
        addressRow = new InputField(this);
        addressRow.setType("1");
        addressRow.setLabel(Constants.ALT_LABELS[1]);
        addressRow.setHint(Constants.SPINNER_HINTS[1]);
        addressRow.setEditTextColor(Constants.EDIT_TEXT_COLOR);
        addressRow.setEditEnabled(true);
        addressRow.setMaxLength(16);

        // Field 11: Invite code
        inviteCodeRow = new InputField(this);
        inviteCodeRow.setType("4");
        inviteCodeRow.setLabel(Constants.ALT_LABELS[2]);
        inviteCodeRow.editWidth = editWidth;
        inviteCodeRow.setMaxLength(4);
        // Taps on the captcha image go to ImageClickListener. reloadVerifyCode lets it fetch a new
        // image.
        inviteCodeRow.imageListener = new ImageClickListener(this);
        inviteCodeRow.setDefaultKeyListener();
        // Last row of the form, so the keyboard offers a done action instead of moving to the next
        // field.
        inviteCodeRow.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Agreement row
        RelativeLayout agreementLayout = new RelativeLayout(this);
        agreementLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        agreementLayout.setGravity(Gravity.CENTER_VERTICAL);
        agreementLayout.setPadding(
                Constants.PADDING_LEFT,
                2 * Constants.PADDING_SMALL,
                Constants.PADDING_RIGHT,
                Constants.PADDING_SMALL);

        LinearLayout agreeRow = new LinearLayout(this);
        agreeRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        agreeRow.setOrientation(LinearLayout.HORIZONTAL);

        agreementIcon = new ImageView(this);
        agreementIcon.setId(2131034203);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                ResourceLoader.dpToPx(28.0F),
                ResourceLoader.dpToPx(28.0F));
        agreementIcon.setLayoutParams(checkParams);
        // Must run after agreementIcon is assigned. Because agreed starts true, the first drawable
        // is shown.
        refreshAgreementIcon();
        agreeRow.addView(agreementIcon);

        TextView titleText = new TextView(this);
        titleText.setText(Constants.TITLE_TEXT);
        titleText.setPadding(15, 0, 0, 0);
        titleText.setSingleLine();
        titleText.setTextColor(-16777216);
        titleText.setTextSize(18.0F);
        agreeRow.addView(titleText);
        // The whole row, icon and text together, takes the toggle click, not just the icon.
        agreeRow.setOnClickListener(new RegisterToggleClickListener(this));
        agreementLayout.addView(agreeRow);

        protocolButton = new TextView(this);
        protocolButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_view_xy.png"));
        RelativeLayout.LayoutParams protocolParams = new RelativeLayout.LayoutParams(
                ResourceLoader.dpToPx(73.0F),
                ResourceLoader.dpToPx(28.0F));
        protocolParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        protocolButton.setLayoutParams(protocolParams);
        protocolButton.setOnClickListener(new RegisterSubmitClickListener(this));
        agreementLayout.addView(protocolButton);

        // Submit button
        LinearLayout buttonParent = new LinearLayout(this);
        buttonParent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        buttonParams.setMargins(0, Constants.PADDING_SMALL, 0, Constants.PADDING_SMALL);
        buttonParent.setLayoutParams(buttonParams);

        Drawable btnNormal = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
        Drawable btnPressed = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
        submitButton = new UpompButton(this, btnPressed, btnNormal, btnNormal);
        // This id is the submit case in onClick, which setOnClickListener(this) routes clicks to.
        submitButton.setId(2131034197);
        submitButton.setOnClickListener(this);
        submitButton.setText(Constants.SUBMIT_TEXT);
        submitButton.setTextSize(18.0F);
        submitButton.setTextColor(Constants.BUTTON_TEXT_COLOR);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                Constants.BUTTON_WIDTH, Constants.BUTTON_HEIGHT);
        submitButton.setLayoutParams(submitParams);
        buttonParent.addView(submitButton);

        // Assemble form
        formLayout.addView(idTypeRow.build());
        formLayout.addView(passwordRow.build());
        formLayout.addView(confirmPasswordRow.build());
        formLayout.addView(phoneRow.build());
        formLayout.addView(smsCodeRow.build());
        formLayout.addView(realNameRow.build());
        formLayout.addView(emailRow.build());
        formLayout.addView(cardTypeRow.build());
        formLayout.addView(cardNumberRow.build());
        formLayout.addView(addressRow.build());
        formLayout.addView(inviteCodeRow.build());
        formLayout.addView(agreementLayout);
        formLayout.addView(buttonParent);

        scrollView.addView(formLayout);
        mainLayout.addView(scrollView);

        setContentView(mainLayout);
        // footerView from the base class is laid over the content after the main layout is set.
        addContentView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs last because loadVerifyCode writes to inviteCodeRow, which is built above.
        loadVerifyCode(true);
    }

    /**
     * Handle password input result.
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data result intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clicks are re-enabled for every result, cancel included, so the rows accept taps again
        // even when nothing was returned.
        passwordRow.setEditClickable(true);
        confirmPasswordRow.setEditClickable(true);

        // Only RESULT_OK reads the extras. Any other result returns and leaves the stored
        // passwords unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                if (requestCode == 101) {
                    password = bundle.getString(Constants.EXTRA_KEY);
                    // The row gets createSpaces of the password length rather than the password,
                    // so its length shows without the text being placed in the row.
                    passwordRow.setText(ResourceLoader.createSpaces(password.length()));
                } else if (requestCode == 102) {
                    confirmPassword = bundle.getString(Constants.EXTRA_KEY);
                    confirmPasswordRow.setText(ResourceLoader.createSpaces(confirmPassword.length()));
                }
                break;

            default:
                return;
        }
    }

    @Override
    protected void onStart() {
        // Set before super.onStart() runs, so the base class sees the new value during its own
        // start.
        selectedTab = 2;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown so no further ticks touch rows of a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (protocolButton != null) {
            // Each null check covers destruction before onCreate assigned that view. The drawables
            // loaded in onCreate are detached from the views before the base class finishes.
            protocolButton.setBackgroundDrawable((Drawable) null);
        }
        if (submitButton != null) {
            submitButton.setBackgroundDrawable((Drawable) null);
        }
        if (agreementIcon != null) {
            agreementIcon.setImageDrawable((Drawable) null);
        }
        if (idTypeRow != null) {
            // The image background set by refreshUserNameIcon is cleared separately from the row
            // backgrounds cleared next.
            idTypeRow.setImageBackground((Drawable) null);
        }
        if (idTypeRow != null) {
            idTypeRow.clearBackgrounds();
        }
        if (passwordRow != null) {
            passwordRow.clearBackgrounds();
        }
        if (confirmPasswordRow != null) {
            confirmPasswordRow.clearBackgrounds();
        }
        if (phoneRow != null) {
            phoneRow.clearBackgrounds();
        }
        if (smsCodeRow != null) {
            smsCodeRow.clearBackgrounds();
        }
        if (realNameRow != null) {
            realNameRow.clearBackgrounds();
        }
        if (emailRow != null) {
            emailRow.clearBackgrounds();
        }
        if (cardTypeRow != null) {
            cardTypeRow.clearBackgrounds();
        }
        if (cardNumberRow != null) {
            cardNumberRow.clearBackgrounds();
        }
        if (addressRow != null) {
            addressRow.clearBackgrounds();
        }
        if (inviteCodeRow != null) {
            inviteCodeRow.clearBackgrounds();
        }
        super.onDestroy();
    }

    // === Internal methods ===

    /**
     * Refresh the agreement check icon.
     */
    private void refreshAgreementIcon() {
        // A new drawable is loaded on every call, one for each state of agreed.
        if (agreed) {
            agreementIcon.setImageDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
        } else {
            agreementIcon.setImageDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
        }
    }

    /**
     * Starts an availability check for the trimmed user name. The reply arrives later in
     * onQueryResult.
     */
    private void queryUserInfo() {
        try {
            String userName = idTypeRow.getText().trim();

            // Skips only a repeat of a name longer than one character. Sending "ab" twice skips
            // the second query, but "a" or an empty name is queried every time.
            if (userName.length() > 1 && userName.equals(lastQueriedName)) {
                return;
            }

            lastQueriedName = userName;

            // The name is marked available and the icon redrawn before any reply arrives.
            // onQueryResult then sets the final state.
            userNameAvailable = true;
            runOnUiThread(refreshRunnable);

            UserNameCheckTask queryTask = new UserNameCheckTask(this, userName);
            // The request is built from the task's own fields and recorded as currentRequest
            // before it is sent.
            queryTask.request = new CheckUserNameRequest(queryTask, queryTask.requestValue, queryTask.functionType, queryTask.endToEndKey);
            queryTask.currentRequest = queryTask.request;
            queryTask.send(queryTask.request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send the sms code.
     */
    private void sendSmsCode() {
        try {
            if (smsSendable) {
                // Closed at once, so a second tap while this call is running takes the toast
                // branch.
                smsSendable = false;
                String phone = phoneRow.getText().trim();
                String error = ResourceLoader.checkMobile(phone);
                // checkMobile returns a message, and any text longer than one character is treated
                // as an error.
                if (error.length() > 1) {
                    // Reopened so the user can correct the number and send again.
                    smsSendable = true;
                    showAlert(error, Constants.DIALOG_TITLE);
                    return;
                }

                // Clear sms code row
                smsCodeRow.setText("");

                // Send request to server
                SmsCodeTask payTask = new SmsCodeTask(this, phone, "1");
                payTask.execute();

                // Start timer
                smsSendable = false;
                smsCodeRow.setButtonText(String.valueOf(countdown));
                if (countdownTimer == null) {
                    countdownTimer = new Timer();
                }
                countdown = 60;
                // RegisterTimerTask runs at once and then every 1000 ms until the timer is
                // cancelled.
                countdownTimer.schedule(new RegisterTimerTask(this), 0L, 1000L);
            } else {
                // While the gate is closed, a tap shows the number of steps left instead of
                // sending.
                ResourceLoader.showToast(Constants.COUNTDOWN_PREFIX + countdown + Constants.COUNTDOWN_SUFFIX);
            }
        } catch (Exception e) {
            // An exception reopens the gate so sending is not blocked for good.
            smsSendable = true;
            e.printStackTrace();
        }
    }

    /**
     * Each call counts down one step and updates the button. Starting from 60, the first call
     * shows 59 and the sixtieth reaches zero, reopens the gate, restores the send label and stops
     * the timer.
     */
    public final void onCountdownTick() {
        countdown--;
        if (countdown == 0) {
            smsSendable = true;
            smsCodeRow.setButtonText(Constants.SEND_CODE_TEXT);
            countdownTimer.cancel();
            countdownTimer = null;
        } else {
            smsCodeRow.setButtonText(String.valueOf(countdown));
        }
    }

    private void openProtocolPage() {
        Intent intent = new Intent();
        intent.setClass(this, CheckProtocalActivity.class);
        startActivity(intent);
    }

    /**
     * Handle all click events.
     *
     * @param v view clicked
     */
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id with no case does nothing.
        switch (v.getId()) {
            case 2131034195:
                sendSmsCode();
                return;

            case 2131034196:
                return;

            case 2131034197:
                try {
                    String uName = idTypeRow.getText();
                    String phone = phoneRow.getText();
                    String icode = inviteCodeRow.getText();
                    String sms = smsCodeRow.getText();
                    String realname = realNameRow.getText();
                    String email = emailRow.getText();
                    String cardType = cardTypeRow.getSpinnerText();
                    // With OTHER_CARD_TYPE selected, the typed text from cardNumberRow replaces
                    // the spinner value, and the checks below apply to that text.
                    if (cardType.equals(Constants.OTHER_CARD_TYPE)) {
                        cardType = cardNumberRow.getText();
                    }
                    String address = addressRow.getText();

                    // Validate username
                    String error = ResourceLoader.checkUsername(uName);
                    if (!error.equals("")) {
                        // A rejected name also marks the user name unavailable and redraws its
                        // icon.
                        userNameAvailable = false;
                        runOnUiThread(refreshRunnable);
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    // Query user info
                    queryUserInfo();

                    // Validate password
                    if (password == null || password.equals("")) {
                        showAlert(Constants.ACCOUNT_REQUIRED, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkPasswordStrength(password);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    // Compares the stored plain values, not the filler text in the rows.
                    if (!password.equals(confirmPassword)) {
                        showAlert(Constants.PASSWORD_MISMATCH, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkMobile(phone);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkPinNumber(sms);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkEmail(realname);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkLength2to16(email);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = Constants.CARD_TYPE_REQUIRED;
                    // An empty value, for example when other is chosen and the card-number row is
                    // blank, gets the required message before the length rule.
                    if (cardType.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    // Allowed lengths are 2 to 16: "A" (1) and a 17-character value are rejected,
                    // while 16 characters pass.
                    if (cardType.length() > 16 || cardType.length() < 2) {
                        showAlert(
                                Constants.CARD_NUMBER_INVALID,
                                Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkNickname(address);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = ResourceLoader.checkAlphanumeric(icode);
                    if (!error.equals("")) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    error = Constants.AGREEMENT_REQUIRED;
                    // Agreement is checked last, so field errors show before the agreement
                    // message.
                    if (!agreed) {
                        showAlert(error, Constants.DIALOG_TITLE);
                        return;
                    }

                    // All fields valid, start registration
                    RegisterData registerData = new RegisterData();
                    registerData.idType = uName;
                    registerData.password = password;
                    registerData.phone = phone;
                    registerData.inviteCode = icode;
                    registerData.smsCode = sms;
                    // realNameRow holds the e-mail (checkEmail above) and emailRow the real name.
                    registerData.realName = email;
                    registerData.email = realname;
                    registerData.cardType = cardType;
                    registerData.address = address;

                    registerTask = new RegisterTask(this, registerData);
                    // Progress is shown with RegisterCancelListener before the request is sent, so
                    // the user can cancel while waiting.
                    showProgress(Constants.REGISTERING_MESSAGE, true, new RegisterCancelListener(this));
                    RegisterTask task = registerTask;
                    // The request takes the data object plus its SMS code and invite code, is
                    // recorded as currentRequest, then sent.
                    task.request = new RegisterXmlRequest(task, task.registerData, task.registerData.smsCode, task.registerData.inviteCode);
                    task.currentRequest = task.request;
                    task.send(task.request);
                } catch (Exception e) {
                    // Errors while building or sending are only printed, and the click ends
                    // without an alert.
                    e.printStackTrace();
                }
                return;

            case 2131034198:
                finish();
                return;

            case 2131034200:
                openProtocolPage();
                return;
        }
    }

    // === Async callbacks ===

    @Override
    public final void onRegisterResult(RegisterXmlRequest registerXmlRequest) {
        // The success message is posted to the UI thread because this callback may arrive off it.
        // The task reference is then dropped.
        runOnUiThread(new RegisterResultRunnable(this, Constants.REGISTER_SUCCESS_MESSAGE));
        registerTask = null;
    }

    @Override
    public final void onQueryResult(CheckUserNameRequest queryRequest) {
        String resultCode = queryRequest.resultCode;
        // "0" means available and "1" unavailable, compared ignoring case. Any other code leaves
        // the earlier state, which queryUserInfo set to true, and the icon is redrawn either way.
        if (resultCode.equalsIgnoreCase("0")) {
            userNameAvailable = true;
        } else if (resultCode.equalsIgnoreCase("1")) {
            userNameAvailable = false;
        }
        runOnUiThread(refreshRunnable);
    }

    @Override
    public final void onResponse(SmsCodeRequest orderRequest) {
        // Any SMS-code reply simply ends the pending request.
        onRequestFinished();
    }

    /**
     * Clear the verification code input and request a new code image.
     */
    private void loadVerifyCode(boolean firstLoad) {
        // Clears the old answer, hides the image and shows progress until a new image arrives.
        inviteCodeRow.setText("");
        inviteCodeRow.setImageVisibility(8);
        inviteCodeRow.setProgressVisibility(0);
        if (!firstLoad && null != null) {
            CardViewHolder.sendAsync(imageUrl, imageHandler, 0, 0, false);
        } else {
            // A new captcha session is started. The image is later fetched in onMessage from the
            // URL it is given.
            CaptchaTask verifyCodeTask = new CaptchaTask(this);
            verifyCodeTask.startSession();
        }
    }

    @Override
    protected final void onMessage(String url) {
        // Downloads the image at url, and the result goes to imageHandler.
        CardViewHolder.sendAsync(url, imageHandler, 0, 0, false);
    }

    /**
     * Handle key down.
     *
     * @param keyCode key code
     * @param event key event
     * @return true if handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows dialog 0 instead of closing the activity, and the key is reported as handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void showMessage(String header, String message) {
        // The base class handles the message first, then ShowMessageRunnable is posted to handler
        // with the message text.
        super.showMessage(header, message);
        handler.post(new ShowMessageRunnable(this, message));
    }

    // === Accessors ===

    public static void refreshUserNameIcon(RegisterActivity activity) {
        // Uses the same two drawables as the agreement icon to show whether the user name is
        // available.
        if (activity.userNameAvailable) {
            activity.idTypeRow.setImageBackground(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_1.png"));
        } else {
            activity.idTypeRow.setImageBackground(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_xieyi_select_2.png"));
        }
    }

    public static void updateAgreementIcon(RegisterActivity registerActivity) {
        // These static helpers let listener, runnable and timer classes reach private members of a
        // given activity.
        registerActivity.refreshAgreementIcon();
    }

    public static void callQueryUserInfo(RegisterActivity registerActivity) {
        registerActivity.queryUserInfo();
    }

    public static InputField getInviteCodeRow(RegisterActivity registerActivity) {
        return registerActivity.inviteCodeRow;
    }

    public static InputField getPasswordRow(RegisterActivity registerActivity) {
        return registerActivity.passwordRow;
    }

    public static InputField getConfirmPasswordRow(RegisterActivity registerActivity) {
        return registerActivity.confirmPasswordRow;
    }

    /**
     * Returns the plain text stored from onActivityResult, not the filler shown in the row.
     */
    public static String getPassword(RegisterActivity registerActivity) {
        return registerActivity.password;
    }

    public static String getConfirmPassword(RegisterActivity registerActivity) {
        return registerActivity.confirmPassword;
    }

    public static void callSendSmsCode(RegisterActivity registerActivity) {
        registerActivity.sendSmsCode();
    }

    public static ArrayAdapter getCardTypeAdapter(RegisterActivity registerActivity) {
        return registerActivity.cardTypeAdapter;
    }

    public static InputField getCardTypeRow(RegisterActivity registerActivity) {
        return registerActivity.cardTypeRow;
    }

    public static ArrayList getCardTypeNames(RegisterActivity registerActivity) {
        // Returns the live list that backs cardTypeAdapter, not a copy.
        return registerActivity.cardTypeNames;
    }

    public static InputField getCardNumberRow(RegisterActivity registerActivity) {
        return registerActivity.cardNumberRow;
    }

    public static void reloadVerifyCode(RegisterActivity registerActivity, boolean flag) {
        // Always reloads with firstLoad set to false, whatever flag is passed.
        registerActivity.loadVerifyCode(false);
    }

    public static boolean isAgreed(RegisterActivity registerActivity) {
        return registerActivity.agreed;
    }

    public static void setAgreed(RegisterActivity registerActivity, boolean flag) {
        // Changes only the field. updateAgreementIcon must be called afterwards for the icon to
        // match.
        registerActivity.agreed = flag;
    }

    public static void callOpenProtocolPage(RegisterActivity registerActivity) {
        registerActivity.openProtocolPage();
    }

    public static RegisterTask getRegisterTask(RegisterActivity registerActivity) {
        return registerActivity.registerTask;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static InputField getSmsCodeRow(RegisterActivity registerActivity) {
        return registerActivity.smsCodeRow;
    }
}
