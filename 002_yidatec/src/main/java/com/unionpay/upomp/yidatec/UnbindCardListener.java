/*
 * UnbindCardTask.handleResult calls onUnbindResult and passes its unbindRequest field as the
 * message.
 */
package com.unionpay.upomp.yidatec;

/**
 * 解绑报文（UnbindCardRequest）的应答
 */
public interface UnbindCardListener extends ActivityView {

    void onUnbindResult(XmlMessage message);

}
