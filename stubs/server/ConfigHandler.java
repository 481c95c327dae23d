/*
 * Stand-in for the real payment server (test use only): GetConfig.Req (ConfigMsg). Opens a new
 * session for the order the plug-in shows (orderNo), answers its id, and sends the config XML
 * (with the server key) when the client's config version is not the current one.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class ConfigHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        String orderNo = request.get(XmlMessage.TAG_ORDER_NO);
        Request.check(orderNo.equals("") || !request.store.order(orderNo).paid, "2006", "该订单已支付");
        Store.Session session = request.store.newSession();
        session.orderNo = orderNo;
        reply.add(XmlMessage.TAG_SESSION, session.id);
        boolean current = Envelope.CONFIG_VERSION.equals(request.get(XmlMessage.TAG_PARAM));
        reply.add(XmlMessage.TAG_DATA, current ? "" : Base64.getEncoder().encodeToString(
                request.envelope.configXml().getBytes(StandardCharsets.UTF_8)));
    }
}
