/*
 * Stand-in for the real payment server (test use only): one opened request. Its root element's
 * application name, its child elements by name, its session, and the checks that several
 * messages share (session, signed-in user, captcha, SMS code, encrypted fields). A failed check
 * throws Refused, which the server answers with that result code and message.
 */
package paymentserver;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Request {
    static final class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String application;
    final Store store;
    final Envelope envelope;
    /** The envelope's token: the session id ("" before the config reply). */
    final String token;
    private final Map<String, String> fields = new HashMap<String, String>();

    Request(Element root, String token, Store store, Envelope envelope) {
        this.application = root.getAttribute("application");
        this.token = token;
        this.store = store;
        this.envelope = envelope;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !fields.containsKey(n.getNodeName())) {
                fields.put(n.getNodeName(), n.getTextContent());
            }
        }
    }

    static void check(boolean ok, String code, String message) throws Refused {
        if (!ok) {
            throw new Refused(code, message);
        }
    }

    /** A child element's text, "" if absent. */
    String get(String tag) {
        String value = fields.get(tag);
        return value == null ? "" : value.trim();
    }

    /** An RSA-encrypted field, decrypted. */
    String field(String tag) throws Refused {
        String value = envelope.field(get(tag));
        check(value != null, "1009", "报文字段无法解密");
        return value;
    }

    /** The PIN in the PIN block of this element, made with this card number ("" if none sent). */
    String pin(String tag, String pan) throws Refused {
        if (get(tag).equals("")) {
            return "";
        }
        String pin = envelope.pin(get(tag), pan);
        check(pin != null, "1009", "密码块无法解密");
        return pin;
    }

    Store.Session session() throws Refused {
        Store.Session session = store.sessions.get(token);
        check(session != null, "3002", "会话已失效，请重新进入");
        return session;
    }

    /** The session's signed-in user; userId, when the request names one, must be that user. */
    Store.User signedIn(String userId) throws Refused {
        Store.Session session = session();
        check(session.user != null && (userId.equals("") || userId.equals(session.user)), "3001", "请先登录");
        return store.users.get(session.user);
    }

    /** The captcha in this element against the session's code; a code is good for one check. */
    void checkCaptcha(String tag) throws Refused {
        Store.Session session = session();
        String expected = session.captcha;
        session.captcha = null;
        check(expected != null && expected.equalsIgnoreCase(get(tag)), "1002", "验证码错误");
    }

    /** The SMS code in this element against the last code of this type sent to this number. */
    void checkSms(String number, String type, String tag) throws Refused {
        check(store.smsMatches(number, type, get(tag)), "1003", "短信验证码错误");
    }
}
