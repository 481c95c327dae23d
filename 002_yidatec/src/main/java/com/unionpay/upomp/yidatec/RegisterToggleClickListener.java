package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterToggleClickListener implements View.OnClickListener {
	
	private RegisterActivity activity;
	
	public RegisterToggleClickListener(RegisterActivity opt)
	{
		activity = opt;
	}

	@Override
	public final void onClick(View pog) {
		
		// Each click flips the agreement flag, then the icon is redrawn to match the new state.
		if (RegisterActivity.isAgreementChecked(activity)) {
			RegisterActivity.setAgreementChecked(activity, false);
		} else {
			RegisterActivity.setAgreementChecked(activity, true);
		}

		RegisterActivity.renderAgreementIconFor(activity);
	}

}
