package com.unionpay.upomp.yidatec;

public final class BankListTask extends RequestCallbackAdapter {
    private BankListListener host;
    public String bankName;
    public GetBankListRequest result;

    public BankListTask(final BankListListener host, final String bankName) {
        super(host);
        this.host = host;
        this.bankName = bankName;
    }

    @Override
    protected final void handleResult(final XmlMessage xmlMessage) {
        // Hands over the result field, not the xmlMessage argument. This class never assigns
        // result, so it must be set before this runs.
        this.host.onBankList(this.result);
    }
}
