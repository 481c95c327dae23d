/*
 * Callback through which the registration reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 注册报文（RegisterXmlRequest）的应答
 */
public interface RegisterListener extends ActivityView {

    void onRegisterResult(RegisterXmlRequest registerXmlRequest);

}
