/*
 * Holds the common parts of an HTTP exchange: the request bytes, the reply's result code and
 * message, and the text shown when communication fails.
 */
package com.unionpay.upomp.yidatec;

/**
 * HTTP报文：请求体、应答结果及服务器地址
 */
public abstract class HttpMessage extends NetMsg {
    /**
     * 应答码
     */
    public String resultCode = "";
    /**
     * 应答信息
     */
    public String resultMessage = "";
    /**
     * 通信失败时的提示
     */
    public String errorMessage = "网络连接失败，请稍后再试";
    /**
     * 请求体
     */
    public byte[] requestBody;

    public HttpMessage(CommunicationListener listener) {
        super(listener);
    }

    /**
     * 服务器地址，取自系统属性upomp.baseUrl，总以"/"结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty("upomp.baseUrl", "http://127.0.0.1:8480/");
        // A value without a trailing slash gets one appended, so callers can append a path
        // directly.
        return url.endsWith("/") ? url : url + "/";
    }
}
