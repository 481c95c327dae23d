/*
 * Stand-in for the real payment server (test use only): Pay.Req (PaymentRequest). Pays the
 * session's order once:
 * type 1 card pay: captcha, the card (RSA-encrypted number), its reserved mobile (holder, else
 *   orderId) and the type-3 SMS code sent to it, then the PIN block, or expiry (MMYY) and CVN;
 *   the reply hands that mobile back (mode "1", token) for the plug-in to remember;
 * type 2 quick pay: the signed-in user's bound card, its mobile (holder) and the type-4 SMS code;
 * type 3 stored-value card: captcha, the card and its password (PIN block).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class PaymentHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store store = request.store;
        Store.Order order = store.orders.get(request.session().orderNo);
        Request.check(order != null, "2005", "订单不存在");
        Request.check(!order.paid, "2006", "该订单已支付");
        String type = request.get(XmlMessage.TAG_TYPE);
        String number = request.field(XmlMessage.TAG_CARD_NO);
        Store.Card card = store.cards.get(number);
        if (type.equals("2")) {
            card = store.boundCard(request.signedIn(""), number);
            Request.check(card != null, "2001", "该卡未绑定");
            String mobile = request.get(XmlMessage.TAG_HOLDER);
            Request.check(card.mobile.equals(mobile), "2007", "手机号与银行卡预留手机号不符");
            request.checkSms(mobile, "4", XmlMessage.TAG_PIN_CARD);
        } else if (type.equals("1")) {
            request.checkCaptcha(XmlMessage.TAG_ID_NO);
            Request.check(card != null, "2001", "卡号不存在");
            String mobile = request.get(XmlMessage.TAG_HOLDER);
            if (mobile.equals("")) {
                mobile = request.get(XmlMessage.TAG_ORDER_ID);
            }
            Request.check(card.mobile.equals(mobile), "2007", "手机号与银行卡预留手机号不符");
            request.checkSms(mobile, "3", XmlMessage.TAG_PIN_CARD);
            String pin = request.pin(XmlMessage.TAG_PIN, number);
            if (!pin.equals("")) {
                Request.check(pin.equals(card.pin), "2002", "银行卡密码错误");
            } else {
                Request.check(BindCardHandler.expiryAndCvn(card, request.get(XmlMessage.TAG_EXPIRY),
                        request.get(XmlMessage.TAG_CVV)), "2003", "有效期或CVN2错误");
            }
            // status "1" with the paying phone as token: the plug-in keeps it for its next card payment
            reply.add(XmlMessage.TAG_MODE, "1").add(XmlMessage.TAG_TOKEN, mobile);
        } else if (type.equals("3")) {
            request.checkCaptcha(XmlMessage.TAG_ID_NO);
            Request.check(card != null, "2001", "卡号不存在");
            String pin = request.pin(XmlMessage.TAG_PIN, number);
            Request.check(!pin.equals("") && pin.equals(card.pin), "2002", "储值卡密码错误");
        } else {
            throw new Request.Refused("1008", "支付类型错误");
        }
        order.paid = true;
        reply.message = "支付成功";
        reply.add(XmlMessage.TAG_TYPE, type).add(XmlMessage.TAG_BANK_NAME, card.bank)
                .add(XmlMessage.TAG_ORDER_ID, order.number).add(XmlMessage.TAG_HOLDER, card.mobile);
        if (!order.amount.equals("")) {
            reply.add(XmlMessage.TAG_AMOUNT, order.amount);
        }
        if (!order.merchantId.equals("")) {
            reply.add(XmlMessage.TAG_MERCHANT_ID, order.merchantId);
        }
    }
}
