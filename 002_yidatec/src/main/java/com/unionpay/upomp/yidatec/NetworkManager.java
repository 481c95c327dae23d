/*
 * Process-wide message sender. The constructor closes any previous instance, starts a SendThread
 * over this object and publishes itself in instance. send and cancel change the shared queue under
 * lock, and close stops acceptance and wakes every waiter.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;

/**
 * 全局的报文发送者：新建时关闭旧的实例并启动一个SendThread
 */
public class NetworkManager extends CommunicatorPool {
    public static NetworkManager instance;

    public NetworkManager(Context context) {
        if (instance != null) {
            instance.close();
        }
        running = true;
        SendThread thread = new SendThread(this);
        // As a daemon, the thread does not keep the process alive by itself.
        thread.setDaemon(true);
        thread.start();
        instance = this;
    }

    /**
     * 报文入队，返回其id；已关闭时返回-1
     */
    public int send(NetMsg msg) {
        synchronized (lock) {
            if (!running) {
                return -1;
            }
            queue.addElement(msg);
            lock.notify();
        }
        return msg.id;
    }

    /**
     * 从队列中去掉该报文；正在发送的报文由其取消标志跳过回调
     */
    public void cancel(int id) {
        synchronized (lock) {
            // Walking backwards keeps indexes valid while removing, and every queued message with
            // that id is removed, not just the first.
            for (int i = queue.size() - 1; i >= 0; i--) {
                if (((NetMsg) queue.elementAt(i)).id == id) {
                    queue.removeElementAt(i);
                }
            }
        }
    }

    public void close() {
        running = false;
        synchronized (lock) {
            queue.removeAllElements();
            lock.notifyAll();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
