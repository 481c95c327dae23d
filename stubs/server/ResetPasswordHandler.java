/*
 * Stand-in for the real payment server (test use only): ResetPassword.Req
 * (ResetPasswordXmlRequest, forgot password step 2). The session must have verified this account
 * (VerifyAccount.Req); cvv is the type-6 SMS code sent to the user's mobile; the new password
 * (RSA field) is the one the next login needs.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class ResetPasswordHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.Session session = request.session();
        String name = request.get(XmlMessage.TAG_ACCOUNT);
        Request.check(name.equals(session.verifiedUser), "1006", "请先验证账户信息");
        Store.User user = request.store.users.get(name);
        request.checkSms(user.mobile, "6", XmlMessage.TAG_CVV);
        String password = request.field(XmlMessage.TAG_PASSWORD);
        Request.check(!password.equals(""), "1008", "请输入新密码");
        user.password = password;
        session.verifiedUser = null;
        reply.message = "密码重置成功";
    }
}
