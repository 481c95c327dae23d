package com.unionpay.upomp.yidatec;

/**
 * 验证码图片报文（SimpleQueryRequest）的应答
 */
public interface ErrorListener extends ActivityView {

    void onResponse(SimpleQueryRequest response);

}
