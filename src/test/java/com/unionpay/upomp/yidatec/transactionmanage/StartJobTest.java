/*
 * End-to-end tests of how the plug-in starts from a merchant app's intent. They check the loading
 * text, the confirmation screen's rendering of the order, the alert on malformed XML, the
 * self-signed order submitted when no XML is given, the two exit paths, and that the order result
 * can be read only once.
 */
package com.unionpay.upomp.yidatec.transactionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.JobTest;
import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.controller.UPOMP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 2: a merchant's app opens an order in the plug-in. */
public class StartJobTest extends JobTest {

    @Test
    public void orderFromTheMerchantShowsOnTheConfirmationScreen() throws Exception {
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, new Intent()
                .putExtra("xml", orderXml("测试商户", "O20240001", "20240102030405", "1234")).putExtra("sign", ""));
        // Only onCreate has run at this point, so the loading text shows before any reply from the
        // server.
        final SplashActivity splash = start.create().get();
        assertTrue(shown(splash).contains(Constants.LOADING_TEXT));
        start.start().resume().visible();
        // The confirmation screen is built only when the server answers the config request.
        waitFor("the order confirmation screen", () -> splash.findViewById(R.id.button1) != null);
        String screen = shown(splash);
        assertTrue(screen, screen.contains("测试商户"));
        assertTrue(screen, screen.contains("O20240001"));
        // The amount given as 1234 appears as 12.34; in the second order below, 5 appears as 0.05.
        assertTrue(screen, screen.contains("12.34"));
        assertTrue(screen, screen.contains("2024-01-02 03:04:05"));

        screen = shown(startOrder(orderXml("另一商户", "O20240002", "20241231235959", "5")));
        assertTrue(screen, screen.contains("另一商户") && screen.contains("O20240002"));
        assertTrue(screen, screen.contains("0.05") && screen.contains("2024-12-31 23:59:59"));
        // A second start replaces the first order completely, and none of its values are left on
        // screen.
        assertFalse(screen, screen.contains("测试商户") || screen.contains("12.34"));

        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("xml", "<root><merchantName>x"))
                .setup();
        // Truncated XML ends in one alert whose message joins EXIT_MESSAGE and
        // SPLASH_ERROR_MESSAGE with "|".
        waitForAlert(Constants.EXIT_MESSAGE + "|" + Constants.SPLASH_ERROR_MESSAGE);
    }

    @Test
    public void withoutAnOrderThePluginSubmitsItsOwnSignedOrder() throws Exception {
        SplashActivity splash = startOrder(null);
        String orderNo = SplashActivity.getOrderInfo().merchantOrderId;
        // The server records the order only when the .pfx signature checks out.
        assertEquals("YOUR_MERCHANT_ID", server.merchantOf(orderNo));
        String screen = shown(splash);
        assertTrue(screen, screen.contains(Constants.DEFAULT_MERCHANT_NAME) && screen.contains(orderNo));
    }

    @Test
    public void returnGoesBackToTheMerchantAndBackAsksFirst() throws Exception {
        SplashActivity splash = startOrder(orderXml("测试商户", "O20240003", "20240102030405", "1"));
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key opens a dialog carrying the prompt as its title, and the activity keeps
        // running.
        assertEquals(Constants.EXIT_APP_PROMPT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(splash.isFinishing());

        // button2 shows the same prompt, this time as the message, and confirming it finishes the
        // splash screen.
        splash.findViewById(R.id.button2).performClick();
        assertEquals(Constants.EXIT_APP_PROMPT, alertMessage());
        confirm();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theMerchantReadsTheOrderResultOnce() throws Exception {
        startOrder(orderXml("测试商户", "O20240004", "20240102030405", "1"));
        String result = UPOMP.getPayResult();
        assertTrue(result.contains(element(XmlMessage.TAG_MERCHANT_NAME, "测试商户")));
        assertTrue(result.contains(element(XmlMessage.TAG_MERCHANT_ORDER_NO, "O20240004")));
        result = UPOMP.getPayResult();
        // The second read returns nothing of the order, because the first read has already reset
        // it.
        assertFalse(result.contains("O20240004") || result.contains("测试商户"));
    }

    static String element(String tag, String value) {
        // Builds an element with no attributes, so a match also checks that the value sits
        // directly between the tags.
        return "<" + tag + ">" + value + "</" + tag + ">";
    }
}
