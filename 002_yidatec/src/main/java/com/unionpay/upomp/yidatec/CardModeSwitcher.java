package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

/**
 * Switches the card activity between input mode 1 and mode 2, then syncs the selector radios.
 */
public class CardModeSwitcher
{
	private final CardActivity activity;

	 // Each mode clears the inputs and shows its own set of fields
	 public void switchMode(int mode, boolean pChecked)
	 {
		 // Stored first because the branches below read the mode back through getSelectedMode.
		 CardActivity.setSelectedMode(activity, mode);
		 if (CardActivity.getSelectedMode(activity) == 1)
		 {
			 CardActivity.setSelectedValue(activity, "");
			 CardActivity.getCommonField(activity).setText("");

			 CardActivity.getDateField(activity).setMonthText("");
			 CardActivity.getDateField(activity).setYearText("");
			 CardActivity.getModeTwoField(activity).setText("");

			 CardActivity.getMainField(activity).setText("");

				   // 0 is View.VISIBLE and 8 is View.GONE. Mode 1 shows its own field and hides
				   // the date and mode-two fields.
				   CardActivity.getModeOneField(activity)        .setVisibility(0);
				   CardActivity.getDateField(activity).setVisibility(8);
				   CardActivity.getModeTwoField(activity) .setVisibility(8);

				   // With no pending data it loads afresh. Otherwise the held data is sent again
				   // asynchronously.
				   if (CardActivity.getPendingData(activity) == null)
				     CardActivity.loadData(activity);
				   else {
				     CardViewHolder.sendAsync(CardActivity.getPendingData(activity), activity.callback, 0, 0, false);
				   }

				   CardActivity.getMainField(activity).setPrimaryVisibility(8);
				   CardActivity.getMainField(activity).setSecondaryVisibility(0);
		 }
		 else if (CardActivity.getSelectedMode(activity) == 2)
		 {

			 CardActivity.setSelectedValue(activity, "");

			 CardActivity.getCommonField(activity).setText("");
			 CardActivity.getModeOneField(activity).setText("");

			 // Mode 2 hides the mode-one field and shows the date and mode-two fields.
			 CardActivity.getModeOneField(activity).setVisibility(8);
			 CardActivity.getDateField(activity).setVisibility(0);
			 CardActivity.getModeTwoField(activity).setVisibility(0);


			 CardActivity.getMainField(activity).setText("");


			 if (CardActivity.getPendingData(activity) == null)
			   CardActivity.loadData(activity);
			 else
			   CardViewHolder.sendAsync(CardActivity.getPendingData(activity), activity.callback, 0, 0, false);

			 CardActivity.getMainField(activity).setPrimaryVisibility(8);
			 CardActivity.getMainField(activity).setSecondaryVisibility(0);
		 }

		 // A mode other than 1 or 2 is stored, but fields and radios are left unchanged.
		 FormField row = CardActivity.getModeSelector(activity);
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
