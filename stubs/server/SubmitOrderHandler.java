/*
 * Stand-in for the real payment server (test use only): SubmitOrder.Req (SubmitOrderMsg, the
 * plug-in's own demo order). Checks the merchant signature over
 * merchantId=..&orderNumber=..&merchantName=..&transTime=..&transId=..&amount=..&currency=..
 * (empty pairs left out) with merchant.cer and records the order, unpaid.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class SubmitOrderHandler implements MessageHandler {
    private static final String[] SIGNED = { XmlMessage.TAG_MERCHANT_ID, XmlMessage.TAG_ORDER_NUMBER,
            XmlMessage.TAG_MERCHANT_NAME, XmlMessage.TAG_TRANS_TIME, XmlMessage.TAG_TRANS_ID, XmlMessage.TAG_AMOUNT,
            XmlMessage.TAG_CURRENCY };

    public void handle(Request request, Reply reply) throws Request.Refused {
        StringBuilder text = new StringBuilder();
        for (String tag : SIGNED) {
            if (!request.get(tag).equals("")) {
                text.append(text.length() == 0 ? "" : "&").append(tag).append('=').append(request.get(tag));
            }
        }
        Request.check(request.envelope.merchantSigned(text.toString(), request.get(XmlMessage.TAG_SIGNATURE)),
                "1005", "商户签名错误");
        String number = request.get(XmlMessage.TAG_ORDER_NUMBER);
        Request.check(!number.equals(""), "2005", "订单号为空");
        Store.Order order = request.store.order(number);
        Request.check(!order.paid, "2006", "该订单已支付");
        order.merchantId = request.get(XmlMessage.TAG_MERCHANT_ID);
        order.merchantName = request.get(XmlMessage.TAG_MERCHANT_NAME);
        order.time = request.get(XmlMessage.TAG_TRANS_TIME);
        order.amount = request.get(XmlMessage.TAG_AMOUNT);
        reply.add(XmlMessage.TAG_MERCHANT_ID, order.merchantId).add(XmlMessage.TAG_ORDER_NUMBER, number)
                .add(XmlMessage.TAG_MERCHANT_NAME, order.merchantName).add(XmlMessage.TAG_TRANS_TIME, order.time);
    }
}
