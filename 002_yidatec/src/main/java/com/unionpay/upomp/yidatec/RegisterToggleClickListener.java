/*
 * Flips the agreement flag on each click and then redraws the agreement icon.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterToggleClickListener implements View.OnClickListener {
	
	private RegisterActivity activity;
	
	public RegisterToggleClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		// The flag is written before updateAgreementIcon runs, so the icon shows the new value;
		// for example, agreed true becomes false.
		if (RegisterActivity.isAgreed(activity)) {
			RegisterActivity.setAgreed(activity, false);
		} else {
			RegisterActivity.setAgreed(activity, true);
		}

		RegisterActivity.updateAgreementIcon(activity);
	}

}
