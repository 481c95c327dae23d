/*
 * Opens Util2 to enter the registration password when the input is clicked. It passes the current
 * password and the row's length limit.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RegisterInputClickListener implements ViewClickListener {
	
	private RegisterActivity activity;
	
	public RegisterInputClickListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void onClick(View view)
	{
		// Both password rows are made non-clickable before Util2 starts, and this listener never
		// turns them back on.
		RegisterActivity.getPasswordRow(activity).setEditClickable(false);
		RegisterActivity.getConfirmPasswordRow(activity).setEditClickable(false);

		Intent intent = new Intent(activity, Util2.class);
		intent.putExtra(Constants.INITIAL_TEXT,
				RegisterActivity.getPassword(activity));
		intent.putExtra("MAXLENGTH", RegisterActivity.getPasswordRow(activity).maxLength);
		
		// Request code 101 marks the result as belonging to the password row; the confirm-password
		// listener uses 102.
		activity.startActivityForResult(intent, 101);
	}

}
