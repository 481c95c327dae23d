/*
 * Every outcome ends in handleMessage on the main thread. A good CaptchaRequest reply passes the
 * image URL to CardViewHolder.sendAsync with this handler. An error code, a shown message or an
 * unexpected result instead posts an empty what 0. The ImageView and ProgressBar are held from
 * construction, and each load call starts a fresh captcha session.
 */
package com.unionpay.upomp.bypay.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.yidatec.CardViewHolder;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.CaptchaListener;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.CaptchaTask;
import com.unionpay.upomp.yidatec.CaptchaRequest;
import com.unionpay.upomp.yidatec.XmlMessage;

/**
 * 图形验证码：先问服务器图片地址（CaptchaRequest），再取图片（CardViewHolder.sendAsync），在主线程显示；
 * 取不到时也收起进度条，留下可点的图片位置。
 */
final class WebCodeLoader implements CaptchaListener, Handler.Callback {
	private ImageView image;
	private ProgressBar progress;
	/**
	 * Built on the main Looper with this as callback, so messages sent from any thread run
	 * handleMessage on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);

	WebCodeLoader(ImageView image, ProgressBar progress) {
		this.image = image;
		this.progress = progress;
	}

	void load() {
		new CaptchaTask(this).startSession();
	}

	public void onResponse(CaptchaRequest response) {
		if (Constants.successCode.equals(response.resultCode)) {
			CardViewHolder.sendAsync(HttpMessage.getBaseUrl() + response.value + Constants.sessionIdParam
					+ XmlMessage.getSessionId(), handler, 0, 0, false);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	public void showMessage(String message, String title) {
		handler.sendEmptyMessage(0);
	}

	public boolean isFinishing() {
		// The image's context is cast to Activity, so the view must come from an Activity or this
		// throws ClassCastException.
		return ((Activity) image.getContext()).isFinishing();
	}

	public void showResult(HttpMessage info) {
		handler.sendEmptyMessage(0);
	}

	public boolean handleMessage(Message msg) {
		// For the empty messages obj is null, which clears the image. In every case the image is
		// made visible and the spinner hidden.
		image.setImageBitmap((Bitmap) msg.obj);
		image.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		return true;
	}
}
