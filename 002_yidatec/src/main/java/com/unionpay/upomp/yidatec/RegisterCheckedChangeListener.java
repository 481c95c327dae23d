package com.unionpay.upomp.yidatec;

import android.widget.CompoundButton;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterCheckedChangeListener
		implements
		CompoundButton.OnCheckedChangeListener {
	
	private RegisterActivity activity;
	
	public RegisterCheckedChangeListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
	{
		// The checked flag is not used; the icon is redrawn from whatever state
		// updateAgreementIcon reads.
		RegisterActivity.updateAgreementIcon(activity);
	}

}
