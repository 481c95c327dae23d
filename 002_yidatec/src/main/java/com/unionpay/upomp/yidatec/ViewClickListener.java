package com.unionpay.upomp.yidatec;

import android.view.View;

/**
 * Click listener of the input fields' parts (field, button, image, spinner).
 */
public interface ViewClickListener extends View.OnClickListener {
}
