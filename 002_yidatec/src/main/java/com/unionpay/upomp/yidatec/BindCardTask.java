package com.unionpay.upomp.yidatec;

public final class BindCardTask extends RequestCallbackAdapter {
	
	BankCard info;
	private BindCardCallback activity3;
	BankCardRequest request3;

	public BindCardTask(BindCardCallback activity,
			BankCard bankcard) {
		super(activity);
		this.activity3 = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
		activity3.onFailure(request3);		
	}
}
