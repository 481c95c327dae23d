/*
 * Implemented by screens that take the bound card list reply as an XmlMessage.
 */
package com.unionpay.upomp.yidatec;

/**
 * 已绑定银行卡列表（CardListRequest）的应答
 */
public interface CardListListener extends ActivityView {

    void onCardsLoaded(XmlMessage message);

}
