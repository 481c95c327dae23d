/*
 * Stand-in for the real payment server (test use only): its crypto. Holds the private half of
 * the plug-in's server key (server.p12) and the merchant certificate (merchant.cer). Opens the
 * request envelope "B64(token)|B64(RSA(key))|B64(DESede(xml))|B64(SHA-1(xml))", seals replies
 * with the request's key, decrypts RSA fields and PIN blocks, checks merchant signatures.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.UiConstants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Envelope {
    /** Version of the config XML below; a client sending another one gets it in the config reply. */
    static final String CONFIG_VERSION = "1";

    private final PrivateKey serverKey;
    private final RSAPublicKey serverPublicKey;
    private final PublicKey merchantKey;

    Envelope() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] password = "testserver".toCharArray();
        InputStream in = resource("/server.p12");
        try {
            store.load(in, password);
        } finally {
            in.close();
        }
        serverKey = (PrivateKey) store.getKey("server", password);
        serverPublicKey = (RSAPublicKey) store.getCertificate("server").getPublicKey();
        in = resource("/merchant.cer");
        try {
            merchantKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        } finally {
            in.close();
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Envelope.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " not on the class path");
        }
        return in;
    }

    /** Opens an E1 body: {token, key, xml}. Throws with a text for the client if it can't. */
    String[] open(String body) throws IOException {
        String[] parts = body.trim().split("\\|", -1);
        if (parts.length != 4) {
            throw new IOException("报文格式错误");
        }
        String token;
        String key;
        byte[] xml;
        boolean intact;
        try {
            token = new String(b64(parts[0]), StandardCharsets.UTF_8);
            key = new String(rsa(Cipher.DECRYPT_MODE, serverKey, b64(parts[1])), StandardCharsets.UTF_8);
            xml = des(Cipher.DECRYPT_MODE, key, b64(parts[2]));
            intact = Arrays.equals(digest(UiConstants.DIGEST_ALGORITHM, xml), b64(parts[3]));
        } catch (Exception e) {
            throw new IOException("报文无法解密");
        }
        if (!intact) {
            throw new IOException("报文摘要不符");
        }
        return new String[] { token, key, new String(xml, StandardCharsets.UTF_8) };
    }

    /** E1 reply body: Base64(DESede(xml, key)). */
    byte[] seal(String xml, String key) throws Exception {
        byte[] sealed = des(Cipher.ENCRYPT_MODE, key, xml.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sealed).getBytes(StandardCharsets.US_ASCII);
    }

    /** An RSA-encrypted text field; "" stays "". Null if it can't be decrypted. */
    String field(String value) {
        if (value.equals("")) {
            return "";
        }
        try {
            return new String(rsa(Cipher.DECRYPT_MODE, serverKey, b64(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The PIN in an RSA-encrypted PBOC PIN block made with this card number: block XOR the PAN
     * block gives [length, BCD digits, F padding]. Null if it isn't a valid block.
     */
    String pin(String value, String pan) {
        byte[] block;
        try {
            block = rsa(Cipher.DECRYPT_MODE, serverKey, b64(value));
        } catch (Exception e) {
            return null;
        }
        if (block.length != 8) {
            return null;
        }
        byte[] panBlock = panBlock(pan);
        StringBuilder hex = new StringBuilder();
        for (int i = 1; i < 8; i++) {
            hex.append(String.format("%02x", (block[i] ^ panBlock[i]) & 0xff));
        }
        int length = (block[0] ^ panBlock[0]) & 0xff;
        if (length < 1 || length > 12 || !hex.substring(length).matches("f*")
                || !hex.substring(0, length).matches("[0-9]+")) {
            return null;
        }
        return hex.substring(0, length);
    }

    /** PAN block: two zero bytes, then the 12 digits before the check digit (11/12-digit numbers padded with 0). */
    private static byte[] panBlock(String pan) {
        if (pan.length() == 11) {
            pan = "00" + pan;
        } else if (pan.length() == 12) {
            pan = "0" + pan;
        }
        byte[] block = new byte[8];
        try {
            int start = pan.length() - 13;
            for (int i = 2; i < 8; i++, start += 2) {
                block[i] = (byte) Integer.parseInt(pan.substring(start, start + 2), 16);
            }
        } catch (RuntimeException e) {
            // a number too short or not hex: the rest of the block stays 0
        }
        return block;
    }

    /** Merchant signature: Base64(RSA with the merchant's private key of MD5(text)). */
    boolean merchantSigned(String text, String signature) {
        try {
            byte[] md5 = rsa(Cipher.DECRYPT_MODE, merchantKey, b64(signature));
            return Arrays.equals(md5, digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    /** The config XML (ConfigParser format) carrying this server's public key. */
    String configXml() {
        return "<config version=\"" + CONFIG_VERSION + "\"><block version=\"1\"><code>"
                + serverPublicKey.getPublicExponent().toString(16) + "</code><desc>RSA</desc><value>"
                + serverPublicKey.getModulus().toString(16) + "</value></block><content>" + Store.MAX_BOUND_CARDS
                + "</content><attrList><item>您母亲的姓名？</item><item>您的出生地？</item><item>您就读的小学？</item></attrList></config>";
    }

    static byte[] digest(String algorithm, byte[] data) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(data);
    }

    private static byte[] b64(String s) {
        return Base64.getDecoder().decode(s);
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(UiConstants.RSA_TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static byte[] des(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(Constants.CIPHER_TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), Constants.KEY_ALGORITHM));
        return cipher.doFinal(data);
    }
}
