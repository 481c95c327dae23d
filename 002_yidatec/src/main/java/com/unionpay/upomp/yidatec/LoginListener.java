/*
 * Callback that receives the completed LoginRequest with its parsed reply fields.
 */
package com.unionpay.upomp.yidatec;

/**
 * 登录报文（LoginRequest）的应答
 */
public interface LoginListener extends ActivityView {

    void onResult(LoginRequest response);

}
