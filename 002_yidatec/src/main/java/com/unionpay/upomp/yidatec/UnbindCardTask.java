package com.unionpay.upomp.yidatec;

public final class UnbindCardTask extends RequestCallbackAdapter {
	
	BankCard info;
	private UnbindCardListener callback;
	UnbindCardRequest request3;

	public UnbindCardTask(UnbindCardListener activity,
			BankCard bankcard) {
		super(activity);
		this.callback = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
		callback.onFailure(request3);		
	}
}
