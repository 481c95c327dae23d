/*
 * Callbacks through which CommunicatorPool.processRequest reports each uncancelled request:
 * exactly one of onResult, onError or onFailure.
 */
package com.unionpay.upomp.yidatec;

/**
 * 通信回调，在发送线程上调用
 */
public interface CommunicationListener {

    void onError(HttpMessage task, String errorMessage);

    void onStatus(String status);

    void onResult(HttpMessage task, int statusCode, String response);

    void onFailure(HttpMessage task, String errorMessage);

}
