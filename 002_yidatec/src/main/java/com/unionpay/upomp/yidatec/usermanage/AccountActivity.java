/*
 * Builds the account sub-menu bar. On creation it copies the user's name, id, mobile and email
 * from XmlMessage into public fields. It then places a centred row of three text buttons, for
 * info, password and phone, on the bar layout returned by SendCodeClickListener.createBarLayout.
 * Each button gets its own click listener, built with this activity, which gives those listeners
 * access to the public user fields. onStart marks tab 2 before the base start, and
 * onActivityResult keeps the string returned by a child screen that ends with RESULT_OK.
 */
package com.unionpay.upomp.yidatec.usermanage;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.SendCodeClickListener;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.AccountMyInfoClickListener;
import com.unionpay.upomp.yidatec.AccountPasswordClickListener;
import com.unionpay.upomp.yidatec.AccountPhoneClickListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ResourceLoader;

public class AccountActivity extends ActivityController {
    public static int lastState = -1;
    private static EditText editText = null;
    private Button infoButton;
    private Button passwordButton;
    private Button phoneButton;
    /**
     * Set from the RESULT_OK extras in onActivityResult and left unchanged for other result codes.
     */
    private String resultText;
    private RelativeLayout rootLayout;
    /**
     * The four user fields are read once in onCreate, so they keep their creation-time values for
     * the life of this instance.
     */
    public String userMobile;
    public String userEmail;
    public String userId;
    public String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userName = XmlMessage.getUserName();
        this.userId = XmlMessage.getUserId();
        this.userMobile = XmlMessage.getMobile();
        this.userEmail = XmlMessage.getEmail();
        // The bar gets Constants.subBarHeight and the sub_bg image. The button row is added into
        // it at the end of onCreate.
        this.rootLayout = SendCodeClickListener.createBarLayout(this, Constants.subBarHeight, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(Constants.subMenuWidth, Constants.subMenuHeight);
        rlLp.setMargins(Constants.subMenuMargin, 0, Constants.subMenuMargin, 0);
        // The button row sits centred in the bar.
        rlLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlLp.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(rlLp);
        this.infoButton = new Button(this);
        this.infoButton.setText(Constants.myInfoText);
        this.infoButton.setGravity(Gravity.CENTER);
        this.infoButton.setOnClickListener(new AccountMyInfoClickListener(this));
        // The weights 4, 4 and 3 decide how the row's width is shared among the info, password and
        // phone buttons.
        LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 4.0f);
        infoParams.setMargins(Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin);
        this.infoButton.setLayoutParams(infoParams);
        // With a null background only the white text shows over the bar image, and zero padding
        // lets the text use the whole button area.
        this.infoButton.setBackgroundDrawable(null);
        this.infoButton.setTextColor(Color.WHITE);
        this.infoButton.setPadding(0, 0, 0, 0);
        this.passwordButton = new Button(this);
        this.passwordButton.setText(Constants.passwordText);
        this.passwordButton.setGravity(Gravity.CENTER);
        this.passwordButton.setOnClickListener(new AccountPasswordClickListener(this));
        LayoutParams passwordParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 4.0f);
        passwordParams.setMargins(Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin);
        this.passwordButton.setLayoutParams(passwordParams);
        this.passwordButton.setPadding(0, 0, 0, 0);
        this.passwordButton.setBackgroundDrawable(null);
        this.passwordButton.setTextColor(Color.WHITE);
        this.phoneButton = new Button(this);
        this.phoneButton.setText(Constants.phoneText);
        this.phoneButton.setGravity(Gravity.CENTER);
        this.phoneButton.setOnClickListener(new AccountPhoneClickListener(this));
        // Unlike the other two buttons, this one is only as tall as its content, not the full row
        // height.
        LayoutParams phoneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3.0f);
        phoneParams.setMargins(Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin, Constants.subButtonMargin);
        this.phoneButton.setLayoutParams(phoneParams);
        this.phoneButton.setPadding(0, 0, 0, 0);
        this.phoneButton.setBackgroundDrawable(null);
        this.phoneButton.setTextColor(Color.WHITE);
        layout.addView(this.infoButton);
        layout.addView(this.passwordButton);
        layout.addView(this.phoneButton);
        this.rootLayout.addView(layout);
    }

    @Override
    protected void onStart() {
        // Set before super.onStart, so the base class's start logic sees tab 2.
        this.currentTab = 2;
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // This assumes the result intent carries extras.
            case Activity.RESULT_OK:
                this.resultText = data.getExtras().getString(Constants.resultExtraKey);
                return;
            default:
                return;
        }
    }
}
