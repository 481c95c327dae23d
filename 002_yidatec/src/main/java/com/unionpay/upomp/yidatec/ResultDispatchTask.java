package com.unionpay.upomp.yidatec;

/**
 * 处理返回信息
 */
public final class ResultDispatchTask extends RequestCallbackAdapter {
	private BindRequestListener owner;
	public BindCardRequest result;
	public BankCard params;
	
	
	public ResultDispatchTask(BindRequestListener owner,BankCard request6) {
		super(owner);
		this.owner = owner;
		this.params = request6;
	}

	@Override
	protected final void handleResult(XmlMessage response) {
		// The reply is handed over and the result field dropped.
		owner.onResponse(response);
		result = null;
	}
}
