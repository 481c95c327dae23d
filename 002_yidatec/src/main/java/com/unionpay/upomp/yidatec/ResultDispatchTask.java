package com.unionpay.upomp.yidatec;

/**
 * 处理返回信息
 */
public final class ResultDispatchTask extends RequestCallbackAdapter {
	private BindRequestListener owner;
	public BindCardRequest result;
	public BankCard params;
	
	
	public ResultDispatchTask(BindRequestListener owner,BankCard card) {
		super(owner);
		this.owner = owner;
		this.params = card;
	}

	@Override
	protected final void handleResult(XmlMessage response) {
		// The reply is handed over and the result field dropped.
		owner.onResponse(response);
		result = null;
	}
}
