/*
 * Callback through which the set-default-card reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 设置默认卡报文（SetDefaultCardRequest）的应答
 */
public interface SetDefaultCardListener extends ActivityView {

    void onSetDefaultResult(XmlMessage message);

}
