package com.unionpay.upomp.yidatec;

/**
 * Forwards the merchant-info reply to the handler.
 */
public final class PaymentResultHandler extends RequestCallbackAdapter
{
	private ErrorHandler handler;
	public MerchantInfoRequest message;
	public PaymentRequest2 orderInfo;
	
	public PaymentResultHandler(ErrorHandler handler)
	{
		super(handler);
		this.handler = handler;
	}
	
	@Override
	protected final void handleResult(XmlMessage message)
	{
		handler.onCertify(message);
		return;
	}
	
}
