package com.unionpay.upomp.yidatec;

/**
 * 处理返回信息
 */
public final class ResultDispatchTask extends RequestCallbackAdapter {
	private BindResultCallback owner;
	public BindCardRequest result;
	public BankCard request6;
	
	
	public ResultDispatchTask(BindResultCallback owner,BankCard request6) {
		super(owner);
		this.owner = owner;
		this.request6 = request6;
	}

	@Override
	protected final void handleResult(XmlMessage response) {
		// The result is handed over and then dropped, so a second call passes null to onResult.
		owner.onResult(result);
		result = null;
	}
}
