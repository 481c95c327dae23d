/*
 * Stand-in for the real payment server (test use only): VerifyAccount.Req (SecurityQuestionRequest,
 * forgot password step 1). The plug-in sends the captcha in answer and the type-6 SMS code in
 * validateCode. Checks the captcha, that the mobile is the user's and the SMS code sent to it;
 * then the session may reset that user's password. Answers the mobile and security question.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class SecurityQuestionHandler implements RefusedAsError {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.Session session = request.session();
        request.checkCaptcha(XmlMessage.TAG_ANSWER);
        Store.User user = request.store.users.get(request.get(XmlMessage.TAG_USER_ID));
        Request.check(user != null && user.mobile.equals(request.get(XmlMessage.TAG_MOBILE)), "1006",
                "用户名与手机号不符");
        request.checkSms(user.mobile, "6", XmlMessage.TAG_VALIDATE_CODE);
        session.verifiedUser = user.name;
        reply.add(XmlMessage.TAG_MOBILE, user.mobile).add(XmlMessage.TAG_QUESTION, user.question);
    }
}
