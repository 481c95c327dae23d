/*
 * Handles a click on the reset-password input: it locks both password fields and opens Util2 to
 * enter the new password.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RetPassword2InputClickListener implements
		ViewClickListener {
	
	private RetPassword2Activity activity;
	
	public RetPassword2InputClickListener(RetPassword2Activity activity) 
	{
		this.activity = activity;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void onClick(View view)
	{
		// The confirm and password fields are both made non-clickable before Util2 starts, and
		// this listener never turns them back on.
		RetPassword2Activity.getConfirmPasswordField(activity).setEditClickable(false);
		RetPassword2Activity.getPasswordField(activity).setEditClickable(false);

		Intent intent = new Intent(activity, Util2.class);
		intent.putExtra(Constants.INITIAL_TEXT,
				RetPassword2Activity.getPassword(activity));
		intent.putExtra("MAXLENGTH", RetPassword2Activity.getPasswordField(activity).maxLength);
		
		// Util2 starts with the current password and the password field's maxLength, and its
		// result returns to the activity with request code 10.
		activity.startActivityForResult(intent, 10);
	}

}
