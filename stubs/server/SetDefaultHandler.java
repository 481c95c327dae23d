/*
 * Stand-in for the real payment server (test use only): SetDefaultCard.Req (SetDefaultCardRequest).
 * Makes one of the signed-in user's bound cards (maskedNumber = its number) the default.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class SetDefaultHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_CARD_ID));
        String number = request.get(XmlMessage.TAG_MASKED_NUMBER);
        Request.check(request.store.boundCard(user, number) != null, "2001", "该卡未绑定");
        user.defaultCard = number;
        reply.message = "默认卡设置成功";
    }
}
