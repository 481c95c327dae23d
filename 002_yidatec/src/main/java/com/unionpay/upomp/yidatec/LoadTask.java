/*
 * Sends a card-list request when start is called. On the callback it gives the owner the stored
 * CardListRequest rather than the xmlMessage argument, then clears the reference.
 */
package com.unionpay.upomp.yidatec;

public final class LoadTask extends RequestCallbackAdapter {
	private CardListRequest cardListRequest;
	private CardListListener owner;
	
	public LoadTask(final CardListListener owner) {
		super(owner);
		this.owner = owner;
	}
	
    public final void start() {
    	this.cardListRequest = new CardListRequest(this);
    	this.request = this.cardListRequest;
    	this.send(this.cardListRequest);
    }

	@Override
	protected final void handleResult(final XmlMessage xmlMessage) {
		this.owner.onCardsLoaded(this.cardListRequest);
		this.cardListRequest = null;
	}
}
