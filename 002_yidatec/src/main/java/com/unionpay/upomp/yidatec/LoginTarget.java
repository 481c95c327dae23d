/*
 * Plain enum with no fields; its declaration order fixes the ordinal values.
 */
package com.unionpay.upomp.yidatec;

/**
 * The screens LoginActivity.launchTarget opens: register, forgotten password and my info.
 */
public enum LoginTarget {
    REGISTER, FORGETPW, LOGIN
}
