package com.unionpay.upomp.bypay.activity;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

/**
 * The signed-in user's account management: part 002's MyInfoActivity.
 */
public class OnUserUserManageActivity extends MyInfoActivity {
}
