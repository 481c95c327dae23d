/*
 * Stores the value to query and, when a reply comes in, casts it to CheckUserNameRequest and hands
 * it to the owner, so any other XmlMessage subtype throws ClassCastException. functionType and
 * endToEndKey start as "" and queryRequest as null, and nothing in this class changes them.
 */
package com.unionpay.upomp.yidatec;

/**
 * 查询请求的回调适配器，将查询结果交给通信适配器处理
 * 
 * @category 交易管理
 * 
 */
public final class UserNameCheckTask extends RequestCallbackAdapter
{
    /**
     * 功能类型
     */
    public String functionType = "";
    /**
     * 端到端密钥
     */
    public String endToEndKey = "";
    /**
     * 传入的请求值
     */
    public String requestValue;
    
    /**
     * 查询请求
     */
    public CheckUserNameRequest queryRequest;
    
    /**
     * 通信适配器
     */
    private UserNameCheckListener owner;
    
    /**
     * 构造器
     * @param owner 通信适配器
     * @param requestValue 传入的请求值
     */
    public UserNameCheckTask(UserNameCheckListener owner, String requestValue)
    {
    	// The owner also goes to the base adapter's constructor, so the same object serves the
    	// adapter and receives onQueryResult.
    	super(owner);
        this.owner = owner;
        this.requestValue = requestValue;
    }
    
    /**
     * 响应查询结果，将数据交给通信适配器处理
     */
    @Override
    protected final void handleResult(XmlMessage result)
    {
        // The owner gets the reply itself.
        owner.onQueryResult((CheckUserNameRequest) result);
    }
}
