/*
 * Callback a screen implements to receive the reply to a mobile-number update.
 */
package com.unionpay.upomp.yidatec;

/**
 * 修改手机号报文（UpdateInfoXmlMessage）的应答
 */
public interface ChangeMobileListener extends ActivityView {

    void onUpdateFinished(UpdateInfoXmlMessage message);

}
