package com.unionpay.upomp.yidatec;

public final class BindCardTask extends RequestCallbackAdapter {
	
	BankCard info;
	private BindCardCallback callback;
	BankCardRequest request3;

	public BindCardTask(BindCardCallback activity,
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
