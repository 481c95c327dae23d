/*
 * Callback through which a payment reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 支付报文（PaymentRequest）的应答
 */
public interface PaymentListener extends ActivityView {

    void onTransactionComplete(XmlMessage message);

}
