/*
 * Stand-in for the real payment server (test use only): SendSmsCode.Req (SmsCodeRequest). Makes a
 * fresh 6-digit code for the number (orderNo) and the purpose (type: 1 register, 2 change mobile,
 * 3 card pay, 4 quick pay, 5 bind card, 6 forgot password, 7 change password) and keeps it; the
 * phone's view of it is PaymentServer.lastSmsCode. For card pay the reply carries only a hash
 * of the code, the first 24 chars of Base64(SHA-1(code + sessionId)), which the plug-in checks.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.XmlMessage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class SmsCodeHandler implements RefusedAsError {
    public void handle(Request request, Reply reply) throws Exception {
        Store.Session session = request.session();
        String number = request.get(XmlMessage.TAG_ORDER_NO);
        String type = request.get(XmlMessage.TAG_TYPE);
        Request.check(!number.equals(""), "1008", "请输入手机号");
        Request.check(type.matches("[1-7]"), "1008", "短信类型错误");
        String code = request.store.newSmsCode(number, type);
        reply.message = "短信验证码已发送";
        if (type.equals("3")) {
            byte[] hash = Envelope.digest(UiConstants.DIGEST_ALGORITHM,
                    (code + session.id).getBytes(StandardCharsets.UTF_8));
            reply.add(XmlMessage.TAG_MODE, "请填写预留该手机号的银行卡信息");
            reply.add(XmlMessage.TAG_MESSAGE, Base64.getEncoder().encodeToString(hash).substring(0, 24));
        } else {
            reply.add(XmlMessage.TAG_MODE, request.get(XmlMessage.TAG_MODE));
            reply.add(XmlMessage.TAG_MESSAGE, number.length() > 7
                    ? number.substring(0, 3) + "****" + number.substring(7) : number);
        }
    }
}
