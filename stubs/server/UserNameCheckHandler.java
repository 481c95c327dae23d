/*
 * Stand-in for the real payment server (test use only): CheckUserName.Req (CheckUserNameRequest).
 * resultCode "0" when the name (userId) is free, "1" when a user has it.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class UserNameCheckHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        request.session();
        String name = request.get(XmlMessage.TAG_USER_ID);
        boolean taken = request.store.users.containsKey(name);
        reply.code = taken ? "1" : "0";
        reply.message = taken ? "用户名已被注册" : "用户名可用";
        reply.add(XmlMessage.TAG_USER_ID, name);
    }
}
