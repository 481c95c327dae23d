/*
 * Runs one login exchange. start() builds a LoginRequest from the stored credentials, records it
 * as currentRequest and passes it to the inherited execute. handleResult hands that same request,
 * carrying its parsed reply fields, to the LoginListener and then drops the request and the
 * credentials.
 */
package com.unionpay.upomp.yidatec;

/**
 * 交易启动器，创建pay请求，响应交易结果
 *
 * @category 交易管理
 *
 */
public final class LoginTask extends RequestCallbackAdapter
{
	/**
	 * pay请求
	 */
	private LoginRequest payRequest = null;
	
	/**
     * 用户标识
     */
	private String userId;
	
	/**
	 * 密码
	 */
    private String password;
    
    /**
     * 验证码
     */
    private String validateCode;
    
    /**
     * 手机号
     */
    private String mobile = "";
    
    /**
     * 功能类型
     */
    private String functionType = "";
    
    /**
     * 端到端密钥
     */
    private String endToEndKey = "";
    
    /**
     * 通信适配器
     */
    private LoginListener transactionTask;
    
    /**
     * 构造器
     * @param transactionTask 通信适配器
     * @param userId 用户标识
     * @param password 密码
     * @param validateCode 验证码
     */
    public LoginTask(LoginListener transactionTask,String userId, String password, String validateCode)
    {
    	// The listener goes both to the base adapter and into transactionTask, the field that
    	// handleResult calls.
    	super(transactionTask);
    	this.transactionTask = transactionTask;
        this.userId = userId;
        this.password = password;
        this.validateCode = validateCode;
    }
    
    /**
     * 创建pay请求并执行
     */
    public final void start()
    {
    	// A new LoginRequest is built on each start. Nothing in this class assigns mobile,
    	// functionType or endToEndKey, so they always go out as empty strings.
    	payRequest = new LoginRequest(this, userId, 
    								   password, 
    								   validateCode, 
    								   mobile, 
    								   functionType, 
    								   endToEndKey);
        // currentRequest is an inherited field. It is set before execute, so it already names this
        // request when execute runs.
        currentRequest = payRequest;
        super.execute(payRequest);
    }

    /**
     * 响应pay请求完成结果,将数据交给通信适配器处理
     */
	@Override
	protected final void handleResult(XmlMessage result)
	{
		// The listener gets payRequest, not the result argument. After that the request and
		// credentials are nulled, so a later start() would build a request from null values.
		transactionTask.onResult(payRequest);
		payRequest = null;
		userId = null;
        password = null;
        validateCode = null;
	}
}
