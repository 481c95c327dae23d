/*
 * Stand-in for the real payment server (test use only): BindCard.Req (BindCardRequest). Binds a
 * card the bank knows to the signed-in user: the type must match (00 debit / 01 credit), the
 * mobile (cardHolder) must be the card's reserved one and bankCode the type-5 SMS code sent to
 * it; a debit card proves its PIN (PIN block), a credit card its expiry (bankCardType, MMYY) and
 * CVN (cardHolderName). defaultFlag 1, or a first card, makes it the default.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class BindCardHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_CARD_ID));
        String number = request.get(XmlMessage.TAG_MASKED_NUMBER);
        String mobile = request.get(XmlMessage.TAG_CARD_HOLDER);
        Store.Card card = request.store.cards.get(number);
        Request.check(card != null, "2001", "卡号不存在");
        Request.check(!user.cards.contains(number), "2004", "该卡已绑定");
        Request.check(user.cards.size() < Store.MAX_BOUND_CARDS, "2008", "绑定的银行卡已达上限");
        Request.check(card.type.equals(request.get(XmlMessage.TAG_ACCOUNT_TYPE)), "2009", "银行卡类型不符");
        Request.check(card.mobile.equals(mobile), "2007", "手机号与银行卡预留手机号不符");
        request.checkSms(mobile, "5", XmlMessage.TAG_BANK_CODE);
        if (card.type.equals("00")) {
            String pin = request.pin(XmlMessage.TAG_PIN, number);
            Request.check(!pin.equals("") && pin.equals(card.pin), "2002", "银行卡密码错误");
        } else {
            Request.check(expiryAndCvn(card, request.get(XmlMessage.TAG_BANK_CARD_TYPE),
                    request.get(XmlMessage.TAG_CARD_HOLDER_NAME)), "2003", "有效期或CVN2错误");
        }
        bind(user, number, "1".equals(request.get(XmlMessage.TAG_DEFAULT_FLAG)));
        reply.message = "银行卡绑定成功";
    }

    static boolean expiryAndCvn(Store.Card card, String expiry, String cvn) {
        return !expiry.equals("") && !cvn.equals("") && expiry.equals(card.expiry) && cvn.equals(card.cvn);
    }

    static void bind(Store.User user, String number, boolean isDefault) {
        user.cards.add(number);
        if (isDefault || user.defaultCard.equals("")) {
            user.defaultCard = number;
        }
    }
}
