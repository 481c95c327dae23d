/*
 * A loading dialog with no title, built in code: a vertical panel with an image, a spinner beside
 * a loading message and, when cancelable, a cancel button. The cancelable flag also picks the
 * background, the panel height and the window height. The listener given to the constructor serves
 * as the Dialog's own cancel listener and is also the one the cancel button calls.
 */
package com.unionpay.upomp.yidatec;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

public final class LoadingDialog extends Dialog
{
	private boolean cancelable;
	/**
	 * Package-private so LoadingDialogCancelListener can call it when the button is pressed.
	 */
	DialogInterface.OnCancelListener cancelListener;
	/**
	 * Created only when cancelable; null otherwise.
	 */
	private UpompButton cancelButton;

	public LoadingDialog(Context cx, boolean cancelable, DialogInterface.OnCancelListener listener)
	{
		// Dialog uses cancelable and the listener for its own cancel handling, such as the back
		// key.
		super(cx, cancelable, listener);
		// Must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelListener = listener;
		this.cancelable = cancelable;
			LinearLayout root = new LinearLayout(cx);
			LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The background image and panel height depend on cancelable; the width is
			// LOADING_DIALOG_WIDTH in both cases.
			if(this.cancelable){
				root.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_bg.png"));
				rootParams = new LinearLayout.LayoutParams(Constants.LOADING_DIALOG_WIDTH, Constants.LOADING_DIALOG_HEIGHT_CANCELABLE);
			}else{
				root.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_bg2.png"));
				rootParams =new LinearLayout.LayoutParams(Constants.LOADING_DIALOG_WIDTH, Constants.LOADING_DIALOG_HEIGHT);
			}

			// Image, then spinner row, then the optional button.
			root.setOrientation(LinearLayout.VERTICAL);
			root.setLayoutParams(rootParams);


			ImageView img = new ImageView(cx);
			img.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_dialog.png"));
			// The image is 40 dp tall, centred, and placed LOADING_SPACING below the top of the
			// panel.
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceLoader.dpToPx(40.0F));
			imgParams.gravity = Gravity.CENTER_HORIZONTAL;
			imgParams.topMargin = Constants.LOADING_SPACING;
			img.setLayoutParams(imgParams);


			RelativeLayout rel = new RelativeLayout(cx);
		    LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The spinner row is centred and spaced PROGRESS_SIZE below the image.
			relParams.topMargin = Constants.PROGRESS_SIZE;
			relParams.gravity = Gravity.CENTER_HORIZONTAL;
		    rel.setLayoutParams(relParams);


			ProgressBar bar = new ProgressBar(cx);
			bar.setId(4369);
			// The spinner is a square, PROGRESS_SIZE on each side.
			RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(Constants.PROGRESS_SIZE, Constants.PROGRESS_SIZE);
			barParams.addRule(RelativeLayout.CENTER_VERTICAL);
			bar.setLayoutParams(barParams);
			rel.addView(bar);

			TextView text = new TextView(cx);
			text.setText(Constants.LOADING_MESSAGE);
			text.setTextSize(15.0F);
			text.setTextColor(Constants.TEXT_COLOR);

			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Puts the message to the right of the spinner (id 4369).
			textParams.addRule(RelativeLayout.RIGHT_OF, 4369);
			textParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textParams.leftMargin = Constants.LOADING_SPACING;

		    text.setLayoutParams(textParams);
			rel.addView(text);

			if(this.cancelable){
			  Drawable bgUp   = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
			  Drawable bgDown = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
			  // Clicking it runs LoadingDialogCancelListener, which calls cancelListener and then
			  // dismisses the dialog.
			  cancelButton = new UpompButton(cx, bgDown, bgUp, bgUp);
			  cancelButton.setText(Constants.CANCEL_TEXT);
			  cancelButton.setTextColor(Constants.CANCEL_BUTTON_TEXT_COLOR);
			  cancelButton.setTextSize(20.0F);
			  cancelButton.setPadding(0, 0, 0, 0);
			  cancelButton.setEnabled(true);
			  cancelButton.setOnClickListener(new LoadingDialogCancelListener(this));
			  LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(Constants.CANCEL_BUTTON_WIDTH, Constants.CANCEL_BUTTON_HEIGHT);
			  cancelParams.gravity = Gravity.CENTER_HORIZONTAL;
			  cancelParams.topMargin = Constants.CANCEL_BUTTON_MARGIN;
			  cancelParams.bottomMargin = Constants.CANCEL_BUTTON_MARGIN;
			  cancelButton.setLayoutParams(cancelParams);
			}

			root.addView(img);
			root.addView(rel);
			// Guarded by the same flag as the creation above, because cancelButton is null
			// otherwise.
			if(this.cancelable)
			root.addView(cancelButton);

			setContentView(root);
			// Sets the window size after setContentView: 300 dp wide, and 220 dp tall when
			// cancelable or 180 dp when not.
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.width  = ResourceLoader.dpToPx(300.0F);
		   if(cancelable)
			winParams.height = ResourceLoader.dpToPx(220.0F);
		   else
			winParams.height = ResourceLoader.dpToPx(180.0F);
			win.setAttributes(winParams);
	}
}
