/*
 * Stand-in for the real payment server (test use only): ChangePassword.Req
 * (PasswordChangeXmlMessage). For the signed-in user (id): the old password, the mobile
 * (mobileEcho) and the type-7 SMS code sent to it (bankCardNo); then the new password is the
 * one the next login needs.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class ChangePasswordHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_ID));
        Request.check(user.password.equals(request.field(XmlMessage.TAG_OLD_PASSWORD)), "1001", "原密码错误");
        Request.check(user.mobile.equals(request.get(XmlMessage.TAG_MOBILE_ECHO)), "1006", "手机号与账户不符");
        request.checkSms(user.mobile, "7", XmlMessage.TAG_BANK_CARD_NO);
        String password = request.field(XmlMessage.TAG_NEW_PASSWORD);
        Request.check(!password.equals(""), "1008", "请输入新密码");
        user.password = password;
        reply.message = "密码修改成功";
    }
}
