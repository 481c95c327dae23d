/*
 * On click it does not submit anything directly; it calls callOpenProtocolPage on the activity and
 * ignores the view argument.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterSubmitClickListener implements View.OnClickListener {
	
	private RegisterActivity activity;
	
	public RegisterSubmitClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		RegisterActivity.callOpenProtocolPage(activity);

	}

}
