package com.unionpay.upomp.yidatec;

/**
 * Forwards the public result field to the handler; the message argument is not read.
 */
public final class PaymentResultHandler extends RequestCallbackAdapter
{
	private ErrorHandler handler;
	public MerchantInfoRequest result;
	public PaymentData data;
	
	public PaymentResultHandler(ErrorHandler handler)
	{
		super(handler);
		this.handler = handler;
	}
	
	@Override
	protected final void handleResult(XmlMessage message)
	{
		handler.handle(result);
		return;
	}
	
}
