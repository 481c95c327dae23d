/*
 * Handles the login button of the registration result alert by starting the login screen from the
 * activity held by RegisterResultRunnable.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class RegisterLoginListener implements
		DialogInterface.OnClickListener {
	
	/**
	 * Only host.activity is read; the listener keeps the runnable rather than the activity itself.
	 */
	private RegisterResultRunnable host;
	
	RegisterLoginListener(RegisterResultRunnable host) {
		this.host = host;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		// Any dialog button starts LoginActivity; which button was pressed is not checked.
		Intent intent = new Intent(host.activity,
				LoginActivity.class);
		host.activity.startActivity(intent);
	}
}
