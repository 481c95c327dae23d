/*
 * Ties an unbind screen to the request flow by storing the card and the listener. handleResult
 * passes the unbindRequest field, not its message argument, to onUnbindResult.
 */
package com.unionpay.upomp.yidatec;

public final class UnbindCardTask extends RequestCallbackAdapter {
	
	BankCard info;
	private UnbindCardListener callback;
	UnbindCardRequest unbindRequest;

	public UnbindCardTask(UnbindCardListener activity,
			BankCard bankcard) {
		super(activity);
		this.callback = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
		callback.onUnbindResult(unbindRequest);		
	}
}
