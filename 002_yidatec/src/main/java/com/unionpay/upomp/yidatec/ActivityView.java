/*
 * Contract letting callers show messages and HttpMessage results on a screen.
 */
package com.unionpay.upomp.yidatec;

public interface ActivityView {

    void showMessage(String message, String title);

    boolean isFinishing();
    
    void showResult(HttpMessage info);
    
}
