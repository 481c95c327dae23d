package com.unionpay.upomp.yidatec;

/**
 * The constants under their other name: every UiConstants.X is Constants.X.
 */
public class UiConstants extends Constants {
}
