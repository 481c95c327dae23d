package com.unionpay.upomp.yidatec;

/**
 * 已绑定银行卡列表（BankCardXmlParser）的应答
 */
public interface Dispatcher extends ActivityView {

    void onCardsLoaded(XmlMessage message);

}
