/*
 * Stand-in for the real payment server (test use only). A JDK HTTP server on 127.0.0.1 (any free
 * port) that answers every message the plug-in POSTs to HttpMessage.getBaseUrl(), dispatching on
 * the root element's application attribute, and the captcha image GET. State lives in memory
 * (Store); tests seed it and read what a phone or the bank would see through the methods below.
 */
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.upomp.yidatec.XmlMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class PaymentServer {
    /** The one message that comes without the envelope (URL-encoded XML, merchant-signed). */
    static final String SUBMIT_ORDER = "SubmitOrder.Req";

    private final Store store = new Store();
    private final Envelope envelope;
    private final Map<String, MessageHandler> handlers = new HashMap<String, MessageHandler>();
    private HttpServer http;

    public PaymentServer() throws Exception {
        envelope = new Envelope();
        handlers.put(SUBMIT_ORDER, new SubmitOrderHandler());
        handlers.put(XmlMessage.ROOT_CONFIG, new ConfigHandler());
        handlers.put(XmlMessage.ROOT_SESSION, new MerchantInfoHandler());
        handlers.put(XmlMessage.ROOT_PAYMENT, new PaymentHandler());
        handlers.put(XmlMessage.ROOT_SMS_CODE, new SmsCodeHandler());
        handlers.put(XmlMessage.ROOT_CAPTCHA, new CaptchaSessionHandler());
        handlers.put("GetBankList.Req", new BankListHandler());
        handlers.put(XmlMessage.ROOT_CARD_LIST, new CardListHandler());
        handlers.put(XmlMessage.ROOT_SET_DEFAULT_CARD, new SetDefaultHandler());
        handlers.put(XmlMessage.ROOT_BANK_CARD, new UnbindHandler());
        handlers.put(XmlMessage.BIND_CARD_MESSAGE, new BindCardHandler());
        handlers.put(XmlMessage.ROOT_BALANCE, new BalanceQueryHandler());
        handlers.put(XmlMessage.TYPE_REGISTER, new RegisterHandler());
        handlers.put(XmlMessage.ROOT_CHECK_USER_NAME, new UserNameCheckHandler());
        handlers.put(XmlMessage.ROOT_LOGIN, new LoginHandler());
        handlers.put(XmlMessage.ROOT_VERIFY_ACCOUNT, new SecurityQuestionHandler());
        handlers.put(XmlMessage.TYPE_RESET_PASSWORD, new ResetPasswordHandler());
        handlers.put(XmlMessage.REQUEST_PASSWORD_UPDATE, new ChangePasswordHandler());
        handlers.put(XmlMessage.REQUEST_INFO_UPDATE, new UpdateInfoHandler());
    }

    /** Starts listening and points the plug-in at this server (System property upomp.baseUrl). */
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        System.setProperty("upomp.baseUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---- for tests: seed the state, read what a phone or the bank sees ----

    public void addUser(String name, String password, String mobile, String email, String question, String answer) {
        synchronized (store) {
            store.users.put(name, new Store.User(name, password, mobile, email, question, answer));
        }
    }

    /** A card the bank knows. type "00" debit / "01" credit; expiry MMYY; balance as shown (yuan). */
    public void addCard(String number, String pin, String mobile, String bank, String type, String expiry,
            String cvn, String balance) {
        synchronized (store) {
            Store.Card c = new Store.Card();
            c.number = number;
            c.pin = pin;
            c.mobile = mobile;
            c.bank = bank;
            c.type = type;
            c.expiry = expiry;
            c.cvn = cvn;
            c.balance = balance;
            store.cards.put(number, c);
        }
    }

    /** Binds a card the bank knows to a user, as the bind-card message does. */
    public void bindCard(String user, String number, boolean isDefault) {
        synchronized (store) {
            BindCardHandler.bind(store.users.get(user), number, isDefault);
        }
    }

    /** A new session with no order, as the config message opens one: its id (the envelope token). */
    public String openSession() {
        synchronized (store) {
            return store.newSession().id;
        }
    }

    /** Signs a user in on a session, as the login message does. */
    public void signIn(String sessionId, String user) {
        synchronized (store) {
            store.sessions.get(sessionId).user = user;
        }
    }

    /** The last SMS code sent to this number (null if none): what the phone shows. */
    public String lastSmsCode(String number) {
        synchronized (store) {
            return store.lastSms.get(number);
        }
    }

    /** The code the session's captcha image shows (null if none is pending). */
    public String captchaCode(String sessionId) {
        synchronized (store) {
            Store.Session s = store.sessions.get(sessionId);
            return s == null ? null : s.captcha;
        }
    }

    public boolean isPaid(String orderNo) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNo);
            return o != null && o.paid;
        }
    }

    /** The merchant that a signed SubmitOrder.Req recorded for the order ("" if none did). */
    public String merchantOf(String orderNo) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNo);
            return o == null ? "" : o.merchantId;
        }
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                image(ex);
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            if (body.indexOf('|') < 0) {
                String xml = URLDecoder.decode(body, "UTF-8");
                Reply reply = dispatch(xml, "", true);
                send(ex, 200, URLEncoder.encode(reply.toXml(), "UTF-8").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String[] opened = envelope.open(body);
            Reply reply = dispatch(opened[2], opened[0], false);
            send(ex, 200, envelope.seal(reply.toXml(), opened[1]));
        } catch (IOException e) {
            send(ex, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, ("服务器错误：" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(String xml, String token, boolean plain) throws Exception {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("报文无法解析");
        }
        Request request = new Request(root, token, store, envelope);
        MessageHandler handler = handlers.get(request.application);
        if (handler == null || plain != SUBMIT_ORDER.equals(request.application)) {
            throw new IOException("未知报文：" + request.application);
        }
        Reply reply = new Reply();
        synchronized (store) {
            try {
                handler.handle(request, reply);
            } catch (Request.Refused r) {
                reply.refuse(handler instanceof RefusedAsError && !r.code.startsWith("3")
                        ? "3" + r.code.charAt(0) + r.code.substring(2) : r.code, r.getMessage());
            }
        }
        return reply;
    }

    /** GET <base>captcha?sessionId=ID: the session's captcha as a PNG. */
    private void image(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String id = query != null && query.startsWith("sessionId=") ? query.substring(10) : "";
        String code = captchaCode(id);
        if (!ex.getRequestURI().getPath().equals("/" + CaptchaSessionHandler.PATH) || code == null) {
            send(ex, 404, "无此图片".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, CaptchaSessionHandler.png(code));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
