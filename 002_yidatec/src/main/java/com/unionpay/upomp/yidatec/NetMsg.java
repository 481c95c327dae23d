/*
 * Base for queued network messages. Each instance takes a process-wide id from a synchronized
 * counter and carries a payload plus flags that other threads read.
 */
package com.unionpay.upomp.yidatec;

/**
 * 网络消息
 */
public abstract class NetMsg {
    /**
     * 用于表示自己的一个TAG
     */
    private String tag = "NetMsg";
    /**
     * body类型
     */
    public String bodyType;
    /**
     * id计数
     */
    public static int idCounter;

    /**
     * 唯一id
     */
    private static final synchronized int nextId() {
        // Pre-increment on a counter that starts at 0, so the first message gets id 1, the second
        // id 2, and so on.
        return ++idCounter;
    }

    /**
     * id
     */
    public int id = 0;
    /**
     * 取消标志
     */
    protected volatile boolean cancelled = false;
    /**
     * 消息
     */
    Object payload = null;
    /**
     * 连接标志
     */
    private byte flag = 0;
    /**
     * 版本号
     */
    private int version = 1;
    /**
     * 准备标志
     */
    public boolean ready = false;

    public NetMsg(Object payload) {
        this.id = nextId();
        this.payload = payload;
    }

    /**
     * 取消
     */
    public void cancel() {
        // cancelled is volatile, so a flag set here is visible to the thread that is sending the
        // message.
        this.cancelled = true;
    }

    /**
     * 显示对象
     */
    public String toString() {
        // For example, the third message created prints as NetMsg[Id=3].
        return new StringBuilder(tag).append("[Id=").append(this.id).append(
                "]").toString();
    }
}
