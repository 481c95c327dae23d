/*
 * When run, asks ExpiryImageListener for a new captcha on the activity of the
 * FastPayCancelListener that created this task.
 */
package com.unionpay.upomp.yidatec;

/**
 * Posted after the quick pay sign-in was cancelled: the captcha typed for it is spent, so a new one
 * is fetched.
 */
public final class FastPayCancelTask implements Runnable {

	private FastPayCancelListener owner;

	public FastPayCancelTask(FastPayCancelListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ExpiryImageListener.newCaptcha(owner.activity);
	}
}
