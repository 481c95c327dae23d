/*
 * Wraps one CaptchaRequest. startSession builds the request and sends it through the inherited
 * sendRequest. When handleResult runs, the same request object, now filled by its handleStream,
 * goes to the CaptchaListener, which reads resultCode and value from it.
 */
package com.unionpay.upomp.yidatec;

/**
 * Sends one query request and reports the request object back when it completes.
 */
public final class CaptchaTask extends RequestCallbackAdapter {

    /**
     * Kept with its narrower type, so onResponse can be called without a cast.
     */
    private CaptchaListener activity;
    private CaptchaRequest session;
    private String username = "";
    private String password = "";

    public CaptchaTask(CaptchaListener listener) {
        super(listener);
        activity = listener;
    }

    public void startSession() {
        // The username and password are whatever the fields hold; nothing shown here changes them.
        this.session = new CaptchaRequest(this, this.username,
                this.password);
        // Also stored in the inherited request field before sending.
        this.request = this.session;
        // Each call builds a new request and replaces session, so handleResult reports whichever
        // request is current.
        sendRequest(this.session);
    }

    @Override
    protected void handleResult(XmlMessage message) {
        // The parsed result is ignored; the listener receives the request object itself.
        this.activity.onResponse(this.session);
    }
}
