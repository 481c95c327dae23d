package com.unionpay.upomp.yidatec;

/**
 * SubmitOrderTask
 */
public final class SubmitOrderTask extends BaseTask {
	/**
	 * PaymentRequest2
	 */
	public PaymentRequest2 orderInfo;
	/**
	 * OrderController引用
	 */
	private OrderController parent;
	/**
	 * 任务消息
	 */
	public SubmitOrderMsg msg;

	public SubmitOrderTask(OrderController listener) {
		super(listener);
		this.parent = listener;
	}

	/**
	 * 处理结果
	 * @param message XmlMessage
	 */
	@Override
	protected final void handleResult(XmlMessage message) {
		this.parent.onPaymentRestart(message);
	}
}
