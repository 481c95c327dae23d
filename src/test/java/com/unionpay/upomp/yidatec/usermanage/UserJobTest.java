/*
 * Tests the account screens end to end against the test server: registering, logging in,
 * retrieving and changing the password, changing the mobile number, and the bottom tabs with
 * log-out. Each test starts on a fresh server session set by openSession. captcha waits for a
 * row's image and reads its code from the server by that session, enter and keyboard fill rows
 * found by field name, and logIn and myInfo chain the login steps so the other tests can reach My
 * Info.
 */
package com.unionpay.upomp.yidatec.usermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;
import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;
import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.register.CheckProtocalActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: the user's account — register, log in, my info, password, mobile, log out. */
public class UserJobTest extends JobTest {
    /**
     * Runs before each test, so captcha codes and sign-in state belong to a new session.
     */
    @Before
    public void openSession() {
        XmlMessage.setSessionId(server.openSession());
    }

    /** The code of the captcha that the screen's row shows. */
    private String captcha(Object screen, String row) throws Exception {
        View image = field(field(screen, row), "imageView");
        // The session is read once, so the wait and the returned code refer to the same one; both
        // a visible image and a stored code are needed.
        String session = XmlMessage.getSessionId();
        waitFor("a captcha", () -> image.getVisibility() == View.VISIBLE && server.captchaCode(session) != null);
        return server.captchaCode(session);
    }

    /**
     * Plain rows take their text directly.
     */
    private static void enter(Object screen, String row, String text) throws Exception {
        ((InputField) field(screen, row)).editText.setText(text);
    }

    /**
     * Password rows go through type rather than setText.
     */
    private static void keyboard(Activity screen, String row, String text) throws Exception {
        type(screen, (InputField) field(screen, row), text);
    }

    /**
     * Does not wait for the outcome; callers either wait for an alert or follow to MyInfoActivity.
     */
    private void logIn(LoginActivity login, String name, String password) throws Exception {
        enter(login, "phoneField", name);
        keyboard(login, "passwordField", password);
        enter(login, "codeField", captcha(login, "codeField"));
        login.findViewById(R.id.btn_login).performClick();
    }

    private MyInfoActivity myInfo(LoginActivity login, String name, String password) throws Exception {
        logIn(login, name, password);
        return follow(login, MyInfoActivity.class);
    }

    @Test
    public void registerThenLogInAndSeeMyInfo() throws Exception {
        // taken01 exists so the first register attempt is refused as a name already taken.
        server.addUser("taken01", "Abc123!", "13800000000", "t@example.cn", "q", "a");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((View) field(start, "rightButton")).performClick();
        RegisterActivity register = follow(start, RegisterActivity.class);
        enter(register, "idTypeRow", "taken01");
        keyboard(register, "passwordRow", "Abc123!");
        keyboard(register, "confirmPasswordRow", "Abc123!");
        enter(register, "phoneRow", "13800001111");
        // smsCode has the code sent to the new number and enters it.
        smsCode(field(register, "smsCodeRow"), "13800001111");
        enter(register, "realNameRow", "zs@example.cn");
        enter(register, "emailRow", "张三");
        ((View) field(field(register, "cardTypeRow"), "spinnerButton")).performClick();
        // Picks the first entry of the card-type list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        enter(register, "addressRow", "上海");
        // On this screen the invite-code row shows the captcha.
        enter(register, "inviteCodeRow", captcha(register, "inviteCodeRow"));
        ((View) field(register, "protocolButton")).performClick();
        // The protocol screen must open; nothing more is checked there.
        follow(register, CheckProtocalActivity.class);

        register.findViewById(2131034197).performClick();
        waitForAlert("用户名已被注册");
        // The name is changed and a fresh captcha code read for the retry.
        enter(register, "idTypeRow", "tester01");
        enter(register, "inviteCodeRow", captcha(register, "inviteCodeRow"));
        register.findViewById(2131034197).performClick();
        waitForAlert(Constants.REGISTER_SUCCESS_MESSAGE);
        // Confirming the success alert opens the login screen.
        confirm();
        LoginActivity login = follow(register, LoginActivity.class);

        logIn(login, "tester01", "Wrong99!");
        waitForAlert("用户名或密码错误");
        // A wrong password leaves the session signed out and starts no screen.
        assertFalse(XmlMessage.isSignedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        String info = shown(myInfo(login, "tester01", "Abc123!"));
        // The number is shown as its first three and last three digits with five stars:
        // 13800001111 gives 138*****111.
        assertTrue(info, info.contains("tester01") && info.contains("138*****111") && info.contains("zs@example.cn"));
    }

    @Test
    public void retrievePasswordThenLogInWithTheNewOne() throws Exception {
        server.addUser("tester02", "Old123!", "13800002222", "e@example.cn", "q", "a");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((InputField) field(start, "passwordField")).actionButton.performClick();
        // The password row's action button opens the security-question screen.
        GetSecuritQuestionActivity ask = follow(start, GetSecuritQuestionActivity.class);
        enter(ask, "accountField", "tester02");
        enter(ask, "phoneField", "13800002222");
        smsCode(field(ask, "codeField"), "13800002222");
        // The SMS code is kept, because the reset screen asks for it again.
        String code = ((InputField) field(ask, "codeField")).getText();
        enter(ask, "answerField", captcha(ask, "answerField"));
        ask.findViewById(R.id.btnNext).performClick();
        RetPassword2Activity reset = follow(ask, RetPassword2Activity.class);
        enter(reset, "codeField", code);
        keyboard(reset, "passwordField", "New123!");
        keyboard(reset, "confirmPasswordField", "New123!");
        reset.findViewById(2131034209).performClick();
        waitForAlert(Constants.RESULT_MSG);
        confirm();
        LoginActivity login = follow(reset, LoginActivity.class);
        // The old password is refused; the new one reaches My Info.
        logIn(login, "tester02", "Old123!");
        waitForAlert("用户名或密码错误");
        assertTrue(shown(myInfo(login, "tester02", "New123!")).contains("tester02"));
    }

    @Test
    public void changePasswordThenMobileFromMyInfo() throws Exception {
        server.addUser("tester03", "Old123!", "13800003333", "e@example.cn", "q", "a");
        MyInfoActivity info = myInfo(Robolectric.buildActivity(LoginActivity.class).setup().get(), "tester03", "Old123!");
        // first_btn opens the password change, second_btn the mobile change.
        info.findViewById(R.id.first_btn).performClick();
        PasswordChangeActivity password = follow(info, PasswordChangeActivity.class);
        keyboard(password, "oldPasswordItem", "Old123!");
        keyboard(password, "newPasswordItem", "New456!");
        keyboard(password, "confirmPasswordItem", "New456!");
        smsCode(field(password, "smsButtonItem"), "13800003333");
        password.findViewById(R.id.next_button).performClick();
        waitForAlert(Constants.PASSWORD_CHANGE_RESULT_MESSAGE);
        confirm();
        info = follow(password, MyInfoActivity.class);

        info.findViewById(R.id.second_btn).performClick();
        PhoneNumChangeActivity mobile = follow(info, PhoneNumChangeActivity.class);
        keyboard(mobile, "verifyField", "New456!"); // the new password: the server checks it
        enter(mobile, "newPhoneField", "13900004444");
        enter(mobile, "confirmPhoneField", "13900004444");
        smsCode(field(mobile, "codeField"), "13900004444");
        // The result's text is not checked; the test waits for any alert newer than the one open
        // before pressing.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        mobile.findViewById(2131034212).performClick();
        waitFor("the result", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        confirm();
        String shown = shown(follow(mobile, MyInfoActivity.class));
        // 13900004444 masked gives 139*****444.
        assertTrue(shown, shown.contains("139*****444"));
    }

    @Test
    public void navTabsOpenMyInfoOrLoginAndLogOutClosesEveryScreen() throws Exception {
        server.addUser("tester04", "Old123!", "13800004444", "e@example.cn", "q", "a");
        // The order XML opens the splash screen; navTab2 leads to login while signed out and to My
        // Info once signed in.
        SplashActivity order = startOrder(orderXml("测试商户", "O20240008", "20240102030405", "100"));
        order.navTab2.performClick();
        LoginActivity login = follow(order, LoginActivity.class);
        MyInfoActivity info = myInfo(login, "tester04", "Old123!");
        info.navTab1.performClick();
        // From My Info, navTab1 opens the splash screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        order.navTab2.performClick();
        assertEquals(MyInfoActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // navTab4 asks to exit; confirming finishes every open screen, the order screen included.
        info.navTab4.performClick();
        assertEquals(Constants.EXIT_CONFIRM_MESSAGE, String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        confirm();
        assertTrue(order.isFinishing() && login.isFinishing() && info.isFinishing());
    }
}
