/*
 * Builds a three-state background for a plain Button from three images supplied by the caller.
 */
package com.unionpay.upomp.yidatec.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * A button whose background changes with its state: the first image while pressed, the second at
 * rest and the third while focused.
 */
public class UpompButton extends Button {

    public UpompButton(Context context, Drawable pressed, Drawable normal, Drawable focused) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so pressed wins over focused,
        // and the empty normal set must come last because it matches every state.
        background.addState(new int[] { android.R.attr.state_pressed }, pressed);
        background.addState(new int[] { android.R.attr.state_focused }, focused);
        background.addState(new int[0], normal);
        setBackgroundDrawable(background);
    }
}
