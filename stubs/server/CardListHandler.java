/*
 * Stand-in for the real payment server (test use only): GetCardList.Req (CardListRequest).
 * The signed-in user's bound cards: <cardList><card>...</card></cardList>, each with the full
 * card number in cardNumberTail (the plug-in masks it, and sends it back to name the card) and
 * the card's reserved mobile in cardHolder.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.XmlMessage;

final class CardListHandler implements MessageHandler {
    public void handle(Request request, Reply reply) throws Request.Refused {
        Store.User user = request.signedIn(request.get(XmlMessage.TAG_ORDER_NO));
        reply.open(XmlMessage.TAG_CARD_LIST);
        for (String number : user.cards) {
            Store.Card card = request.store.cards.get(number);
            reply.open(XmlMessage.TAG_CARD).add(XmlMessage.TAG_CARD_ALIAS, card.bank)
                    .add(XmlMessage.TAG_ACCOUNT_TYPE, card.type).add(XmlMessage.TAG_CARD_TYPE_CODE, card.type)
                    .add(XmlMessage.TAG_BANK_NAME, card.bank).add(XmlMessage.TAG_CARD_NUMBER_TAIL, number)
                    .add(XmlMessage.TAG_CARD_HOLDER, card.mobile)
                    .add(XmlMessage.TAG_DEFAULT_FLAG, number.equals(user.defaultCard) ? "1" : "0")
                    .close(XmlMessage.TAG_CARD);
        }
        reply.close(XmlMessage.TAG_CARD_LIST);
    }
}
