/*
 * Callback through which the security question reply reaches its screen.
 */
package com.unionpay.upomp.yidatec;

/**
 * 安全问题报文（SecurityQuestionRequest）的应答
 */
public interface RetPasswordNavigator extends ActivityView {

    void navigateToRetPassword(SecurityQuestionRequest xmlRequest);

}
