package com.unionpay.upomp.yidatec;

/**
 * TitleBar.create under the name the password reset screen uses.
 */
public final class TitleViewFactory extends TitleBar {
}
