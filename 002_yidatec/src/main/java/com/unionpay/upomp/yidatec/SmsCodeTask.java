/*
 * Builds and sends an SMS-code request for one order and, when the reply is handled, passes the
 * request object back to its SmsCodeListener. execute must run before handleResult, because only
 * execute creates smsCodeRequest.
 */
package com.unionpay.upomp.yidatec;

public final class SmsCodeTask extends RequestCallbackAdapter {
	private String mode = "0";
	private String type = "";
	private SmsCodeListener owner;
	private SmsCodeRequest smsCodeRequest;
	private String phone = "";
	private String orderNo;
	
	public SmsCodeTask(final SmsCodeListener owner, final String orderNo, final String type) {
		super(owner);
		this.owner = owner;
		this.orderNo = orderNo;
		this.type = type;
	}
	
    public final void execute() {
    	// Type "3" switches mode to "1"; every other type keeps "0". Phone is never changed, so an
    	// empty phone is always sent.
    	if(this.type.equals("3")) {
    		this.mode = "1";
    	}
		this.smsCodeRequest = new SmsCodeRequest(this, this.orderNo, this.mode, this.phone, this.type);
		this.request = this.smsCodeRequest;
		this.send(this.smsCodeRequest);
    }

	@Override
	protected final void handleResult(final XmlMessage xmlMessage) {
		// Passes the stored smsCodeRequest, not the xmlMessage argument; it is still null if
		// execute has not run.
		this.owner.onResponse(this.smsCodeRequest);
	}
}
