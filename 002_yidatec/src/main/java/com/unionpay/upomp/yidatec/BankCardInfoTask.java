package com.unionpay.upomp.yidatec;

public final class BankCardInfoTask extends RequestCallbackAdapter {
	
	BankCard info;
	private CardInfoCallback activity2;
	CardInfoRequest request2;

	public BankCardInfoTask(CardInfoCallback activity,
			BankCard bankcard) {
		super(activity);
		this.activity2 = activity;
		this.info = bankcard;
	}
	
	@Override
	protected final void handleResult(XmlMessage message) {
	    activity2.onSuccess(request2);
	}
}
