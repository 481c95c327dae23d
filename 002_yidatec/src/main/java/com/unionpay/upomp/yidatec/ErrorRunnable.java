/*
 * When run, empties the SMS code field of the quick pay card screen.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * Posted after an error on the quick pay card screen: the typed SMS code is spent, so it is
 * cleared.
 */
public final class ErrorRunnable implements Runnable {

	private FastSecondActivity activity;

	public ErrorRunnable(FastSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Unlike ErrorMessageTask, there is no isFinishing check; it clears the field whenever it
		// runs.
		FastSecondActivity.getSmsField(activity).setText("");
	}
}
