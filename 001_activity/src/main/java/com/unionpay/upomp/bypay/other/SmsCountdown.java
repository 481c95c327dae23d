/*
 * A shared countdown for the get-code button, ticking once per second through a main-looper
 * Handler. reset puts the seconds back to 60 and start begins ticking. Each tick writes the new
 * count into both PayGlobals second fields and the bound button, and stop (also reached at zero)
 * re-enables sending.
 */
package com.unionpay.upomp.bypay.other;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.unionpay.upomp.bypay.util.Utils;

/**
 * 短信验证码的60秒倒计时（PayGlobals.countdownTimer = PayGlobals.smsCountdown）。在主线程每秒走一次，
 * 秒数写到所绑定的按钮和 PayGlobals.countdownSeconds/smsCountdownSeconds；到0时恢复按钮文字并允许再次获取。
 */
public final class SmsCountdown implements Runnable {
	/**
	 * Bound to the main looper, so run always touches the button on the UI thread, whoever calls
	 * start.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Button button;
	private boolean running = false;

	/** 重新从60秒开始（尚未开始走） */
	public void reset() {
		handler.removeCallbacks(this);
		running = false;
		PayGlobals.countdownSeconds = PayGlobals.smsCountdownSeconds = 60;
	}

	/** 绑定按钮并开始走，走完之前不能再获取 */
	public void start(Button button) {
		if (button != null) {
			this.button = button;
		}
		running = true;
		PayGlobals.canSendCode = PayGlobals.smsSendable = false;
		handler.removeCallbacks(this);
		// Removing pending callbacks first keeps a second start from running two tick chains at
		// once.
		handler.postDelayed(this, 1000L);
	}

	/** 换成本界面的按钮；正在走时显示剩余秒数 */
	public void bindButton(Button button) {
		this.button = button;
		if (running) {
			// A screen opened mid-countdown shows the remaining seconds at once instead of the
			// get-code label.
			button.setText(String.valueOf(PayGlobals.smsCountdownSeconds));
		}
	}

	/** 停止，恢复按钮文字，允许再次获取 */
	public void stop() {
		handler.removeCallbacks(this);
		running = false;
		PayGlobals.canSendCode = PayGlobals.smsSendable = true;
		if (button != null) {
			button.setText(Utils.resourceBase.getString(Utils.getResourceId(Utils.resourceBase, "string",
					"upomp_bypay_get_code")));
		}
	}

	public void run() {
		// After reset and start, the first tick, one second later, goes from 60 to 59. The 60th
		// tick reaches 0 and calls stop, so sending is blocked for about 60 seconds.
		PayGlobals.countdownSeconds = PayGlobals.smsCountdownSeconds = PayGlobals.smsCountdownSeconds - 1;
		if (PayGlobals.smsCountdownSeconds <= 0) {
			stop();
			return;
		}
		if (button != null) {
			button.setText(String.valueOf(PayGlobals.smsCountdownSeconds));
		}
		handler.postDelayed(this, 1000L);
	}
}
