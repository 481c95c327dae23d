/*
 * Switches a card form between two input modes. It records the mode on the activity, then clears,
 * shows or hides the activity's fields for that mode. Next it either starts a session or passes
 * the reserved value on. Last, it sets the mode row's two radio buttons to match. For any other
 * mode only the selected value is recorded.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public class CardModeSwitcher
{
	private final CardActivity activity;

	 // Each mode clears the inputs and shows its own set of fields
	 public void switchMode(int mode, boolean checked)
	 {
		 CardActivity.setSelectedField(activity, mode);
		 // The branch tests the value read back from the activity, not the mode argument. Mode 1
		 // clears the fields it is about to hide (expiry and CVV), and the PIN keeps its text.
		 if (CardActivity.getSelectedField(activity) == 1)
		 {
			 CardActivity.setInputText(activity, "");
			 CardActivity.getCardNumberField(activity).setText("");

			 CardActivity.getExpiryField(activity).setMonthText("");
			 CardActivity.getExpiryField(activity).setYearText("");
			 CardActivity.getCvvField(activity).setText("");

			 CardActivity.getCardInfoField(activity).setText("");

				   // Mode 1 shows its own field and hides the date and mode-two fields.
				   CardActivity.getPinField(activity)        .setVisibility(View.VISIBLE);
				   CardActivity.getExpiryField(activity).setVisibility(View.GONE);
				   CardActivity.getCvvField(activity) .setVisibility(View.GONE);

				   // With no reserved value a new session is started; otherwise the reserved value
				   // goes to CardViewHolder.sendAsync with the activity's handler.
				   if (CardActivity.getReservedValue(activity) == null)
				     CardActivity.startSession(activity);
				   else {
				     CardViewHolder.sendAsync(CardActivity.getReservedValue(activity), activity.handler, 0, 0, false);
				   }

				   CardActivity.getCardInfoField(activity).setImageContainerVisibility(View.GONE);
				   CardActivity.getCardInfoField(activity).setImageVisibility(View.VISIBLE);
		 }
		 else if (CardActivity.getSelectedField(activity) == 2)
		 {

			 CardActivity.setInputText(activity, "");

			 CardActivity.getCardNumberField(activity).setText("");
			 // Mode 2 clears the PIN it is about to hide, the same way mode 1 clears expiry and
			 // CVV.
			 CardActivity.getPinField(activity).setText("");

			 CardActivity.getPinField(activity).setVisibility(View.GONE);
			 CardActivity.getExpiryField(activity).setVisibility(View.VISIBLE);
			 CardActivity.getCvvField(activity).setVisibility(View.VISIBLE);


			 CardActivity.getCardInfoField(activity).setText("");


			 if (CardActivity.getReservedValue(activity) == null)
			   CardActivity.startSession(activity);
			 else
			   CardViewHolder.sendAsync(CardActivity.getReservedValue(activity), activity.handler, 0, 0, false);

			 CardActivity.getCardInfoField(activity).setImageContainerVisibility(View.GONE);
			 CardActivity.getCardInfoField(activity).setImageVisibility(View.VISIBLE);
		 }

		 // Keeps the mode row's radios exclusive: the radio for the given mode is checked and the
		 // other is cleared.
		 FormField row = CardActivity.getModeField(activity);
		   if (mode == 1)
		   {
		     row.firstRadio.setCheck(true);
		     row.secondRadio.setCheck(false);
		   }
		   else if (mode == 2)
		   {
		     row.firstRadio.setCheck(false);
		     row.secondRadio.setCheck(true);
		   }
	 }

	 public CardModeSwitcher(CardActivity activity)
	 {
	   this.activity = activity;
	 }
}
