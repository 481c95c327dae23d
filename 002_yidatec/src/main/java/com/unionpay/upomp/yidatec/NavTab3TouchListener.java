/*
 * Swaps the bank card tab's icon between its pressed and default images on touch, unless tab 3 is
 * already current.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 处理底部导航栏点击时的图片变化(银行卡Tab)
 */
public final class NavTab3TouchListener implements OnTouchListener
{
	private ActivityController controller;
	
	public NavTab3TouchListener(ActivityController controller)
	{
		this.controller = controller;
	}
	
	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event)
	{
		// No change while tab 3 is the current tab.
		if (ActivityController.currentTab == 3)
		{
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			ImageView imageView = (ImageView) this.controller.navTab3.findViewById(R.id.upomp_bypay_nav3_image);
			imageView.setBackgroundDrawable(ResourceLoader
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_click.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			// Only ACTION_OUTSIDE puts the default image back, and other actions keep whatever
			// image is shown.
			ImageView imageView = (ImageView) this.controller.navTab3.findViewById(R.id.upomp_bypay_nav3_image);
			imageView.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_default.png"));
		}
		// Returning false lets the click listener on the same view still receive the tap.
		return false;
	}

}
