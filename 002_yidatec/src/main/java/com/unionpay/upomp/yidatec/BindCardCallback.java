package com.unionpay.upomp.yidatec;

/**
 * 解绑报文（BankCardRequest）的应答
 */
public interface BindCardCallback extends ActivityView {

    void onFailure(XmlMessage message);

}
