/*
 * Implemented by screens that take the balance reply as an XmlMessage, on top of the ActivityView
 * methods.
 */
package com.unionpay.upomp.yidatec;

/**
 * 余额查询报文（BalanceQueryRequest）的应答
 */
public interface BalanceQueryListener extends ActivityView {

    void onQueryResult(XmlMessage message);

}
