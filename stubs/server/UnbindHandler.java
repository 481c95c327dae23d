/*
 * Stand-in for the real payment server (test use only): UnbindCard.Req (UnbindCardRequest).
 * Removes one of the signed-in user's bound cards (maskedNumber = its number).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class UnbindHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_CARD_ID));
        String number = request.get(XmlMessage.TAG_MASKED_NUMBER);
        Request.check(user.cards.remove(number), "2001", "该卡未绑定");
        if (number.equals(user.defaultCard)) {
            user.defaultCard = "";
        }
        reply.message = "解除绑定成功";
    }
}
