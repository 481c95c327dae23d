/*
 * SmsCodeTask.handleResult calls onResponse with the SmsCodeRequest it built and sent in execute.
 */
package com.unionpay.upomp.yidatec;

/**
 * 短信验证码报文（SmsCodeRequest）的应答
 */
public interface SmsCodeListener extends ActivityView {

    void onResponse(SmsCodeRequest response);

}
