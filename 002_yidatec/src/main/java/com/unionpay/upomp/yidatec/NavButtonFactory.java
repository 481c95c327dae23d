package com.unionpay.upomp.yidatec;

/**
 * The image row and title bar builders of SendCodeClickListener under the name the screens use.
 */
public final class NavButtonFactory extends SendCodeClickListener {
}
