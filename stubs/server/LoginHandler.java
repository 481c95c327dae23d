/*
 * Stand-in for the real payment server (test use only): Login.Req (LoginRequest; the login
 * screen and quick pay's first step). Checks the captcha (validateCode) and the password (RSA
 * field), signs the user in on the session and answers name, id, mobile and email. Its refusals
 * go out as 31xx codes (RefusedAsError).
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class LoginHandler implements RefusedAsError {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.Session session = request.session();
        request.checkCaptcha(XmlMessage.TAG_VALIDATE_CODE);
        Store.User user = request.store.users.get(request.get(XmlMessage.TAG_USER_ID));
        String password = request.field(XmlMessage.TAG_PASSWORD);
        Request.check(user != null && user.password.equals(password), "1001", "用户名或密码错误");
        session.user = user.name;
        reply.message = "登录成功";
        reply.add(XmlMessage.TAG_USER_NAME, user.name).add(XmlMessage.TAG_USER_ID, user.name)
                .add(XmlMessage.TAG_MOBILE, user.mobile).add(XmlMessage.TAG_EMAIL, user.email);
    }
}
