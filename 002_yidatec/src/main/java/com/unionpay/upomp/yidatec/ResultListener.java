package com.unionpay.upomp.yidatec;

/**
 * 登录报文（PayRequestXml）的应答
 */
public interface ResultListener extends ActivityView {

    void onResult(PayRequestXml response);

}
