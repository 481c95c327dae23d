/*
 * Links one soft-keyboard Button to the shared Util2 keyboard logic by turning each touch action
 * into a static Util2 call that receives this key's util instance. It behaves the same as
 * TKeyTouchListener and WKeyTouchListener.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * Touch listener for one soft-keyboard key. Actions are the MotionEvent codes: 0 is ACTION_DOWN, 1
 * is ACTION_UP, 2 is ACTION_MOVE. Every other action is consumed without any effect.
 */
public final class UKeyTouchListener implements OnTouchListener {
    private Util2 util;
    private final Button button;
    /**
     * Read only by showKeyPopup on press; the move and release paths never use it.
     */
    private final int keyValue;

    public UKeyTouchListener(Util2 util, Button button, int keyValue) {
        this.util = util;
        this.button = button;
        this.keyValue = keyValue;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
        // On press, the key shows its pressed image, vibrates and pops up keyValue. Release is
        // reported by button id and raw screen coordinates instead.
        case 0:
            button.setBackgroundDrawable(Util2.loadDrawableFor(util, "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
            Util2.vibrate(util);
            Util2.showKeyPopup(util, keyValue);
            break;
        case 1:
            // getRawX and getRawY are screen coordinates, not relative to the button, and the int
            // cast truncates them, so 45.9 becomes 45.
            Util2.handleKeyRelease(util, button.getId(), (int)event.getRawX(), (int)event.getRawY());
            break;
        case 2:
            // Called for each move event while the finger is down, with the current raw position.
            Util2.unusedAction(util, (int)event.getRawX(), (int)event.getRawY());
            break;
        default:
            break;
        }
        // Returning true for every action keeps this listener as the receiver of later MOVE and UP
        // events for the gesture.
        return true;
    }
}
