package com.unionpay.upomp.yidatec;

/**
 * The static helpers of AppUtils under the name the Constants-side screens use.
 */
public class ResourceLoader extends AppUtils {
}
