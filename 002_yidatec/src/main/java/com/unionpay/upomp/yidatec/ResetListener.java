/*
 * Callback through which the password reset reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 找回密码报文（ResetPasswordXmlRequest）的应答
 */
public interface ResetListener extends ActivityView {

    void onResult(XmlMessage result);

}
