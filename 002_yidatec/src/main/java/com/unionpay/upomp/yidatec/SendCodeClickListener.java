/*
 * Handles the get-code button on the bind screen and also provides static builders for title bars
 * and image rows. A click picks the phone number, validates it, then starts a 60-second countdown
 * and an SMS code task. The send flag and counter live on BankCardBindActivity, and
 * CountdownTickListener re-enables sending once the counter drops below zero. The layout helpers
 * build RelativeLayouts in code and size the title bar from the screen width.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 点击获取验证码按钮
 */
public class SendCodeClickListener implements ViewClickListener {

	private BankCardBindActivity activity;

	public SendCodeClickListener(BankCardBindActivity act) {
		this.activity = act;
	}

	/**
	 * 判断发送验证码的间隔时间是否超过60秒
	 */

	@Override
	public final void onClick(View v) {
		if (BankCardBindActivity.isSendEnabled(activity)) {
			// Sending is disabled at once, so taps during validation or the countdown only show
			// the wait toast.
			BankCardBindActivity.setSendEnabled(activity, false);
			// An edited mobile field takes priority; if it is absent, unedited or empty, the login
			// mobile number is used.
			if (BankCardBindActivity.getMobileField(activity) != null
					&& BankCardBindActivity.isMobileEdited(activity)) {
				BankCardBindActivity.setMobileNumber(activity, BankCardBindActivity.getMobileField(activity).getText().trim());
			}
			if (BankCardBindActivity.getMobileNumber(activity) == null
					|| "".equals(BankCardBindActivity.getMobileNumber(activity))) {
				BankCardBindActivity.setMobileNumber(activity, BankCardBindActivity.getLoginMobile(activity));
			}
			String checkMobile = AppUtils
					.checkMobile(BankCardBindActivity.getMobileNumber(activity));
			// checkMobile returns an empty string for a valid number and error text otherwise. On
			// error, sending is re-enabled and the number is reset to the login mobile before the
			// alert is shown.
			if (!"".equals(checkMobile)) {
				BankCardBindActivity.setSendEnabled(activity, true);
				BankCardBindActivity.setMobileNumber(activity, BankCardBindActivity.getLoginMobile(activity));
				activity.showAlert(checkMobile, UiConstants.BIND_CARD_LABEL);
			} else {
				// For a valid number, the countdown starts at 60, the code field is cleared, and
				// SmsCodeTask runs with the number and "5".
				BankCardBindActivity.setCountdown(activity, 60);
				BankCardBindActivity.getCountdownTimer(activity).start();
				BankCardBindActivity.getSendCodeField(activity).setText("");
				SmsCodeTask task = new SmsCodeTask(activity, BankCardBindActivity.getMobileNumber(activity),
						"5");
				task.execute();
			}
		} else {
			// While sending is disabled, the toast shows the seconds left between the prefix and
			// suffix, for example 42.
			AppUtils.showToast(UiConstants.WAIT_HINT_PREFIX + BankCardBindActivity.getCountdown(activity)
					+ UiConstants.WAIT_HINT_SUFFIX);
		}
		
	}

	public SendCodeClickListener() {
	}

	/**
	 * 构造一个带图片的Item项
	 * 
	 * @param context
	 * @return
	 */
	public static RelativeLayout createImageRow(Context context, int layoutViewId,
			int linearLayoutLayoutParamWeightSum, String tag, Drawable image,
			int imageId, int imageViewLayoutParams) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setId(layoutViewId);
		// LinearLayout params with weight 1 only take effect inside a LinearLayout parent. The
		// image fills the row and is drawn as its background.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1.0F);
		layout.setLayoutParams(lp);
		ImageView v = new ImageView(context);
		v.setId(imageId);
		v.setBackgroundDrawable(image);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		layout.addView(v);
		return layout;
	}

	/**
	 * 构造Layout容器,用来放置其他的组件.
	 * 
	 * @param context
	 * @return
	 */
	public static RelativeLayout createBarLayout(Context context, int height,
			Drawable bg) {
		RelativeLayout bar = new RelativeLayout(context);
		// Builds a full-width bar of the given pixel height, and leaves the background unset when
		// bg is null.
		bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				height));
		if (bg != null) {
			bar.setBackgroundDrawable(bg);
		}
		return bar;
	}

	/**
	 * 创建 顶部导航 行.
	 * 
	 * @param context
	 * @return View
	 */
	public static View createTitleBar(Context context, String barTitle) {

		// The height is 7/48 of the screen width with integer division, so a 480 px wide screen
		// gives 70 px.
		int title_height = ActivityController.screenWidth * 7 / 48;

		Drawable drawable = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_title_bg.png");
		
		RelativeLayout bar = SendCodeClickListener.createBarLayout(context,
				title_height, drawable);

		TextView label = new TextView(context);
		label.setSingleLine();
		label.setText(barTitle);
		label.setTextSize(18);
		label.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleColorLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title text is right-aligned and vertically centred in the bar, kept off the edge by
		// TITLE_RIGHT_MARGIN.
		titleColorLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleColorLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		titleColorLayout.rightMargin = UiConstants.TITLE_RIGHT_MARGIN;
		label.setLayoutParams(titleColorLayout);
		bar.addView(label);

		return bar;
	}

	public static View createTitleView(Context context, String barTitle) {
		// Returns the same bar that createTitleBar builds.
		return createTitleBar(context, barTitle);
	}

}
