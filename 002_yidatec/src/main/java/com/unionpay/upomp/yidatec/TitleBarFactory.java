package com.unionpay.upomp.yidatec;

/**
 * SendCodeClickListener.createTitleBar under the name the card info and register screens use.
 */
public final class TitleBarFactory extends SendCodeClickListener {
}
