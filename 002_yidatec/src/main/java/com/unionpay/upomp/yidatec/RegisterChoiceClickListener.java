/*
 * Shows a list dialog of card types when the selector is clicked, and hands the picked item to
 * RegisterChoiceItemListener.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 *@brief 选择器点击事件
 */
public final class RegisterChoiceClickListener implements
		ViewClickListener {
	
	final RegisterActivity activity;
	
	public RegisterChoiceClickListener(RegisterActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{
		// Each click builds a new dialog from the activity's card type adapter. The item listener
		// reads the activity back through this object's activity field.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity).setAdapter(
				RegisterActivity.getCardTypeAdapter(activity),
				new RegisterChoiceItemListener(
						RegisterChoiceClickListener.this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
