/*
 * A task that hands the finished config message to its ConfigListener. handleResult forwards it
 * unchanged to onConfigResult.
 */
package com.unionpay.upomp.yidatec;

/**
 * 配置任务
 */
public final class ConfigTask extends BaseTask {
    /**
     * ConfigListener引用
     */
    private ConfigListener parent;
    /**
     * ConfigMsg
     */
    public ConfigMsg msg;

    public ConfigTask(ConfigListener listener) {
        super(listener);
        // 引用监听者
        parent = listener;
    }

    /**
     * 处理结果
     * 
     * @param msg
     *            xml消息
     */
    @Override
    protected final void handleResult(XmlMessage msg) {
        parent.onConfigResult(msg);
    }
}
