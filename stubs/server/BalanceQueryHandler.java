/*
 * Stand-in for the real payment server (test use only): QueryBalance.Req (BalanceQueryRequest).
 * Checks the PIN block (made with maskedNumber, the card's number) against the card's PIN and
 * answers the balance it holds (accountNo) and the card number (mobileNum).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class BalanceQueryHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_CARD_ID));
        String number = request.get(XmlMessage.TAG_MASKED_NUMBER);
        Store.Card card = request.store.boundCard(user, number);
        Request.check(card != null, "2001", "该卡未绑定");
        String pin = request.pin(XmlMessage.TAG_PIN_BLOCK, number);
        Request.check(!pin.equals("") && pin.equals(card.pin), "2002", "银行卡密码错误");
        reply.message = "查询成功";
        reply.add(XmlMessage.TAG_ACCOUNT_NO, card.balance).add(XmlMessage.TAG_MOBILE_NUM, number);
    }
}
