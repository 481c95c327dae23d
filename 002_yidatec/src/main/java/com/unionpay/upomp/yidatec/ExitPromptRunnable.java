/*
 * Builds and shows a two-button alert over the splash activity. Both button listeners are built
 * with this runnable, whose activity field is visible within the package.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * Asks whether to leave the plug-in when the confirm screen's return button is pressed.
 */
public final class ExitPromptRunnable implements Runnable {

    SplashActivity activity;

    /** url: where the user returns to; neither the dialog nor its buttons use it. */
    public ExitPromptRunnable(SplashActivity activity, String url) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new dialog is created on every run, so posting this twice stacks two prompts.
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
        .setTitle(UiConstants.ALERT_TITLE)
        .setMessage(Constants.EXIT_APP_PROMPT)
        .setPositiveButton(UiConstants.EXIT_BUTTON, new SplashRetryListener(this))
        .setNegativeButton(UiConstants.SPLASH_CANCEL_BUTTON, new SplashCancelListener(this)).create();
        dialog.show();
    }
}
