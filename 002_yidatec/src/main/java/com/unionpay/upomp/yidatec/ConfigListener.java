/*
 * Callback a screen implements to receive the config message reply.
 */
package com.unionpay.upomp.yidatec;

/**
 * 配置报文（ConfigMsg）的应答
 */
public interface ConfigListener extends ActivityView {

    void onConfigResult(XmlMessage message);

}
