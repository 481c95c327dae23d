/*
 * Opens an HttpURLConnection with the given method, a 30 s connect timeout, a 60 s read timeout,
 * no caching and input enabled.
 */
package com.unionpay.upomp.yidatec;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 打开HTTP连接
 */
public final class HttpCommunicator {

    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // The comparison is case-sensitive, so "post" leaves output disabled.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
        }
        return connection;
    }

    private HttpCommunicator() {
    }
}
