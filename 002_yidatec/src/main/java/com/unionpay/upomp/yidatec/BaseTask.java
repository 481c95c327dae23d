/*
 * Adds a public message field to RequestCallbackAdapter for tasks that keep their XmlMessage.
 */
package com.unionpay.upomp.yidatec;

/**
 * 带报文字段的任务
 */
public abstract class BaseTask extends RequestCallbackAdapter {
	public XmlMessage message;

	public BaseTask(ActivityView activity) {
		super(activity);
	}
}
