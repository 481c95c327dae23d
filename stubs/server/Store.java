/*
 * Stand-in for the real payment server (test use only): the server's state, in memory.
 * Users, the bank's cards, which user has bound which card, sessions (sign-in, captcha),
 * SMS codes and orders. Every handler reads and changes it under the store's lock.
 */
package paymentserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** How many cards a user may bind (the config's content value). */
    static final int MAX_BOUND_CARDS = 5;

    static final class User {
        String name;
        String password;
        String mobile;
        String email;
        String question;
        String answer;
        /** Bound card numbers, in binding order. */
        final List<String> cards = new ArrayList<String>();
        String defaultCard = "";

        User(String name, String password, String mobile, String email, String question, String answer) {
            this.name = name;
            this.password = password;
            this.mobile = mobile;
            this.email = email;
            this.question = question;
            this.answer = answer;
        }
    }

    static final class Card {
        String number;
        String pin;
        String mobile;
        String bank;
        /** "00" debit, "01" credit. */
        String type;
        /** MMYY. */
        String expiry;
        String cvn;
        String balance;
    }

    static final class Session {
        String id;
        String orderNo = "";
        /** Name of the signed-in user, or null. */
        String user;
        /** Current captcha code, or null once used. */
        String captcha;
        /** User whose account the forgot-password step verified, or null. */
        String verifiedUser;
    }

    static final class Order {
        String number;
        String merchantId = "";
        String merchantName = "";
        String time = "";
        String amount = "";
        boolean paid;
    }

    final Map<String, User> users = new HashMap<String, User>();
    final Map<String, Card> cards = new HashMap<String, Card>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, Order> orders = new HashMap<String, Order>();
    /** SMS codes by number + "|" + type, and the last code sent to each number. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, String> lastSms = new HashMap<String, String>();

    private final SecureRandom random = new SecureRandom();

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    Session newSession() {
        Session s = new Session();
        s.id = digits(20);
        sessions.put(s.id, s);
        return s;
    }

    Order order(String number) {
        Order o = orders.get(number);
        if (o == null) {
            o = new Order();
            o.number = number;
            orders.put(number, o);
        }
        return o;
    }

    String newSmsCode(String number, String type) {
        String code = digits(6);
        smsCodes.put(number + "|" + type, code);
        lastSms.put(number, code);
        return code;
    }

    boolean smsMatches(String number, String type, String code) {
        String expected = smsCodes.get(number + "|" + type);
        return expected != null && expected.equals(code);
    }

    /** The user's bound card with this number, or null. */
    Card boundCard(User user, String number) {
        return user.cards.contains(number) ? cards.get(number) : null;
    }
}
