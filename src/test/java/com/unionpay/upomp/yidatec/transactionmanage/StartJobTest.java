package com.unionpay.upomp.yidatec.transactionmanage;

import static org.junit.Assert.assertTrue;

import com.unionpay.upomp.yidatec.JobTest;

import org.junit.Test;

/** Issue 2: a merchant's app opens an order in the plug-in. */
public class StartJobTest extends JobTest {

    @Test
    public void orderFromTheMerchantShowsOnTheConfirmationScreen() throws Exception {
        SplashActivity splash = startOrder(orderXml("测试商户", "O20240001", "20240102030405", "1234"));
        String screen = shown(splash);
        assertTrue(screen, screen.contains("测试商户"));
        assertTrue(screen, screen.contains("O20240001"));
        assertTrue(screen, screen.contains("12.34"));
        assertTrue(screen, screen.contains("2024-01-02 03:04:05"));
    }
}
