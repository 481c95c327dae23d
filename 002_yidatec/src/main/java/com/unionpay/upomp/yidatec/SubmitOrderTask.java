/*
 * A task that forwards the finished submit-order message to its SubmitOrderListener. orderInfo and
 * msg are public fields that this class never assigns.
 */
package com.unionpay.upomp.yidatec;

/**
 * SubmitOrderTask
 */
public final class SubmitOrderTask extends BaseTask {
	/**
	 * OrderInfo
	 */
	public OrderInfo orderInfo;
	/**
	 * SubmitOrderListener引用
	 */
	private SubmitOrderListener parent;
	/**
	 * 任务消息
	 */
	public SubmitOrderMsg msg;

	public SubmitOrderTask(SubmitOrderListener listener) {
		super(listener);
		this.parent = listener;
	}

	/**
	 * 处理结果
	 * @param message XmlMessage
	 */
	@Override
	protected final void handleResult(XmlMessage message) {
		// The message is passed on unchanged to onSubmitOrderResult.
		this.parent.onSubmitOrderResult(message);
	}
}
