/*
 * Holds a controller, message and title until a handler runs it on the UI thread; run passes the
 * two strings to showAlert in message-then-title order, the same order the constructor takes them.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * Runs on the UI thread. It replaces the progress dialog with a one-button alert.
 */
public final class ShowMessageTask implements Runnable {
    ActivityController controller;

    private final String message;

    private final String title;

    public ShowMessageTask(ActivityController controller, String message, String title) {
        this.controller = controller;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        // showAlert closes the progress dialog before it shows the alert.
        controller.showAlert(message, title);
    }

}
