/*
 * Stand-in for the real payment server (test use only): GetBankList.Req (GetBankListRequest).
 * For category "02" (the pay screen's stored-value card tab) it lists the stored-value card
 * types the server holds, as <banks><bank><name/><code/></bank>...</banks>.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class BankListHandler implements MessageHandler {
    /** The category the pay screen asks for: stored-value cards. */
    private static final String STORED_CARD_CATEGORY = "02";
    /** The stored-value card types the server holds: {code, name}. */
    private static final String[][] STORED_CARD_TYPES = { { "01", "通用储值卡" }, { "02", "商户礼品卡" } };

    public void handle(Request request, Reply reply) throws Request.Refused {
        request.session();
        reply.open(XmlMessage.TAG_BANKS);
        if (STORED_CARD_CATEGORY.equals(request.get(XmlMessage.TAG_BANK_CODE))) {
            for (String[] type : STORED_CARD_TYPES) {
                reply.open(XmlMessage.TAG_BANK).add(XmlMessage.TAG_NAME, type[1])
                        .add(XmlMessage.TAG_CODE, type[0]).close(XmlMessage.TAG_BANK);
            }
        }
        reply.close(XmlMessage.TAG_BANKS);
    }
}
