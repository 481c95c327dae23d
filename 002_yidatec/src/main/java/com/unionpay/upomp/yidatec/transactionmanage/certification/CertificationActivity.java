/*
 * Builds, entirely in code, a verification screen with a card line, a mobile number field, a
 * six-digit SMS code field, and confirm and cancel buttons. A code request goes through
 * requestVerifyCode. It checks the number, starts an SmsCodeTask, and schedules a one-second Timer
 * running MessageTimerTask. The shared requesting flag blocks further requests until tickCountdown
 * reaches zero or the number fails validation. showMessage(String) sends request data
 * asynchronously, with CertificationHandler as the reply target, and the static accessors give
 * collaborator classes access to private state.
 */
package com.unionpay.upomp.yidatec.transactionmanage.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CertificationHandler;
import com.unionpay.upomp.yidatec.CertificationCloseListener;
import com.unionpay.upomp.yidatec.CertificationNextListener;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.MessageTimerTask;
import com.unionpay.upomp.yidatec.SmsCodeTask;
import com.unionpay.upomp.yidatec.ResendClickListener;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.ResultHandler;
import com.unionpay.upomp.yidatec.CodeInputClearRunnable;
import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.SessionStore;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Timer;

public class CertificationActivity extends TransactionActivity {
	private UpompButton confirmButton;
	private UpompButton cancelButton;
	private InputField cardInput;
	private InputField accountInput;
	private InputField codeInput;
	private LinearLayout tipsLayout;
	private ImageView tipsTopImage;
	private LinearLayout tipsBodyLayout;
	private ImageView tipsBottomImage;
	/**
	 * True while a new code may be requested. requestVerifyCode clears it when a request starts;
	 * it is set back on a validation failure or when the countdown hits zero.
	 */
	private boolean requesting = true;
	/**
	 * Passed to CardViewHolder.sendAsync in showMessage(String), so the asynchronous reply arrives
	 * here.
	 */
	private Handler handler = new CertificationHandler(this);
	private String requestData;
	/**
	 * Created lazily by requestVerifyCode and set to null at zero and in onDestroy, because a
	 * cancelled java.util.Timer cannot schedule again and the next request must build a fresh one.
	 */
	private Timer countdownTimer;
	public Handler uiHandler = new ResultHandler(this);
	/**
	 * Seconds left before another code may be requested. It is shown as the code button's text and
	 * reset to 60 on each accepted request.
	 */
	private int countdownSeconds = 60;

	protected void onStart() {
		// Assigned before the inherited onStart runs, so the value is already set when that code
		// executes.
		selectedTab = 1;
		super.onStart();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before setContentView below, which the window requires
		// for feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(218, 227, 236));
		layout.setLayoutParams(ll);
		layout.addView(SendCodeClickListener.createTitleBar(this,
				Constants.BAYPAY_CERTIFICATION_TITLE));
		// The inherited rootLayout sits between the title bar and the scrolling form.
		layout.addView(rootLayout);
		ScrollView sv = new ScrollView(this);
		LinearLayout.LayoutParams llsv = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llsv.bottomMargin = Constants.BAYPAY_LAYOUT_MARGIN;
		sv.setLayoutParams(llsv);
		LinearLayout private_content = new LinearLayout(this);
		llsv = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		private_content.setOrientation(LinearLayout.VERTICAL);
		private_content.setLayoutParams(llsv);

		// Tip banner made of a 13 dp top image, a horizontal body holding the bank tip text, and a
		// 7 dp bottom image with a 5 dp bottom margin.
		tipsLayout = new LinearLayout(this);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsLayout.setLayoutParams(ll1);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);

		tipsTopImage = new ImageView(this);
		ll1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ResourceLoader.dpToPx(13.0F));
		ll1.setMargins(Constants.BAYPAY_LAYOUT_PADDING, 0,
				Constants.BAYPAY_LAYOUT_PADDING_RIGHT, 0);
		tipsTopImage.setLayoutParams(ll1);
		tipsTopImage.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_top1.png"));
		tipsLayout.addView(tipsTopImage);

		tipsBodyLayout = new LinearLayout(this);
		ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll1.setMargins(Constants.BAYPAY_LAYOUT_PADDING, 0,
				Constants.BAYPAY_LAYOUT_PADDING_RIGHT, 0);
		tipsBodyLayout.setLayoutParams(ll1);
		tipsBodyLayout
				.setBackgroundDrawable(ResourceLoader
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bg.png"));

		tipsBodyLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv = new TextView(this);
		tv.setText(Constants.BAYPAY_AUTHENTICATIONTIPS_BANKTIP);
		tv.setTextColor(Constants.BAYPAY_TIPS_TEXT_COLOR);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Full size with weight 1, so the tip text fills the banner body between its horizontal
		// paddings.
		ll1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1.0f);
		ll1.leftMargin = Constants.BAYPAY_LAYOUT_HORIZONTAL_PADDING;
		ll1.rightMargin = Constants.BAYPAY_LAYOUT_HORIZONTAL_PADDING_RIGHT;
		tv.setLayoutParams(ll1);
		tv.setTextSize(14);
		tipsBodyLayout.addView(tv);
		tipsLayout.addView(tipsBodyLayout);

		tipsBottomImage = new ImageView(this);
		ll1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ResourceLoader.dpToPx(7.0F));
		ll1.setMargins(Constants.BAYPAY_LAYOUT_PADDING, 0,
				Constants.BAYPAY_LAYOUT_PADDING_RIGHT, ResourceLoader.dpToPx(5.0F));
		tipsBottomImage.setLayoutParams(ll1);
		tipsBottomImage.setBackgroundDrawable(ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips3_bot.png"));

		tipsLayout.addView(tipsBottomImage);

		private_content.addView(tipsLayout);

		// 115 dp converted to pixels, used only as the width of the code field's button.
		int editFieldWidth = ResourceLoader.dpToPx(115.0F);

		// Read-only row whose final text is the formatted amount from ResourceLoader.
		cardInput = new InputField(this);
		cardInput.setLabel(Constants.BAYPAY_CERTIFICATION_LABELS[0]);
		cardInput.setText(Constants.BAYPAY_CARDISSUE_CARDINFO_HINT);
		cardInput.setEditable(false);
		cardInput.setText(
				ResourceLoader.currentFormattedAmount());

		accountInput = new InputField(this);
		accountInput.setFieldId("1");
		accountInput.setLabel(Constants.BAYPAY_CERTIFICATION_LABELS[1]);
		
		// The session keeps the mobile number Base64 encoded. It is decoded only when present and
		// non-empty, so mobile stays "" otherwise.
		String encodeMobile = SessionStore.get(XmlMessage.MOBILE);
		String mobile = "";
		if (encodeMobile != null && !encodeMobile.equals("")) {
			mobile = Base64.decodeString(SessionStore
					.get(XmlMessage.MOBILE));
		}

		// A known number is shown masked as the hint; otherwise a generic mobile hint is used.
		if (mobile != null && !mobile.equals("")) {
			accountInput.setHint(ResourceLoader.maskCardNumber(mobile));
		} else {
			accountInput.setHint(Constants.BAYPAY_CMOBILE_MOBILE_HINT);
		}
		accountInput.setNumericInput();
		accountInput.setMaxLength(11);

		// Code field with an inline button whose clicks go to ResendClickListener. Its min and max
		// length are both 6, so exactly six digits are expected.
		codeInput = new InputField(this);
		codeInput.setFieldId("2");
		codeInput.setLabel(Constants.BAYPAY_CERTIFICATION_LABELS[2]);
		codeInput.setHint(Constants.BAYPAY_DYNAMIC);
		codeInput.buttonWidth = editFieldWidth;
		codeInput.showButton = true;
		codeInput.buttonTextColor = -1;
		codeInput.setButtonText(Constants.BAYPAY_CERTIFICATION_GET);
		codeInput.setNumericInput();
		codeInput.buttonListener = new ResendClickListener(this);
		codeInput.setMaxLength(6);
		codeInput.setMinLength(6);
		// Horizontal row holding the confirm and cancel buttons, inset by the same paddings as the
		// fields.
		LinearLayout sub = new LinearLayout(this);
		ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll1.setMargins(0, 0, 0, 0);
		sub.setOrientation(LinearLayout.HORIZONTAL);
		sub.setGravity(Gravity.CENTER_VERTICAL);
		ll1.topMargin = Constants.BAYPAY_LAYOUT_TOP_MARGIN;
		ll1.leftMargin = Constants.BAYPAY_LAYOUT_PADDING;
		ll1.rightMargin = Constants.BAYPAY_LAYOUT_PADDING_RIGHT;
		sub.setLayoutParams(ll1);

		confirmButton = new UpompButton(this, ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				Constants.BAYPAY_BUTTON_HIGH);
		// Both buttons have fill-parent width and weight 1, so they share the row instead of one
		// pushing the other out.
		ll1.weight = 1;
		confirmButton.setTextSize(18);
		confirmButton.setText(Constants.BAYPAY_CANCEL_Y);
		confirmButton.setOnClickListener(new CertificationNextListener(this));
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setLayoutParams(ll1);

		cancelButton = new UpompButton(this, ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png"), ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"), ResourceLoader
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png"));
		ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				Constants.BAYPAY_BUTTON_HIGH);
		ll1.leftMargin = Constants.BAYPAY_BUTTON_SPACING;
		cancelButton.setText(Constants.BAYPAY_CANCEL_N);
		cancelButton.setTextColor(Color.WHITE);
		ll1.weight = 1;
		cancelButton.setTextSize(18);
		cancelButton.setLayoutParams(ll1);
		cancelButton.setOnClickListener(new CertificationCloseListener(this));
		sub.addView(confirmButton);
		sub.addView(cancelButton);

		// Form order is card line, mobile, code, then buttons, all inside the ScrollView so small
		// screens can scroll.
		private_content.addView(cardInput.getView());
		private_content.addView(accountInput.getView());
		private_content.addView(codeInput.getView());
		private_content.addView(sub);
		sv.addView(private_content);
		layout.addView(sv);
		setContentView(layout);

		// Must follow setContentView, which clears the content frame; the overlay is then layered
		// over the whole layout.
		addContentView(overlayView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result for request code 4369 matters here: it empties the code field.
		// Every other result is left to the superclass.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			if (4369 == requestCode) {
				codeInput.setText("");
			}
			break;
		}
	}

	/**
	 * Prefers whatever is typed in the mobile field and falls back to the decoded session number.
	 * It returns "" when neither exists, or null if the field itself returns null and the session
	 * holds nothing.
	 */
	private String getPhoneNumber() {
		String mobile = "";

		if ((mobile = accountInput.getText()) == null
				|| mobile.equals("")) {
			String encodeMobile = SessionStore
					.get(XmlMessage.MOBILE);
			if (encodeMobile != null && !encodeMobile.equals("")) {
				mobile = Base64.decodeString(SessionStore
						.get(XmlMessage.MOBILE));
			}
		}

		return mobile;
	}

	@Override
	public final void showMessage(String business, String transactionRequest) {
		super.showMessage(business, transactionRequest);
		// Posted to mainHandler so CodeInputClearRunnable runs on that handler's thread, not on the
		// caller's.
		mainHandler.post(new CodeInputClearRunnable(this));
	}

	protected void onDestroy() {
		// Cancelling the timer first stops further ticks from touching codeInput after the
		// activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		// Detaching backgrounds and releasing input fields drops references to the drawables
		// loaded in onCreate. Each check guards against onCreate not having run far enough.
		if (confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
		}

		if (cardInput != null) {
			cardInput.release();
		}
		if (accountInput != null) {
			accountInput.release();
		}
		if (codeInput != null) {
			codeInput.release();
		}

		if (tipsTopImage != null) {
			tipsTopImage.setBackgroundDrawable(null);
		}
		if (tipsBodyLayout != null) {
			tipsBodyLayout.setBackgroundDrawable(null);
		}
		if (tipsBottomImage != null) {
			tipsBottomImage.setBackgroundDrawable(null);
		}

		super.onDestroy();
	}

	/**
	 * Advances the countdown by one second. Starting from 60, the button shows "59", "58" and so
	 * on. When the value hits 0, the button shows its original label again, requesting is
	 * re-enabled and the timer is discarded.
	 */
	public final void tickCountdown() {
		countdownSeconds--;

		if (countdownSeconds == 0) {
			// countdown finished, the code can be requested again
			requesting = true;
			codeInput.setButtonText(Constants.BAYPAY_CERTIFICATION_GET);
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			codeInput.setButtonText(countdownSeconds + "");
		}
	}

	@Override
	protected final void showMessage(String requestString) {
		// Kept in requestData, then sent asynchronously. The result comes back through handler,
		// not through a return value.
		requestData = requestString;
		CardViewHolder.sendAsync(requestData, handler, 0,
				0, false);
	}

	/**
	 * Entry point for the code button. A second tap during the countdown only shows a toast with
	 * the remaining seconds, for example 42, rather than sending again.
	 */
	public static void requestVerifyCode(CertificationActivity activity) {
		if (activity.requesting) {
			activity.requesting = false;
			String mobile = activity.getPhoneNumber();
			String mobile_info = "";
			// a result longer than one character is the validation message
			if ((mobile_info = ResourceLoader.checkMobile(mobile)).length() > 1) {
				// requesting is restored so the user can correct the number and retry.
				activity.requesting = true;
				activity.showAlert(mobile_info,
						Constants.BAYPAY_CERTIFICATION_TITLE);
			} else {
				activity.codeInput.setText("");
				// "3" is passed to SmsCodeTask as given.
				SmsCodeTask task = new SmsCodeTask(activity, mobile, "3");
				task.execute();
				activity.requesting = false;
				activity.codeInput.setButtonText(activity.countdownSeconds + "");

				// A timer nulled at zero or in onDestroy is rebuilt here; an existing one is
				// reused and gains another task.
				if (activity.countdownTimer == null) {
					activity.countdownTimer = new Timer();
				}
				// Schedules with no initial delay and a 1000 ms period, giving one task run per
				// second of the 60-second window.
				activity.countdownSeconds = 60;
				activity.countdownTimer.schedule(new MessageTimerTask(activity),
						0, 1000);
			}
		} else {
			ResourceLoader
					.showToast(Constants.BAYPAY_MESSAGE_DYNAMIC
							+ activity.countdownSeconds
							+ Constants.BAYPAY_MESSAGE_DYNAMIC_SECONDS);
		}
	}

	/**
	 * Static accessors for collaborator classes, each reading one private or inherited field of
	 * the given activity.
	 */
	public static String readPhone(CertificationActivity activity) {
		return activity.getPhoneNumber();
	}

	public static InputField getCodeInput(
			CertificationActivity activity) {
		return activity.codeInput;
	}

	/**
	 * Returns the inherited sessionToken field.
	 */
	public static String getTransactionId(CertificationActivity activity) {
		return activity.sessionToken;
	}

	public static String getTransactionType(
			CertificationActivity activity) {
		// Returns the inherited sessionId field, despite the method name.
		return activity.sessionId;
	}
}
