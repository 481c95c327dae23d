/*
 * Stand-in for the real payment server (test use only): GetMerchantInfo.Req (MerchantInfoRequest),
 * sent when the user presses Pay. The session must hold an unpaid order; the bank fields the
 * request carries are answered back (the plug-in keeps them and sends them with the payment).
 * The plug-in opens the next screen on any answered reply, so a refusal goes out as 32xx
 * (RefusedAsError: an error alert on the confirmation screen).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class MerchantInfoHandler implements RefusedAsError {
    private static final String[] ECHOED = { XmlMessage.TAG_BANK_CODE, XmlMessage.TAG_BANK_NAME,
            XmlMessage.TAG_BRANCH, XmlMessage.TAG_PROVINCE, XmlMessage.TAG_CARD_PIN };

    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.Session session = request.session();
        Store.Order order = request.store.orders.get(session.orderNo);
        Request.check(order != null, "2005", "订单不存在");
        Request.check(!order.paid, "2006", "该订单已支付");
        for (String tag : ECHOED) {
            reply.add(tag, request.get(tag));
        }
    }
}
