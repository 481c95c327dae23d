/*
 * Single callback a screen implements to receive the reply XmlMessage of its order submission.
 */
package com.unionpay.upomp.yidatec;

/**
 * 下单报文（SubmitOrderMsg）的应答
 */
public interface SubmitOrderListener extends ActivityView {

    void onSubmitOrderResult(XmlMessage message);

}
