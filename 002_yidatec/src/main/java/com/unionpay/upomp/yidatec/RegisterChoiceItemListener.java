/*
 * Applies a card type picked in the selector dialog: it sets the row's text to the chosen name and
 * then shows or hides the card number row.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

final class RegisterChoiceItemListener implements DialogInterface.OnClickListener {
	private RegisterChoiceClickListener parent;
	
	RegisterChoiceItemListener(RegisterChoiceClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The clicked position indexes getCardTypeNames, so that list must keep the same order as the
		// adapter's items.
		RegisterActivity.getCardTypeRow(this.parent.activity).setSpinnerText((String)RegisterActivity.getCardTypeNames(this.parent.activity).get(which));
		// Only a name equal to CARD_TYPE_DEFAULT makes the card number row VISIBLE and returns
		// early; any other pick falls through to GONE.
		if (((String)RegisterActivity.getCardTypeNames(this.parent.activity).get(which)).equals(Constants.CARD_TYPE_DEFAULT)) {
			RegisterActivity.getCardNumberRow(this.parent.activity).setVisibility(View.VISIBLE);
			return;
		}
		RegisterActivity.getCardNumberRow(this.parent.activity).setVisibility(View.GONE);
	}
}
