/*
 * Dialog button handler from ExitPromptRunnable whose onClick body is empty, so pressing the
 * button runs nothing here.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashCancelListener implements
		DialogInterface.OnClickListener {

	private ExitPromptRunnable parent;

	SplashCancelListener(ExitPromptRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
