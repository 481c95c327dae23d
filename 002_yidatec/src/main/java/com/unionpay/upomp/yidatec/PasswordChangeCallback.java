/*
 * Callback through which the password change reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 修改密码报文（PasswordChangeXmlMessage）的应答
 */
public interface PasswordChangeCallback extends ActivityView {

    void handleResult(XmlMessage message);

}
