/*
 * Keeps a checked flag and shows it through one of two background images.
 */
package com.unionpay.upomp.yidatec.widget;

import android.content.Context;
import android.view.View;

import com.unionpay.upomp.yidatec.AppUtils;
import com.unionpay.upomp.yidatec.OnCheckChangedListener;

/**
 * A radio drawn by its background: upomp_bypay_select_dx.png when off, ..._select_dx_on.png when on.
 * A tap on an unchecked radio checks it and tells the listener; setCheck and setBackgroundFromCheck
 * never call the listener (it calls them back).
 */
public class UpompRadioButton extends View {

    /**
     * Starts false to match the unchecked image set in the constructor.
     */
    private boolean checked = false;

    private OnCheckChangedListener listener;

    public UpompRadioButton(Context context) {
        super(context);
        // Makes the view clickable so that taps reach performClick.
        setClickable(true);
        setBackgroundFromCheck(false);
    }

    public void setCheck(boolean check) {
        checked = check;
        setBackgroundFromCheck(check);
    }

    public void setBackgroundFromCheck(boolean check) {
        setBackgroundDrawable(AppUtils.loadDrawable(check ? "/res/drawable-hdpi/upomp_bypay_select_dx_on.png"
                : "/res/drawable-hdpi/upomp_bypay_select_dx.png"));
    }

    public void setOnChangeCheckListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // A tap on a checked radio changes nothing, so tapping alone never unchecks it; only
        // setCheck(false) does.
        if (!checked) {
            setCheck(true);
            if (listener != null) {
                listener.onCheckChanged(true);
            }
        }
        // Runs in both cases, so any OnClickListener fires even when the state stays the same.
        return super.performClick();
    }
}
