/*
 * Holds no state and create only forwards; TitleViewFactory inherits it, so callers of either
 * class get the same SendCodeClickListener-built view for their title.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.view.View;

/**
 * Builds the page title bar (SendCodeClickListener.createTitleBar).
 */
public class TitleBar {

    public static View create(Context context, String title) {
        return SendCodeClickListener.createTitleBar(context, title);
    }
}
