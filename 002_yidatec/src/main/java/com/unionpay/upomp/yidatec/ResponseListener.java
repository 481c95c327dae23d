package com.unionpay.upomp.yidatec;

/**
 * 短信验证码报文（OrderRequest）的应答
 */
public interface ResponseListener extends ActivityView {

    void onResponse(OrderRequest response);

}
