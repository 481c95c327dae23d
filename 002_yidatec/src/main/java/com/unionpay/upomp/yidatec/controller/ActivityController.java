package com.unionpay.upomp.yidatec.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.unionpay.upomp.yidatec.ActivityHandler;
import com.unionpay.upomp.yidatec.ActivityView;
import com.unionpay.upomp.yidatec.CancelDialogListener;
import com.unionpay.upomp.yidatec.BankCardClickListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ExitAppClickListener;
import com.unionpay.upomp.yidatec.ExitAppConfirmListener;
import com.unionpay.upomp.yidatec.ExitClickListener;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.LoginPromptTask;
import com.unionpay.upomp.yidatec.LogoutClickListener;
import com.unionpay.upomp.yidatec.MyInfoClickListener;
import com.unionpay.upomp.yidatec.NavButtonFactory;
import com.unionpay.upomp.yidatec.NavTab1TouchListener;
import com.unionpay.upomp.yidatec.NavTab2TouchListener;
import com.unionpay.upomp.yidatec.NavTab3TouchListener;
import com.unionpay.upomp.yidatec.NavTab4TouchListener;
import com.unionpay.upomp.yidatec.NetworkManager;
import com.unionpay.upomp.yidatec.LoadingDialog;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.ConfigParser;
import com.unionpay.upomp.yidatec.ResultTabClickListener;
import com.unionpay.upomp.yidatec.ShowMessageTask;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * This is the base Android Activity class. It provides the bottom navigation tabs and common dialog functions.
 */
public class ActivityController extends Activity implements ActivityView {
    protected static Handler handler; // This static field holds the Handler instance which is responsible for UI operation
    public static Context appContext; // This static field holds a reference to the application context.
    public static Context context; // The same application context, under the name the helpers read
    protected static Handler mainHandler, uiHandler; // The shared handler, under the names the screens use

    public static int currentTab = 0; // This holds the current selected tab

    protected RelativeLayout rootLayout; // The root relative layout tied to the Activity
    protected View overlayView, footerView, bottomView, extraContentView, errorTipView, loadingView; // rootLayout, as the pages add it
    public View navTab1; // The bottom navigation tab #1
    public View navTab2; // The bottom navigation tab #2
    public View navTab3; // The bottom navigation tab #3
    public View navTab4; // The bottom navigation tab #4

    private ExitListenerReceiver exitReceiver; // The broadcast receiver that this Activity is listening to

    private static ConfigParser responseParser; // This is a static reference to the response parser

    /**
     * This is the static accessor of the response parser
     * 
     * @return The response parser, or null when a newly created parser holds an invalid result
     */
    public static ConfigParser getResponseParser() {
        // If the response parser is not yet created, create it
        if (responseParser == null) {
            responseParser = new ConfigParser();
            if (responseParser.result.equals(Constants.INVALID_RESULT)) {
                return null;
            }
        }
        return responseParser;
    }

    /**
     * This method clear session data
     */

    public static void resetSession() {
        SplashActivity.signData = null;
        responseParser = null;
        SplashActivity.autoStart = true;
    }

    /**
     * This method create new activity handler
     */
    private void ensureHandler() {
        if (ActivityController.handler == null)
            ActivityController.handler = mainHandler = uiHandler = new ActivityHandler(this);
    }

    /**
     * This callback is called only once after the Activity instance is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size is stored in statics before the layout is built, because the bottom bar
        // height below is computed from screenWidth.
        ActivityController.screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        ActivityController.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        // Only the first Activity sets the application context; later Activities keep it until
        // releaseResources clears it.
        if (ActivityController.appContext == null) {
            ActivityController.context = ActivityController.appContext = this.getApplicationContext();
        }

        // The shared handler must exist before showMessage or showResult post to it.
        ensureHandler();

        // Initialise the root layout
        rootLayout = new RelativeLayout(this);

        // Initialise navigation tab layout
        LayoutParams navTabParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The bar is 9/48 of the screen width, with integer division. For example, a width of 480
        // gives 4320 / 48 = 90 px.
        navTabParams.height = 9 * screenWidth / 48;
        navTabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout navTabLayout = new LinearLayout(this);
        navTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        navTabLayout.setLayoutParams(navTabParams);

        // Initialise navigation tab: button #1
        navTab1 = NavButtonFactory.createImageRow(this, R.id.upomp_bypay_nav1_dockbar, R.id.upomp_bypay_nav1_box,
                Constants.NAV_TAB1_TEXT, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_default.png"),
                R.id.upomp_bypay_nav1_image, 1);
        // Initialise navigation tab: button #2
        navTab2 = NavButtonFactory.createImageRow(this, R.id.upomp_bypay_nav2_dockbar, R.id.upomp_bypay_nav2_box,
                Constants.NAV_TAB2_TEXT, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_default.png"),
                R.id.upomp_bypay_nav2_image, 2);
        // Initialise navigation tab: button #3
        navTab3 = NavButtonFactory.createImageRow(this, R.id.upomp_bypay_nav3_dockbar, R.id.upomp_bypay_nav3_box,
                Constants.NAV_TAB3_TEXT, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_default.png"),
                R.id.upomp_bypay_nav3_image, 3);
        // Initialise navigation tab: button #4
        navTab4 = NavButtonFactory.createImageRow(this, R.id.upomp_bypay_nav4_dockbar, R.id.upomp_bypay_nav4_box,
                Constants.NAV_TAB4_TEXT, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_default.png"),
                R.id.upomp_bypay_nav4_image, 4);
        // Register event listener for navigation tab: button #1
        navTab1.setOnClickListener(new ResultTabClickListener(this));
        // Tab 1 is the only tab given a click listener before its touch listener; the other tabs
        // get touch listeners first.
        navTab1.setOnTouchListener(new NavTab1TouchListener(this));
        // Register event listener for navigation tab: button #2
        navTab2.setOnTouchListener(new NavTab2TouchListener(this));
        // Register event listener for navigation tab: button #3
        navTab3.setOnTouchListener(new NavTab3TouchListener(this));
        // Register event listener for navigation tab: button #4
        navTab4.setOnTouchListener(new NavTab4TouchListener(this));
        // Register click listener for navigation tab: button #2
        navTab2.setOnClickListener(new MyInfoClickListener(this));
        // Register click listener for navigation tab: button #3
        navTab3.setOnClickListener(new BankCardClickListener(this));
        navTab4.setOnClickListener(new LogoutClickListener(this));

        // The order of addView sets the tabs left to right, from tab 1 to tab 4.
        navTabLayout.addView(navTab1);
        navTabLayout.addView(navTab2);
        navTabLayout.addView(navTab3);
        navTabLayout.addView(navTab4);
        rootLayout.addView(navTabLayout);
        overlayView = footerView = bottomView = extraContentView = errorTipView = loadingView = rootLayout;

        // Instantiate the broadcast receiver for exit listener
        exitReceiver = new ExitListenerReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is the package name plus ".ExitListenerReceiver". Any broadcast with this
        // action finishes every live Activity that registered here.
        filter.addAction(getPackageName() + "." + "ExitListenerReceiver");
        registerReceiver(exitReceiver, filter);
    }

    /**
     * The callback that is being called when this instance is being destroyed
     */
    @Override
    protected void onDestroy() {
        // This unregisters the receiver registered in onCreate; each Activity instance registers
        // exactly once.
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    /**
     * The callback that is being invoked when the Activity object becomes visible.
     */
    @Override
    protected void onStart() {
        // Highlight the image of the currently selected tab
        switch (currentTab) {
        // This reads the navTab views built in onCreate. A currentTab of 0, 4 or any other value
        // leaves every tab on its default image.
        case 1:
            ImageView image1 = (ImageView) navTab1.findViewById(R.id.upomp_bypay_nav1_image);
            image1.setBackgroundDrawable(ResourceLoader
                    .loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_on.png"));
            break;
        case 2:
            ImageView image2 = (ImageView) navTab2.findViewById(R.id.upomp_bypay_nav2_image);
            image2.setBackgroundDrawable(ResourceLoader
                    .loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_on.png"));
            break;
        case 3:
            ImageView image3 = (ImageView) navTab3.findViewById(R.id.upomp_bypay_nav3_image);
            image3.setBackgroundDrawable(ResourceLoader
                    .loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_on.png"));
            break;
        }

        super.onStart();
    }

    /**
     * The callback that is being invoked when the Activity object resumes to foreground
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The callback that is being invoked when Android wants to restore the Activity object after destroy.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Static fields do not survive a process restart, so the XmlMessage session values saved
        // in onSaveInstanceState are put back under the same keys.
        XmlMessage.setSessionId(savedInstanceState.getString(XmlMessage.KEY_SESSION_ID));
        XmlMessage.setUserId(savedInstanceState.getString(XmlMessage.KEY_ORDER_NO));
        XmlMessage.setUserName(savedInstanceState.getString(XmlMessage.KEY_PHONE));
        XmlMessage.setMobile(savedInstanceState.getString(XmlMessage.KEY_MERCHANT_ID));
        XmlMessage.setEmail(savedInstanceState.getString(XmlMessage.KEY_ACCOUNT_ID));
        XmlMessage.setSignedIn(savedInstanceState.getBoolean("lll"));

        // This re-creates the context and handler after a process restart, when onCreate's statics
        // may be gone.
        if (ActivityController.appContext == null)
            ActivityController.context = ActivityController.appContext = this.getApplicationContext();
        ensureHandler();

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The callback that is being invoked when Android wants to keep the Activity object.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the reads in onRestoreInstanceState.
        outState.putString(XmlMessage.KEY_SESSION_ID, XmlMessage.getSessionId());
        outState.putString(XmlMessage.KEY_ORDER_NO, XmlMessage.getUserId());
        outState.putString(XmlMessage.KEY_PHONE, XmlMessage.getUserName());
        outState.putString(XmlMessage.KEY_MERCHANT_ID, XmlMessage.getMobile());
        outState.putString(XmlMessage.KEY_ACCOUNT_ID, XmlMessage.getEmail());
        outState.putBoolean("lll", XmlMessage.isSignedIn());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog ids are powers of two or 0. Each dialog is built once with placeholder title and
        // message text; onPrepareDialog fills in the real values every time it is shown.
        switch (id) {
        case 0:
        case 128:
            // Ids 0 and 128 share one dialog shape with two buttons.
            return new AlertDialog.Builder(this).setTitle(" ").setPositiveButton(Constants.BUTTON_CONFIRM, null)
                    .setNegativeButton(Constants.BUTTON_CANCEL, null).create();
        case 16:
            return new AlertDialog.Builder(this).setTitle(Constants.ALERT_TITLE)
                    .setMessage(Constants.EXIT_MESSAGE)
                    .setPositiveButton(Constants.BUTTON_EXIT, new ExitClickListener(this))
                    .setNegativeButton(Constants.BUTTON_EXIT_CANCEL, null).create();
        case 32:
            return new AlertDialog.Builder(this).setMessage(" ").setPositiveButton(Constants.BUTTON_OK, null)
                    .create();
        case 64:
            return new AlertDialog.Builder(this).setTitle(" ").setMessage(" ")
                    .setPositiveButton(Constants.BUTTON_CONFIRM, null).create();
        case 256:
            return new AlertDialog.Builder(this).setTitle(" ").setMessage(" ")
                    .setPositiveButton(Constants.BUTTON_CONFIRM, null).setNegativeButton(Constants.BUTTON_CANCEL, null).create();
        case 8:
            return new AlertDialog.Builder(this).setTitle(" ")
                    .setPositiveButton(Constants.BUTTON_CONFIRM, null).create();
        default:
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The cases 256, 0 and 128 deliberately fall through to case 64
        switch (id) {
        case 256:
            if (dialog instanceof AlertDialog) {
                AlertDialog dl = (AlertDialog) dialog;
                // Id 256 falls through, so its title, message and positive listener are set again
                // by the 0/128 and 64 blocks below.
                dl.setTitle(dialogTitle);
                dl.setMessage(dialogMessage);
                dl.setButton(AlertDialog.BUTTON_POSITIVE, null, positiveListener);
                dl.setButton(AlertDialog.BUTTON_NEGATIVE, null, negativeListener);
            }
        case 0:
        case 128:
            if (dialog instanceof AlertDialog) {
                AlertDialog dl = (AlertDialog) dialog;
                // Id 0 overwrites the shared positiveListener and dialogTitle fields, so they stay
                // set for later dialogs until a show method replaces them.
                if (id == 0) {
                    positiveListener = new ExitAppClickListener(this);
                    dialogTitle = Constants.EXIT_APP_PROMPT;
                }
                dl.setTitle(dialogTitle);
                dl.setButton(AlertDialog.BUTTON_POSITIVE, null, positiveListener);
                dl.setButton(AlertDialog.BUTTON_NEGATIVE, null, negativeListener);
            }
        // Ids 0 and 128 reach this block too, so they also receive dialogMessage, which may be
        // left over from an earlier dialog.
        case 64:
            if (dialog instanceof AlertDialog) {
                AlertDialog dl = (AlertDialog) dialog;
                dl.setTitle(dialogTitle);
                dl.setMessage(dialogMessage);
                dl.setButton(AlertDialog.BUTTON_POSITIVE, null, positiveListener);
            }
            break;
        case 8:
            if (dialog instanceof AlertDialog) {
                AlertDialog dl = (AlertDialog) dialog;
                dl.setTitle(dialogTitle);
                dl.setButton(AlertDialog.BUTTON_POSITIVE, null, positiveListener);
            }
            break;
        case 16:
            if (dialog instanceof AlertDialog) {
                AlertDialog dialog2 = (AlertDialog) dialog;
                dialog2.setTitle(Constants.ALERT_TITLE);
                // The message is EXIT_MESSAGE, then "|", then the text passed to showErrorDialog.
                dialog2.setMessage(Constants.EXIT_MESSAGE + "|"
                        + this.errorMessage);
                dialog2.setButton(AlertDialog.BUTTON_POSITIVE, null, new ExitAppConfirmListener(
                        this));
                dialog2.setButton(AlertDialog.BUTTON_NEGATIVE, null, new CancelDialogListener(this));
            }
            break;
        case 32:
            if (dialog instanceof AlertDialog) {
                AlertDialog temp = (AlertDialog) dialog;
                temp.setMessage(dialogMessage);
                temp.setButton(AlertDialog.BUTTON_POSITIVE, null, positiveListener);
            }
            break;
        }
        super.onPrepareDialog(id, dialog);
    }

    /**
     * This is read when dialog 16 is prepared, so it must be set before showDialog(16).
     */
    private String errorMessage = "";
    private Dialog progressDialog; // The progress dialog instance
    /**
     * A value of -1 means no managed dialog is known to be showing.
     */
    private int dialogId = -1; // This is used to identify different dialog types
    private String dialogTitle; // The title of the dialog
    private String dialogMessage; // The prompt message inside the dialog
    private DialogInterface.OnClickListener positiveListener; // This is binded to the positive button on the dialog
    private DialogInterface.OnClickListener negativeListener; // This is binded to the negative button on the dialog
    private static int screenHeight;
    /**
     * This is public so other classes can size views from it; it is set in every onCreate.
     */
    public static int screenWidth;

    /**
     * Show error message dialog
     * 
     * @param errorMsg The error message shown on screen
     */
    public final void showErrorDialog(String errorMsg) {
        // Any open dialog is closed first, so only one of this class's dialogs is tracked at a
        // time.
        dismissDialogs();
        errorMessage = errorMsg;
        dialogId = 16;
        showDialog(16);
    }

    /**
     * This method is a wrapper of progress dialog, it creates progress dialog and display it
     * 
     * @param displayMessage Not used by the progress dialog
     * @param isCancelable This indicates whether the progress dialog is cancellable
     * @param listener This listener is binded to the cancel action of the progress dialog
     */
    public final void showLoading(String displayMessage, boolean isCancelable,
            final OnCancelListener listener) {
        dismissDialogs(); // Dismiss existing dialog

        // The progress dialog is not created through showDialog, so it is tracked in its own field
        // and dismissed separately.
        LoadingDialog progressDialog = new LoadingDialog(this, isCancelable, listener);

        if (isCancelable) {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(listener);
        } else {
            progressDialog.setCancelable(false);
        }

        // Show progress dialog
        progressDialog.show();
        this.progressDialog = progressDialog;
    }

    /**
     * This method is a wrapper of alert dialog with confirm button only
     * 
     * @param statusMessage The prompt message inside the dialog
     * @param title Not used; the dialog always shows the default alert title
     */
    public final void showAlert(String statusMessage, String title) {
        // The title argument is ignored; ALERT_TITLE is always used.
        showConfirm(Constants.ALERT_TITLE, statusMessage, null);
    }

    /**
     * This method is a wrapper of alert dialog with confirm button only
     * 
     * @param title The dialog title
     * @param statusMessage The prompt message inside the dialog
     * @param confirmListener This listener is binded to the positive button
     */
    public final void showConfirm(String title, String statusMessage,
            OnClickListener confirmListener) {
        dismissDialogs();
        this.positiveListener = confirmListener;
        this.dialogTitle = title;
        this.dialogMessage = statusMessage;
        dialogId = 64;
        showDialog(64);
    }

    /**
     * This is called for dialogs that has only one button
     * 
     * @param title The dialog title
     * @param confirmListener The listener for confirm button
     */
    public final void showSingleButton(String title, OnClickListener confirmListener) {
        dismissDialogs();
        this.positiveListener = confirmListener;
        this.dialogTitle = title;
        dialogId = 8;
        showDialog(8);
    }

    /**
     * This method is a wrapper of double confirm dialog
     * 
     * @param title The dialog title
     * @param statusMessage The prompt message inside the dialog
     * @param confirmListener The listener which is binded to the positive button
     * @param cancelListener Not used; the negative button gets no listener
     */
    public final void showDoubleConfirm(String title, String statusMessage,
            OnClickListener confirmListener, OnClickListener cancelListener) {
        dismissDialogs();
        this.positiveListener = confirmListener;
        // The negative button never gets a listener here, whatever cancelListener is passed.
        this.negativeListener = null;
        this.dialogTitle = title;
        this.dialogMessage = statusMessage;
        dialogId = 256;
        showDialog(256);
    }

    /**
     * This method is a wrapper of choice dialog
     * 
     * @param title The dialog title
     * @param positiveListener This is binded to the positive button
     * @param nagativeListener This is binded to the negative button
     */
    public final void showChoice(String title, OnClickListener positiveListener,
            OnClickListener nagativeListener) {
        dismissDialogs();
        this.positiveListener = positiveListener;
        this.negativeListener = nagativeListener;
        this.dialogTitle = title;
        dialogId = 128;
        showDialog(128);
    }

    /**
     * This method is a wrapper of dismiss dialog
     */
    public final void dismissDialogs() {
        try {
            // The field still refers to the last progress dialog after dismissal; isShowing
            // prevents a second dismiss.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (dialogId != -1) {
                // dismissDialog throws if the id was never shown through showDialog. Every
                // Throwable is swallowed, and in that case dialogId is not reset.
                dismissDialog(dialogId);
                dialogId = -1;
            }
        } catch (Throwable t) {
            // Ignore dialog dismiss exceptions
        }
    }

    // The helpers above under the names the screens and listeners call them by

    public final void showProgress(String displayMessage, boolean isCancelable, OnCancelListener listener) {
        showLoading(displayMessage, isCancelable, listener);
    }

    public final void showProgressDialog(String displayMessage, boolean isCancelable, OnCancelListener listener) {
        showLoading(displayMessage, isCancelable, listener);
    }

    public final void startRequest(String displayMessage, boolean isCancelable, OnCancelListener listener) {
        showLoading(displayMessage, isCancelable, listener);
    }

    public final void dismissProgress() {
        dismissDialogs();
    }

    public final void closeProgress() {
        dismissDialogs();
    }

    public final void hideProgress() {
        dismissDialogs();
    }

    public final void dismissProgressDialog() {
        dismissDialogs();
    }

    public final void dismissAllDialogs() {
        dismissDialogs();
    }

    public final void onRequestFinished() {
        dismissDialogs();
    }

    public final void showError(String statusMessage, String title) {
        showAlert(statusMessage, title);
    }

    public final void showAlert(String title, String statusMessage, OnClickListener confirmListener) {
        showConfirm(title, statusMessage, confirmListener);
    }

    public final void showAlertDialog(String title, String statusMessage, OnClickListener confirmListener,
            OnClickListener cancelListener) {
        showDoubleConfirm(title, statusMessage, confirmListener, cancelListener);
    }

    // Hooks that pages override to drop their state; nothing is held here
    protected void release() {
    }

    protected void clearData() {
    }

    protected void releaseData() {
    }

    protected void resetState() {
    }

    protected void reset() {
    }

    protected void leave() {
    }

    /**
     * This method posts a message to be shown on the UI thread
     * 
     * @param message The prompt message
     * @param title The title
     */
    @Override
    public void showMessage(String message, String title) {
        // This uses the static handler created in ensureHandler; it is null if no Activity has
        // been created since it was first set.
        Handler handler = ActivityController.handler;
        handler.post(new ShowMessageTask(this, message, title));
    }

    /**
     * This method will release resources allocated by this Activity
     */
    public void releaseResources() {
        // resetSession also clears the sign data and marks auto start again. Because appContext is
        // cleared, the next onCreate sets it anew.
        if (NetworkManager.instance != null)
            NetworkManager.instance.close();
        responseParser = null;
        context = appContext = null;
        resetSession();
    }

    /**
     * Leaves the plug-in: the exit broadcast that follows finishes every screen.
     */
    public final void finishAll() {
        releaseResources();
    }

    /**
     * @return The active network, or null when the device is offline
     */
    public static NetworkInfo getNetworkInfo() {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * This method posts the handling of the http message to the UI thread
     * 
     * @param message The message of the http request
     */
    @Override
    public final void showResult(HttpMessage message) {
        // The response handling runs on the shared handler, not on the caller's thread.
        handler.post(new LoginPromptTask(this, message));
    }

    /**
     * Finishes the Activity that receives the exit broadcast.
     */
    public class ExitListenerReceiver extends BroadcastReceiver {

        protected ExitListenerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver belongs to this Activity; the context handed in need not be the Activity.
            ActivityController.this.finish();
        }

    }
}
