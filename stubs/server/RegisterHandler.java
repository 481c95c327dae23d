/*
 * Stand-in for the real payment server (test use only): Register.Req (RegisterXmlRequest).
 * Checks the captcha (order), that the name is free, and the type-1 SMS code sent to the mobile
 * (token), then keeps the user: name, password (RSA field pin), mobile (phone), email, security
 * question (card) and answer (address).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class RegisterHandler implements RefusedAsError {
    public void handle(Request request, Reply reply) throws Request.Refused {
        request.checkCaptcha(XmlMessage.TAG_ORDER);
        String name = request.get(XmlMessage.TAG_NAME);
        String password = request.field(XmlMessage.TAG_PIN);
        String mobile = request.get(XmlMessage.TAG_PHONE);
        Request.check(!name.equals("") && !password.equals("") && !mobile.equals(""), "1008", "注册信息不完整");
        Request.check(!request.store.users.containsKey(name), "1004", "用户名已被注册");
        request.checkSms(mobile, "1", XmlMessage.TAG_TOKEN);
        request.store.users.put(name, new Store.User(name, password, mobile, request.get(XmlMessage.TAG_EMAIL),
                request.get(XmlMessage.TAG_CARD), request.get(XmlMessage.TAG_ADDRESS)));
        reply.message = "注册成功";
    }
}
