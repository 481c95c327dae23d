/*
 * Implemented by screens that take the bind card reply as an XmlMessage.
 */
package com.unionpay.upomp.yidatec;

/**
 * 绑卡报文（BindCardRequest）的应答
 */
public interface BindRequestListener extends ActivityView {

    void onResponse(XmlMessage response);

}
