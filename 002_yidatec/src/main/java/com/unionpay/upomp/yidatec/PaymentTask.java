/*
 * Runs one payment exchange. startTask builds a PaymentRequest from host and sends it through the
 * inherited sendRequest, and handleResult hands the request object to the listener.
 */
package com.unionpay.upomp.yidatec;

/**
 * 
 * 用户的通讯任务操作
 * 
 */

public final class PaymentTask extends RequestCallbackAdapter {

    private PaymentListener listener;
    private PaymentRequest paymentRequest;
    public OrderInfo host;

    public PaymentTask(PaymentListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Builds a PaymentRequest from host, which must be set before this call.
     */
    public void startTask() {
        this.paymentRequest = new PaymentRequest(this, host);
        // The inherited request field is pointed at the same message.
        this.request = this.paymentRequest;
        sendRequest(paymentRequest);
    }

    @Override
    protected void handleResult(XmlMessage message) {
        this.listener.onTransactionComplete(this.paymentRequest);
        // The field is cleared after use, so a second reply without a new startTask would pass
        // null.
        this.paymentRequest = null;
        try {
            // Sleeps 100 ms, then requests garbage collection; an interrupt just ends the method.
            Thread.sleep(100);
            System.gc();
            return;
        } catch (InterruptedException e) {

        }
    }

}
