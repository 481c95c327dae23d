/*
 * Implemented by screens that take the stored value card bank list reply as an XmlMessage.
 */
package com.unionpay.upomp.yidatec;

/**
 * 储值卡银行列表（GetBankListRequest）的应答
 */
public interface BankListListener extends ActivityView {

    void onStoredCardResult(XmlMessage message);

}
