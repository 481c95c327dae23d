/*
 * Delivers the set-default-card reply to its listener. handleResult passes the setDefaultRequest
 * field rather than its message argument, so the listener gets null unless that field was set.
 */
package com.unionpay.upomp.yidatec;

public final class SetDefaultCardTask extends RequestCallbackAdapter {
	
	BankCard info;
	private SetDefaultCardListener callback;
	SetDefaultCardRequest setDefaultRequest;

	public SetDefaultCardTask(SetDefaultCardListener activity,
			BankCard bankcard) {
		super(activity);
		this.callback = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
	    callback.onSetDefaultResult(setDefaultRequest);
	}
}
