/*
 * Carries one registration round: it holds the listener and the registration data, and passes the
 * parsed response on to the listener.
 */
package com.unionpay.upomp.yidatec;

/**
 * @brief 注册流程任务类
 */
public final class RegisterTask extends RequestCallbackAdapter
{
	private RegisterListener listener;
	public RegisterXmlRequest request;	
	
	public String code = "";
	public String message = "";
	
	public RegisterData registerData;
	
	/// Constructor
	public RegisterTask(RegisterListener listener, RegisterData data)
	{
		super(listener);	
		
		this.listener	= listener;
		this.registerData = data;
	}
	
	/**
	 * @brief 处理注册结果
	 */
	@Override
    protected final void handleResult(XmlMessage xml)
    {
		// The message is cast to RegisterXmlRequest before delivery, and request is then cleared
		// so the task no longer refers to it.
		listener.onRegisterResult((RegisterXmlRequest) xml);
		request = null;
    }
} // end RegisterTask
