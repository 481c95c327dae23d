/*
 * Holds the reset listener and data for one password reset, and passes the parsed reply to the
 * listener.
 */
package com.unionpay.upomp.yidatec;

/**
 * @brief 重置密码任务类
 */
public final class ResetPasswordTask extends RequestCallbackAdapter
{
	private ResetListener listener;
	
	public ResetPasswordXmlRequest xmlRequest;	
	
	public ResetPasswordData data;
	
	public ResetPasswordTask(ResetListener listener, ResetPasswordData data)
	{
		super(listener);
		
		this.listener = listener;
		this.data = data;
	}

	@Override
    protected final void handleResult(XmlMessage xml)
    {
		listener.onResult(xml);
		// Cleared after delivery so the task no longer refers to the finished request.
		xmlRequest = null;
    }
}
