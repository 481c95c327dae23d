/*
 * Starts a user-info query through the activity when the watched field loses focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterFocusChangeListener implements
		View.OnFocusChangeListener {
	
	private RegisterActivity activity;
	
	public RegisterFocusChangeListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		// Gaining focus does nothing, and every loss of focus starts another query, even a
		// repeated one.
		if (!hasFocus) 
		{
			RegisterActivity.callQueryUserInfo(activity);
		}
	}// end onFocusChange()
	
	
}// end RegisterFocusChangeListener class
