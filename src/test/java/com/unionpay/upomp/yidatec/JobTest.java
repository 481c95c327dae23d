/*
 * Shared base for the plug-in's end-to-end tests under Robolectric. Each test gets its own
 * PaymentServer, started before the test and stopped after it, and the statics the plug-in keeps
 * between screens are reset in between. The helpers drive the screens as a merchant app and a user
 * would: startOrder and payScreen open the plug-in with an order, follow turns the last started
 * intent into a live activity, type answers a keyboard activity with a result, and waitFor pumps
 * the main looper until a condition holds. follow and type consume the shadow's queue of started
 * intents, so a test must read screens in the order they were started.
 */
package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import paymentserver.PaymentServer;

/**
 * Base of the job tests: each test runs against a fresh test payment server (stubs/server) and
 * drives the plug-in's real screens. Replies arrive on the SendThread and reach the screens
 * through the main looper, so a test waits for what it expects with {@link #waitFor}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * A new instance per test, assigned in startServer; subclasses seed users and cards on it and
     * read SMS codes from it.
     */
    protected PaymentServer server;

    @Before
    public void startServer() throws Exception {
        // the host's setting: the password of the test merchant key (assets/YOUR_MERCHANT_ID.pfx)
        System.setProperty("upomp.keystorePassword", "YOUR_KEYSTORE_PASSWORD");
        // The keystore property is set before the server is built and started, so anything that
        // reads it while starting already sees it.
        server = new PaymentServer();
        server.start();
    }

    @After
    public void stopServer() throws InterruptedException {
        // The plug-in keeps its session and order in statics; reading the pay result clears them.
        UPOMP.getPayResult();
        // Resetting the sign-in flag and the cached card list makes the next test start signed
        // out, with no cards from this one.
        XmlMessage.setSignedIn(false);
        TransactionActivity.cardList = null;
        // The null check lets a test end cleanly when no NetworkManager instance exists.
        if (NetworkManager.instance != null) {
            NetworkManager.instance.close();
        }
        // A reply still in flight would reach the next test's screens: let the send threads end.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SendThread) {
                // Each join is bounded at 5000 ms, so a thread that hangs delays teardown rather
                // than blocking it; join returns without error even if the thread is still alive.
                thread.join(5000);
            }
        }
        // The server stops only after the send threads have had their time, so a request still in
        // flight is not cut off by the server going away.
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies come from the SendThread). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 50 ms sleep each, so about 10 s of waiting plus looper time.
        // Each round first runs the main looper's queued work, where replies posted from the
        // SendThread land, and only then checks the condition. An exception thrown by the
        // condition ends the wait at once.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when all 200 rounds fail; the description names what never appeared.
        fail("timed out waiting for " + what);
    }

    /** Every text the activity shows, joined with " | ". */
    public static String shown(Activity activity) {
        // Only the activity's own window is read, so a dialog's text is checked through
        // alertMessage instead.
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden view is skipped along with all its children, even children that are themselves
        // visible; both INVISIBLE and GONE count as hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons are TextViews, so their labels are collected too. For a visible layout with a
        // label "A" and a button "OK", the result is "A | OK | ", including the trailing
        // separator.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A field of the object, declared in its class or a superclass, whatever its visibility. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        // The search climbs from the runtime class up to Object, and the first class that declares
        // the name wins, so a subclass field hides a superclass field of the same name.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the
                // caller assigns the value.
                return (T) f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Thrown only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** The order XML a merchant's app puts in the "xml" extra. */
    public static String orderXml(String merchant, String orderId, String time, String amount) {
        // The merchant id is always M0001, and only name, order id, time and amount vary. The
        // values are inserted as given: an amount of "1234" appears as 12.34 on the confirmation
        // screen.
        return "<" + XmlMessage.TAG_ROOT + "><" + XmlMessage.TAG_MERCHANT_NAME + ">" + merchant + "</"
                + XmlMessage.TAG_MERCHANT_NAME + "><" + XmlMessage.TAG_MERCHANT_ID + ">M0001</"
                + XmlMessage.TAG_MERCHANT_ID + "><" + XmlMessage.TAG_MERCHANT_ORDER_ID + ">" + orderId + "</"
                + XmlMessage.TAG_MERCHANT_ORDER_ID + "><" + XmlMessage.TAG_MERCHANT_ORDER_TIME + ">" + time + "</"
                + XmlMessage.TAG_MERCHANT_ORDER_TIME + "><" + XmlMessage.TAG_MERCHANT_ORDER_AMOUNT + ">" + amount
                + "</" + XmlMessage.TAG_MERCHANT_ORDER_AMOUNT + "></" + XmlMessage.TAG_ROOT + ">";
    }

    /** Starts the plug-in as a merchant's app does and waits for the order confirmation screen. */
    public static SplashActivity startOrder(String xml) throws Exception {
        Intent intent = new Intent();
        // With a null order the intent carries no extras at all, which is how a test makes the
        // plug-in submit its own signed order.
        if (xml != null) {
            intent.putExtra("xml", xml).putExtra("sign", "");
        }
        // setup() runs create through visible. The confirmation button exists only once the server
        // has answered, which is why the wait follows.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor("the order confirmation screen", () -> splash.findViewById(R.id.button1) != null);
        return splash;
    }

    /** Signs the user in on the current session: at the server, and in the slots the login reply fills. */
    public void signIn(String user, String mobile) {
        // Uses the session id the plug-in currently holds, so this must run after startOrder has
        // opened a session. The client statics are then set directly instead of going through the
        // login screen.
        server.signIn(XmlMessage.getSessionId(), user);
        XmlMessage.setSignedIn(true);
        XmlMessage.setUserId(user);
        XmlMessage.setUserName(user);
        XmlMessage.setMobile(mobile);
    }

    /** Starts the plug-in with an order, confirms it and returns the first pay screen (the one with the tab bar). */
    public static CertificationActivity payScreen(String orderId) throws Exception {
        SplashActivity splash = startOrder(orderXml("测试商户", orderId, "20240102030405", "1234"));
        // button1 is the confirm button on the order confirmation screen.
        splash.findViewById(R.id.button1).performClick();
        return follow(splash, CertificationActivity.class);
    }

    /**
     * Waits until the screen started last is one of this type (keyboards answered with type() are
     * gone from the list) and starts it as Android would.
     */
    public static <T extends Activity> T follow(final Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued, so polling does not consume anything. If a different
        // screen was started first, the match never happens and the wait times out.
        waitFor(type.getSimpleName() + " started from " + from.getClass().getSimpleName(), () -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(type.getName());
        });
        // Only now is the matching intent taken off the queue, and a fresh activity is built from
        // it.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Answers the keyboard or keypad the activity just opened with the typed text. */
    public static void type(Activity caller, String text) {
        // Takes the for-result intent of the keyboard that the caller opened; this fails if
        // nothing was started for a result.
        Intent keyboard = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity(); // the same keyboard: later checks see only screens
        // The text comes back under KEY_INPUT_RESULT with RESULT_OK, the same path a real
        // keyboard's result takes.
        shadowOf(caller).receiveResult(keyboard, Activity.RESULT_OK,
                new Intent().putExtra(Constants.KEY_INPUT_RESULT, text));
    }

    /** Taps a row that opens the keyboard or keypad (its masked view) and types the text there. */
    public static void type(Activity caller, InputField row, String text) throws Exception {
        ((View) field(row, "maskedView")).performClick();
        // The masked view's click opened the keyboard, and this call answers it.
        type(caller, text);
    }

    /** Taps the row's send-code button and types the new code that the phone receives. */
    public void smsCode(InputField row, String mobile) throws Exception {
        // The code from before the tap is remembered, so an older code is not taken for the new
        // one. The wait ends only on a non-null code that differs from it.
        String before = server.lastSmsCode(mobile);
        row.actionButton.performClick();
        waitFor("an SMS code to " + mobile,
                () -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before));
        // The code is written straight into the edit text rather than typed through a keyboard.
        row.editText.setText(server.lastSmsCode(mobile));
    }

    /** The message of the alert shown last, or null if none is showing (a closed one is stale). */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be closed; in that case the result is null. A dialog
        // without a message yields "null" through String.valueOf.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void waitForAlert(String message) throws Exception {
        // equals is called on the expected message, so a null from alertMessage just means not
        // yet; the expected message itself must not be null.
        waitFor("the alert " + message, () -> message.equals(alertMessage()));
    }

    /** Presses the positive button of the alert shown last (its listener runs when the looper idles). */
    public static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no alert is showing", dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener runs only once the main looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
