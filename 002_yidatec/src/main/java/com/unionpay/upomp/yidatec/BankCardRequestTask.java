/*
 * Carries a card and a pin string for BaseTask. When the result arrives, it passes requestPacket
 * to the listener's onQueryResult, then nulls requestPacket, cardInfo and pin.
 */
package com.unionpay.upomp.yidatec;

public final class BankCardRequestTask extends BaseTask {@Override
    final protected void handleResult(final XmlMessage xmlMessage) {
        controller.onQueryResult(requestPacket);
        // Cleared only after the callback has run, so the listener still receives the packet.
        requestPacket = null;
        cardInfo = null;
        pin = null;
    }

    private BalanceQueryListener controller;

    public BalanceQueryRequest requestPacket;

    public BankCard cardInfo;

    public String              pin;

    public BankCardRequestTask(final BalanceQueryListener controller, final BankCard card, final String cardId) {
        super(controller);
        this.controller = controller;
        this.cardInfo = card;
        this.pin = cardId;
    }

 }
