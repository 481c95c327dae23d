/*
 * Mutable holder for one key's x, y, width, height and index. The constructor ignores both
 * arguments and leaves every field at 0.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * Window position and size of one soft-keyboard key, as Util2.keyPosition measures it.
 */
public final class KeyPosition {
    public int x;
    public int y;
    public int width;
    public int height;
    public int index;

    public KeyPosition(Util2 owner, Object unused) {
    }
}
