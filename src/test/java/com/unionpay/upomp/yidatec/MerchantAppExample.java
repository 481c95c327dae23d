/*
 * Shows the merchant's side: it opens an order against the per-test payment server, prints the
 * confirmation screen's text, then reads the pay result once, as a merchant app would after the
 * plug-in returns.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import org.junit.Test;

/**
 * The README's start: a merchant's app opens an order in the plug-in (against the test payment
 * server, under Robolectric as the host) and reads the result. Not a test; run it with
 * mvn -B -q test -Dtest=MerchantAppExample
 */
public class MerchantAppExample extends JobTest {

    @Test
    public void openAnOrder() throws Exception {
        SplashActivity splash = startOrder(orderXml("示例商户", "E20240001", "20240102030405", "1234"));
        System.out.println("Confirmation screen: " + shown(splash));
        // The result is read after the screen has been printed, because reading it resets the
        // plug-in's order state.
        String result = UPOMP.getPayResult();
        // printed from the first field on: the root's attribute is the code's encoded literal
        System.out.println("UPOMP.getPayResult(): " + result.substring(result.indexOf("<" + XmlMessage.TAG_TRANSACTION_ID)));
    }
}
