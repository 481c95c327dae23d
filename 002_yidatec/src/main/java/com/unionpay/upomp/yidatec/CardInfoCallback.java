package com.unionpay.upomp.yidatec;

/**
 * 设置默认卡报文（CardInfoRequest）的应答
 */
public interface CardInfoCallback extends ActivityView {

    void onSuccess(XmlMessage message);

}
