/*
 * Sends one queued message over HTTP and turns the reply into a single listener callback.
 * processRequest POSTs requestBody and turns the reply back into XML for all but SubmitOrderMsg.
 * It lets the message parse the reply, and only after the connection closes picks onResult,
 * onError or onFailure from the status and resultCode.
 */
package com.unionpay.upomp.yidatec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Vector;

/**
 * 通信队列：SendThread从queue取报文，processRequest发送并回调监听者。
 * 回调都在SendThread上执行，界面自己切回UI线程。
 */
public class CommunicatorPool {
    /**
     * 应答码"3001"：需重新登录，回调onFailure
     */
    private static final String LOGIN_REQUIRED_CODE = "3001";
    /**
     * 以"3"开头的应答码是系统错误，回调onError
     */
    private static final String SYSTEM_ERROR_PREFIX = "3";

    public volatile boolean running = false;
    public final Object lock = new Object();
    public final Vector queue = new Vector();

    /**
     * POST报文的requestBody到getBaseUrl()，应答交给handleStream，再回调报文的监听者。
     * 已取消的报文不回调。
     */
    public void processRequest(NetMsg msg, SendThread thread) {
        HttpMessage message = (HttpMessage) msg;
        CommunicationListener listener = (CommunicationListener) msg.payload;
        int status = -1;
        String text = null;
        boolean parsed = false;
        HttpURLConnection connection = null;
        try {
            connection = HttpCommunicator.openConnection(HttpMessage.getBaseUrl(), "POST");
            // sending is true only while the body is written; finally clears it again so a failed
            // write does not leave it set.
            thread.sending = true;
            OutputStream out = connection.getOutputStream();
            out.write(message.requestBody);
            out.close();
            thread.sending = false;
            status = connection.getResponseCode();
            // Any status but 200 sends the error body's text to onResult with that status, for
            // example onResult(message, 500, text) for a 500 page.
            if (status != HttpURLConnection.HTTP_OK) {
                text = new String(readAll(connection.getErrorStream()), XmlMessage.ENCODING);
            } else {
                byte[] body = readAll(connection.getInputStream());
                if (!(msg instanceof SubmitOrderMsg)) {
                    // 应答体为Base64(用本报文encryptKey对称加密的xml)
                    body = BankCardBindHelper.encryptBytes(BankCardBindHelper.decodeBase64(
                            new String(body, XmlMessage.ENCODING)), ((XmlMessage) msg).encryptKey);
                }
                ((XmlMessage) msg).handleStream(new ByteArrayInputStream(body));
                // Set only when handleStream returns normally; a failure anywhere in the try
                // leaves it false and leads to onError with message.errorMessage.
                parsed = true;
            }
        } catch (Exception e) {
            // 连接、读写或解析失败，回调onError
        } finally {
            thread.sending = false;
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A cancelled message, or one without a listener, gets no callback even after a full
        // exchange.
        if (msg.cancelled || listener == null) {
            return;
        }
        if (text != null) {
            listener.onResult(message, status, text);
        } else if (!parsed) {
            listener.onError(message, message.errorMessage);
        } else if (LOGIN_REQUIRED_CODE.equals(message.resultCode)) {
            listener.onFailure(message, message.resultMessage);
        } else if (message.resultCode != null && message.resultCode.startsWith(SYSTEM_ERROR_PREFIX)) {
            listener.onError(message, message.resultMessage);
        } else {
            listener.onResult(message, status, "");
        }
    }

    /**
     * Copies the stream into memory 4096 bytes at a time until read returns -1, and closes it even
     * when a read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
