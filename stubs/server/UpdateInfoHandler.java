/*
 * Stand-in for the real payment server (test use only): ChangeMobile.Req (UpdateInfoXmlMessage).
 * For the signed-in user (id): the login password (RSA field), the new mobile (phone) equal to
 * its confirmation (mobile), and the type-2 SMS code sent to it (cardNo); then the user's mobile
 * is the new one (login and my info show it).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class UpdateInfoHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_ID));
        Request.check(user.password.equals(request.field(XmlMessage.TAG_PASSWORD)), "1001", "登录密码错误");
        String mobile = request.get(XmlMessage.TAG_PHONE);
        Request.check(!mobile.equals("") && mobile.equals(request.get(XmlMessage.TAG_MOBILE)), "1008",
                "两次输入的手机号不一致");
        request.checkSms(mobile, "2", XmlMessage.TAG_CARD_NO);
        user.mobile = mobile;
        reply.message = "手机号修改成功";
        reply.add(XmlMessage.TAG_PHONE, mobile);
    }
}
