package com.unionpay.upomp.yidatec;

/**
 * 
 * 用户的通讯任务操作
 * 
 */

public final class CleanupTask extends RequestCallbackAdapter {

    private SessionListener taskController;
    private PaymentRequest task2;
    public PaymentRequest2 host;

    public CleanupTask(SessionListener paramActivity) {
        super(paramActivity);
        this.taskController = paramActivity;
    }

    /**
     * Builds a PaymentRequest from host, which must be set before this call.
     */
    public void startTask() {
        this.task2 = new PaymentRequest(this, host);
        this.request = this.task2;
        sendRequest(task2);
    }

    @Override
    protected void handleResult(XmlMessage paramGenericResult) {
        this.taskController.onTransactionComplete(this.task2);
        this.task2 = null;
        try {
            // Sleeps 100 ms, then requests garbage collection; an interrupt just ends the method.
            Thread.sleep(100);
            System.gc();
            return;
        } catch (InterruptedException localInterruptedException) {

        }
    }

}
