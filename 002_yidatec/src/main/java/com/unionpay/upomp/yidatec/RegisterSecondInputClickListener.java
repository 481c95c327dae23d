/*
 * Opens Util2 to enter the confirmation password on click. It passes the current confirm value and
 * the confirm row's maxLength.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class RegisterSecondInputClickListener implements ViewClickListener {
	
	private RegisterActivity activity;
	
	public RegisterSecondInputClickListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void onClick(View view)
	{
		// Both rows are locked before the input screen opens, just as the first password field
		// does.
		RegisterActivity.getPasswordRow(activity).setEditClickable(false);
		RegisterActivity.getConfirmPasswordRow(activity).setEditClickable(false);

		Intent intent = new Intent(activity, Util2.class);
		intent.putExtra(Constants.INITIAL_TEXT,
				RegisterActivity.getConfirmPassword(activity));
		intent.putExtra("MAXLENGTH", RegisterActivity.getConfirmPasswordRow(activity).maxLength);
		
		// Request code 102 lets the activity tell this result apart from the password row's 101
		// when the result arrives.
		activity.startActivityForResult(intent, 102);
	}

}
