package com.unionpay.upomp.yidatec;

public final class BankCardInfoTask extends RequestCallbackAdapter {
	
	BankCard info;
	private CardInfoCallback callback;
	CardInfoRequest cardInfoRequest;

	public BankCardInfoTask(CardInfoCallback activity,
			BankCard bankcard) {
		super(activity);
		this.callback = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
	    callback.onSuccess(cardInfoRequest);
	}
}
