/*
 * Stand-in for the real payment server (test use only): GetBankList.Req (GetBankListRequest).
 * For category "02" (the pay screen's stored-value card tab) it lists the stored-value card
 * types the server holds, as <banks><bank><name/><code/></bank>...</banks>.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

import java.util.Map;

final class BankListHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        request.session();
        reply.open(XmlMessage.TAG_BANKS);
        if (Store.STORED_CARD_CATEGORY.equals(request.get(XmlMessage.TAG_BANK_CODE))) {
            for (Map.Entry<String, String> type : request.store.storedCardTypes.entrySet()) {
                reply.open(XmlMessage.TAG_BANK).add(XmlMessage.TAG_NAME, type.getValue())
                        .add(XmlMessage.TAG_CODE, type.getKey()).close(XmlMessage.TAG_BANK);
            }
        }
        reply.close(XmlMessage.TAG_BANKS);
    }
}
