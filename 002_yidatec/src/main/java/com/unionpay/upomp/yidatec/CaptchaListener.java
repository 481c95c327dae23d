/*
 * Implemented by listeners that take back the filled CaptchaRequest itself rather than a plain
 * XmlMessage.
 */
package com.unionpay.upomp.yidatec;

/**
 * 验证码图片报文（CaptchaRequest）的应答
 */
public interface CaptchaListener extends ActivityView {

    void onResponse(CaptchaRequest response);

}
