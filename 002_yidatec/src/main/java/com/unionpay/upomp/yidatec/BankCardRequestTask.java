package com.unionpay.upomp.yidatec;

public final class BankCardRequestTask extends BaseTask {@Override
    final protected void handleResult(final XmlMessage xmlMessage) {
        controller.handleResponse(response);
        response = null;
        card = null;
        cardId = null;
    }

    private TaskController controller;

    public XmlRequestPacket response;

    public BankCard card;

    public String              cardId;

    public BankCardRequestTask(final TaskController controller, final BankCard card, final String cardId) {
        super(controller);
        this.controller = controller;
        this.card = card;
        this.cardId = cardId;
    }

 }
