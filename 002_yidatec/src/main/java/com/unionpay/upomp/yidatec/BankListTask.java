/*
 * Passes the reply to a bank-list request straight to the listener's onStoredCardResult; the
 * constructor keeps that listener and stores the given bankName string in transType.
 */
package com.unionpay.upomp.yidatec;

public final class BankListTask extends RequestCallbackAdapter {
    private BankListListener host;
    public String transType;
    public GetBankListRequest bankListRequest;

    public BankListTask(final BankListListener host, final String bankName) {
        super(host);
        this.host = host;
        this.transType = bankName;
    }

    @Override
    protected final void handleResult(final XmlMessage xmlMessage) {
        // Hands over the reply itself.
        this.host.onStoredCardResult(xmlMessage);
    }
}
