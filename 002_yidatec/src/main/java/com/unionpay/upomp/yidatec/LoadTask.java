package com.unionpay.upomp.yidatec;

public final class LoadTask extends RequestCallbackAdapter {
	private BankCardXmlParser request4;
	private Dispatcher owner;
	
	public LoadTask(final Dispatcher owner) {
		super(owner);
		this.owner = owner;
	}
	
    public final void start() {
    	this.request4 = new BankCardXmlParser(this);
    	this.request = this.request4;
    	this.send(this.request4);
    }

	@Override
	protected final void handleResult(final XmlMessage xmlMessage) {
		// The message is dispatched and then dropped, so a second result would dispatch null.
		this.owner.onCardsLoaded(this.request4);
		this.request4 = null;
	}
}
