/*
 * Checks, without driving screens, the pieces the start relies on. encryptPinBlock output is
 * decrypted with the server's private key from the test keystore. The shipped RSA config is
 * compared with the server certificate, and a stored config is reloaded through resetSession. A
 * payment reply parsed by PaymentRequest is checked for its fields in UPOMP's result.
 */
package com.unionpay.upomp.yidatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the start rests on: the PIN block, the stored config and the pay result. */
public class StartRulesTest extends JobTest {
    /**
     * A PKCS12 store loaded fresh for each test; its "server" entry gives both the private key and
     * the certificate.
     */
    private KeyStore serverKeys;

    @Before
    public void useTheServerKey() throws Exception {
        // Both controller context statics point at the Robolectric application, since these tests
        // open no activity that would set them.
        ActivityController.context = ActivityController.appContext = RuntimeEnvironment.getApplication();
        serverKeys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/server.p12")) {
            serverKeys.load(in, "testserver".toCharArray());
        }
    }

    @Test
    public void thePinBlockIsThePbocBlockUnderTheServerKey() throws Exception {
        // Taking the transformation from UiConstants makes the decryption use the same padding as
        // the plug-in's encryption.
        Cipher rsa = Cipher.getInstance(UiConstants.RSA_TRANSFORMATION);
        // Decrypting with the private key reverses the plug-in's public-key encryption. Both
        // expected blocks start below 0x80, so BigInteger.toByteArray gives exactly 8 bytes with
        // no leading sign byte.
        rsa.init(Cipher.DECRYPT_MODE, serverKeys.getKey("server", "testserver".toCharArray()));
        // PIN field [length, BCD digits, F padding] XOR account field [0, 0, 12 digits before the check digit]
        assertArrayEquals(new BigInteger("06122662A9876FED", 16).toByteArray(), rsa.doFinal(Base64.decode(
                BankCardBindHelper.encryptPinBlock("6222021234567890123", "123456"))));
        // an 11-digit account is padded with "00"; an odd PIN ends in F
        assertArrayEquals(new BigInteger("0512344C7FFFFFFF", 16).toByteArray(), rsa.doFinal(Base64.decode(
                BankCardBindHelper.encryptPinBlock("13800000001", "12345"))));
    }

    @Test
    public void theShippedConfigCarriesTheServerKeyAndAReceivedOneIsKept() throws Exception {
        RSAPublicKey key = (RSAPublicKey) serverKeys.getCertificate("server").getPublicKey();
        // Compared in lower case because the config's hex may be upper case while toString(16) is
        // always lower case.
        assertEquals(key.getModulus().toString(16), XmlMessage.getRsaModulus().toLowerCase());
        assertEquals(key.getPublicExponent().toString(16), XmlMessage.getRsaExponent().toLowerCase());

        // a config the server sends is stored (SCHK.a) and read back on the next start (SCHK.b)
        SessionStore.saveKey("abcdefghijklmnopqrstuvwx<config version=\"2\"><block version=\"1\"><code>3</code>"
                + "<desc>RSA</desc><value>c0ffee</value></block><attrList><item>军官证</item></attrList></config>");
        // resetSession reloads the stored string, so the values read next come from the config
        // saved just above, not from the shipped one.
        ActivityController.resetSession();
        assertEquals("c0ffee", XmlMessage.getRsaModulus());
        assertEquals("3", XmlMessage.getRsaExponent());
        // The items of attrList become the response parser's list.
        assertTrue(ActivityController.getResponseParser().getList().contains("军官证"));
        // a config the server sends (ConfigMsg) replaces the stored one's list
        ActivityController.getResponseParser().parse("<config version=\"3\"><attrList><item>护照</item></attrList></config>");
        // Parsing a new config replaces the list rather than adding to it, so the earlier item is
        // gone.
        assertEquals(Arrays.asList("护照"), ActivityController.getResponseParser().getList());

        // a stored config whose key block has no value gives no key, and no crash
        SessionStore.saveKey("abcdefghijklmnopqrstuvwx<config version=\"2\"><block version=\"1\"><code>3</code></block></config>");
        ActivityController.resetSession();
        // A key block without a value element leaves the modulus as an empty string instead of
        // throwing.
        assertEquals("", XmlMessage.getRsaModulus());
    }

    @Test
    public void thePayReplyReachesThePayResult() throws Exception {
        // The merchant order number in the result comes from this static order info, not from the
        // reply.
        SplashActivity.getOrderInfo().merchantOrderId = "O1";
        OrderInfo card = new OrderInfo();
        card.type = "1";
        // The reply is fed straight to handleStream, with null as the first argument and no
        // network. orderId becomes the transaction id, name the payer name and holder the payer
        // phone.
        new PaymentRequest(null, card).handleStream(new ByteArrayInputStream(("<root><resultCode>0000</resultCode>"
                + "<name>张三</name><holder>13800000001</holder><orderId>T1</orderId></root>").getBytes("UTF-8")));
        String result = UPOMP.getPayResult();
        assertTrue(result.contains("<" + XmlMessage.TAG_TRANSACTION_ID + ">T1<"));
        assertTrue(result.contains("<" + XmlMessage.TAG_PAYER_NAME + ">张三<"));
        assertTrue(result.contains("<" + XmlMessage.TAG_PAYER_PHONE + ">13800000001<"));
        assertTrue(result.contains("<" + XmlMessage.TAG_MERCHANT_ORDER_NO + ">O1<"));
    }
}
