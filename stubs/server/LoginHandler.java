/*
 * Stand-in for the real payment server (test use only): Login.Req (PayRequestXml; the login
 * screen and quick pay's first step). Checks the captcha (validateCode) and the password (RSA
 * field), signs the user in on the session and answers name, id, mobile and email. A refusal
 * answers 3101 (user or password) or 3102 (captcha).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class LoginHandler implements RefusedAsError {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.Session session = request.session();
        try {
            request.checkCaptcha(XmlMessage.TAG_VALIDATE_CODE);
        } catch (Request.Refused r) {
            // The login screens read no result code: a refusal must come as 3xxx (the client's onError).
            throw new Request.Refused("3102", r.getMessage());
        }
        Store.User user = request.store.users.get(request.get(XmlMessage.TAG_USER_ID));
        String password = request.field(XmlMessage.TAG_PASSWORD);
        Request.check(user != null && user.password.equals(password), "3101", "用户名或密码错误");
        session.user = user.name;
        reply.message = "登录成功";
        reply.add(XmlMessage.TAG_USER_NAME, user.name).add(XmlMessage.TAG_USER_ID, user.name)
                .add(XmlMessage.TAG_MOBILE, user.mobile).add(XmlMessage.TAG_EMAIL, user.email);
    }
}
