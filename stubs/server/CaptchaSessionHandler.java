/*
 * Stand-in for the real payment server (test use only): GetCaptcha.Req (CaptchaRequest).
 * Gives the session a new 4-digit captcha and answers the image's path; the image itself is the
 * GET <base>captcha?sessionId=ID that PaymentServer serves with png() below. A captcha is good
 * for one check (Request.checkCaptcha).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class CaptchaSessionHandler implements MessageHandler {
    static final String PATH = "captcha";
    /** Lit segments of each digit (a top, b/c right, d bottom, e/f left, g middle). */
    private static final String[] SEGMENTS = { "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc",
            "abcdefg", "abcdfg" };

    public void handle(Request request, Reply reply) throws Request.Refused {
        request.session().captcha = request.store.digits(4);
        reply.add(XmlMessage.TAG_VALUE, PATH);
    }

    /** The code drawn as seven-segment digits (no font needed), as PNG bytes. */
    static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1F3F7F));
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + i * 22, y = 6, w = 16, h = 28, t = 3;
            String lit = SEGMENTS[code.charAt(i) - '0'];
            if (lit.indexOf('a') >= 0) g.fillRect(x, y, w, t);
            if (lit.indexOf('b') >= 0) g.fillRect(x + w - t, y, t, h / 2);
            if (lit.indexOf('c') >= 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if (lit.indexOf('d') >= 0) g.fillRect(x, y + h - t, w, t);
            if (lit.indexOf('e') >= 0) g.fillRect(x, y + h / 2, t, h / 2);
            if (lit.indexOf('f') >= 0) g.fillRect(x, y, t, h / 2);
            if (lit.indexOf('g') >= 0) g.fillRect(x, y + h / 2 - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
