/*
 * Adapter that registers its MerchantInfoListener with the base class and passes each result
 * message to that listener unchanged.
 */
package com.unionpay.upomp.yidatec;

/**
 * Forwards the merchant-info reply to the handler.
 */
public final class MerchantInfoTask extends RequestCallbackAdapter
{
	private MerchantInfoListener handler;
	public MerchantInfoRequest message;
	public OrderInfo orderInfo;
	
	public MerchantInfoTask(MerchantInfoListener handler)
	{
		super(handler);
		this.handler = handler;
	}
	
	@Override
	protected final void handleResult(XmlMessage message)
	{
		handler.onMerchantInfoResult(message);
		return;
	}
	
}
