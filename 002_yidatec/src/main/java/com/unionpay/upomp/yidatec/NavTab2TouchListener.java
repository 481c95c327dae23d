/*
 * Swaps the user tab's icon between its pressed and default images while it is touched. Nothing
 * changes while tab 2 is current.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 处理底部导航栏点击时的图片变化(用户Tab)
 */
public final class NavTab2TouchListener implements OnTouchListener
{
    private ActivityController controller;

    public NavTab2TouchListener(ActivityController controller)
    {
        this.controller = controller;
    }

    @SuppressWarnings("deprecation")
    public boolean onTouch(View v, MotionEvent event)
    {
        // Tab 2 being current means its image is already set, so the touch is ignored.
        if (ActivityController.currentTab == 2)
        {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            ImageView imageView = (ImageView) this.controller.navTab2.findViewById(R.id.upomp_bypay_nav2_image);
            imageView.setBackgroundDrawable(ResourceLoader
                    .loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_click.png"));
        }
        else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            // The pressed image is undone only on ACTION_OUTSIDE, and an ACTION_UP leaves it in
            // place.
            ImageView imageView = (ImageView) this.controller.navTab2.findViewById(R.id.upomp_bypay_nav2_image);
            imageView.setBackgroundDrawable(ResourceLoader
                    .loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_default.png"));
        }
        // The touch is never consumed here, so the view's click handling still runs after the
        // image swap.
        return false;
    }
}
