/*
 * Handler subclass with no overrides; the constructor keeps no reference to the screen, and the
 * implicit Handler() call binds it to the creating thread's Looper.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

/**
 * Receives the image fetches of the certification screen. The screen shows no image, so every
 * message goes to the base class.
 */
public final class CertificationHandler extends Handler {

    public CertificationHandler(CertificationActivity activity) {
    }
}
