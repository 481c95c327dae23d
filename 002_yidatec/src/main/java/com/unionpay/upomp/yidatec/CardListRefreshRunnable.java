/*
 * Posted to the UI thread once the card list reply is in. It needs no state beyond the activity it
 * rebuilds.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;

/**
 * Runs on the UI thread after the card list has arrived: closes the progress dialog and builds
 * the screen again from the new list.
 */
public final class CardListRefreshRunnable implements Runnable {
	private BankCardActivity activity;

	public CardListRefreshRunnable(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The dialogs are closed before the rebuild, so the new layout is not hidden behind the
		// progress dialog.
		activity.dismissDialogs();
		BankCardActivity.rebuildLayout(activity);
	}
}
