/*
 * Swaps the fourth navigation tab's icon between its pressed and default images on touch, unless
 * tab 4 is already current.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 处理底部导航栏点击时的图片变化
 */
public final class NavTab4TouchListener implements OnTouchListener
{
	private ActivityController controller;
	
	public NavTab4TouchListener(ActivityController controller)
	{
		this.controller = controller;
	}
	
	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event)
	{
		// Touches on tab 4 while it is current change nothing.
		if (ActivityController.currentTab == 4)
		{
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			ImageView imageView = (ImageView) this.controller.navTab4.findViewById(R.id.upomp_bypay_nav4_image);
			imageView.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_click.png"));
		}
		else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			// The default image returns only on ACTION_OUTSIDE, and ACTION_UP keeps the pressed
			// one.
			ImageView imageView = (ImageView) this.controller.navTab4.findViewById(R.id.upomp_bypay_nav4_image);
			imageView.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_default.png"));
		}
		// Unconsumed, so the view's click listener still sees the tap.
		return false;
	}

}
