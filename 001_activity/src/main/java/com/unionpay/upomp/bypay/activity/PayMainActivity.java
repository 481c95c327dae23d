/*
 * Sets up the application contexts that Utils and ActivityController read, then takes one of two
 * paths. If a pay screen is leaving, it clears the shared screen fields and finishes. Otherwise it
 * fills PayGlobals with the signed-in user, starts PayOnUserTelActivity and finishes.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * The start of this part, and the "return to main screen" target of its pay screens. Started by a
 * merchant's app once the plug-in holds a signed-in user, it sets what the screens read and hands
 * on to PayOnUserTelActivity. Started by a pay screen that is leaving, it finishes at once, so the
 * user is back where this part was started.
 */
public class PayMainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same application context goes to both names, and it must be set before getResourceId
		// below reads Utils.context.
		Utils.context = Utils.resourceBase = getApplicationContext();
		// The messages of part 002 and its toast need its application context.
		if (ActivityController.context == null) {
			ActivityController.context = ActivityController.appContext = getApplicationContext();
		}

		// A screen held in PayGlobals.activity that is finishing but not yet destroyed is the pay
		// screen that sent the user here. Clearing both pairs of fields stops confirmExit and
		// SubmitCodeTask from using that leaving screen.
		if (PayGlobals.activity != null && PayGlobals.activity.isFinishing() && !PayGlobals.activity.isDestroyed()) {
			PayGlobals.context = PayGlobals.currentContext = null;
			PayGlobals.activity = PayGlobals.currentActivity = null;
			finish();
			return;
		}

		// The signed-in user, from XmlMessage. The bound cards and their phones come from UserInfoTask.
		PayGlobals.userName = XmlMessage.getUserName();
		PayGlobals.phoneNumber = PayGlobals.mobileNumber = XmlMessage.getMobile();
		PayGlobals.welcomeMessage = PayGlobals.securityInfo = getResources().getString(
				Utils.getResourceId(Utils.context, "string", "upomp_bypay_welcome"));
		// The card choice starts empty. UserInfoTask later sets noBindCard from the real list and
		// picks a card.
		PayGlobals.noBindCard = false;
		PayGlobals.selectedCardLabel = "";

		startActivity(new Intent(this, PayOnUserTelActivity.class));
		finish();
	}
}
