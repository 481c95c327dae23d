/*
 * A worker thread that drains the CommunicatorPool queue one message at a time. It blocks on the
 * pool's lock while the queue is empty. It exits when running turns false.
 */
package com.unionpay.upomp.yidatec;

/**
 * 发送线程
 */
public final class SendThread extends Thread {
    /**
     * 发送包id
     */
    public int sendingId = -1;
    /**
     * 发送标志
     */
    public volatile boolean sending = false;
    /**
     * CommunicatorPool
     */
    private CommunicatorPool queue;

    public SendThread(CommunicatorPool cQueue) {
        // 关联CommunicatorPool
        queue = cQueue;
    }

    /**
     * 轮询队列发送通信消息
     */
    @Override
    public final void run() {
        NetMsg msg;

        // 运行中持续轮询
        while (queue.running) {
            synchronized (queue.lock) {// 锁住CommunicatorPool
                while (true) {
                    // Messages are removed under queue.lock in arrival order, and sendingId is set
                    // inside that lock.
                    if (queue.queue.size() != 0) {// 有消息需要通信了
                        msg = (NetMsg) queue.queue.firstElement();// 取得消息
                        queue.queue.removeElementAt(0);// 消息出队
                        // 消息就绪
                        this.sendingId = msg.id;
                        break;// 退出循环
                    }
                    try {
                        // 挂起
                        queue.lock.wait();
                    } catch (InterruptedException e) {
                        // 什么也不做
                    }
                    if (!queue.running) {
                        return;// 停止运行则退出
                    }
                }// 消息取出后继续...
            }

            try {
                // After a message is dequeued there is a fixed 100 ms pause, outside the lock,
                // before processRequest runs.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            this.sending = false;
            // 处理请求
            this.queue.processRequest(msg, this);
            // sendingId returns to -1, meaning no message is in flight, only after processRequest
            // returns.
            this.sendingId = -1;
        }
    }
}
