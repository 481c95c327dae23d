/*
 * Builds the login and register sub-menu bar and passes captcha request results on to subclasses.
 * onCreate places two equal-weight text buttons, login and register, on a bar whose height scales
 * with screen width, and wires each one to its own click listener. On every start, onStart
 * highlights the buttons according to the static selectedTab, which this class only reads.
 * onResponse turns a CaptchaRequest result into either a full URL or null and passes it to
 * onMessage, an empty hook that subclasses override.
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
import com.unionpay.upomp.yidatec.CaptchaRequest;
import com.unionpay.upomp.yidatec.XmlMessage;
import com.unionpay.upomp.yidatec.HttpMessage;
import com.unionpay.upomp.yidatec.CaptchaListener;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UserLoginClickListener;
import com.unionpay.upomp.yidatec.UserRegisterClickListener;
import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.ResourceLoader;

public class UserActivity extends ActivityController implements CaptchaListener {
    /**
     * Static, so it is shared by all instances. The initial -1 matches no case in selectTab, so
     * neither button gets a background image until it is changed.
     */
    public static int selectedTab = -1;
    private static EditText editText = null;
    private Button leftButton;
    private Button rightButton;
    protected RelativeLayout rootLayout;
    private String resultText;

    /**
     * Empty in this class. onResponse calls it with either the built URL or null, so an override
     * must accept null.
     */
    protected void onMessage(String url) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar height is screenWidth × 84 / 480: 84 px on a 480 px screen and 126 px on a 720
        // px screen.
        this.rootLayout = SendCodeClickListener.createBarLayout(this, (screenWidth * 84) / 480, ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub_bg.png"));
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLp.setMargins(Constants.marginLeft, 0, Constants.marginRight, 0);
        rlLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlLp.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(rlLp);
        this.leftButton = new Button(this);
        this.leftButton.setText(Constants.loginText);
        this.leftButton.setGravity(Gravity.CENTER);
        this.leftButton.setOnClickListener(new UserLoginClickListener(this));
        // Button height is 3/22 of the width inside the side margins, truncated by integer
        // division. On a 480 px screen with margins totalling 40 px, (440 × 3) / 22 = 60 px. Equal
        // weights split the row between the two buttons.
        LayoutParams leftParams = new LayoutParams(LayoutParams.MATCH_PARENT, (((screenWidth - Constants.marginRight) - Constants.marginLeft) * 3) / 22, 1.0f);
        this.leftButton.setLayoutParams(leftParams);
        this.leftButton.setPadding(0, 0, 0, 0);
        // Left without a background here; selectTab sets the images when onStart runs.
        this.leftButton.setBackgroundDrawable(null);
        this.leftButton.setTextColor(Color.WHITE);
        this.rightButton = new Button(this);
        this.rightButton.setText(Constants.registerText);
        this.rightButton.setGravity(Gravity.CENTER);
        this.rightButton.setOnClickListener(new UserRegisterClickListener(this));
        LayoutParams rightParams = new LayoutParams(LayoutParams.MATCH_PARENT, (((screenWidth - Constants.marginRight) - Constants.marginLeft) * 3) / 22, 1.0f);
        this.rightButton.setLayoutParams(rightParams);
        this.rightButton.setPadding(0, 0, 0, 0);
        this.rightButton.setBackgroundDrawable(null);
        this.rightButton.setTextColor(Color.WHITE);
        layout.addView(this.leftButton);
        layout.addView(this.rightButton);
        this.rootLayout.addView(layout);
    }

    @Override
    protected void onStart() {
        this.currentTab = 2;
        // onStart runs after onCreate has created both buttons, so selectTab can set their
        // backgrounds. It runs on every start and reapplies whatever selectedTab holds at that
        // moment.
        selectTab(selectedTab);
        super.onStart();
    }

    protected final void selectTab(int tab) {
        // Tab 1 highlights login, tab 2 highlights register and tab 3 highlights neither. Any
        // other value returns without changing the backgrounds.
        switch (tab) {
            case 1:
                this.leftButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_on.png"));
                this.rightButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_default.png"));
                return;
            case 2:
                this.leftButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_default.png"));
                this.rightButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_on.png"));
                return;
            case 3:
                this.leftButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub10_default.png"));
                this.rightButton.setBackgroundDrawable(ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_sub11_default.png"));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reads the extras into resultText. Any other code leaves resultText as it
        // was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                this.resultText = data.getExtras().getString(Constants.resultExtraKey);
                return;
            default:
                return;
        }
    }

    /**
     * Final, so subclasses change how results are handled by overriding onMessage, not this
     * method.
     */
    @Override
    public final void onResponse(CaptchaRequest response) {
        // response.resultCode must be non-null because equals is called on it. On success the URL is the
        // base URL, then the response value, then the session-id parameter and the current session
        // id.
        if (response.resultCode.equals(Constants.successCode)) {
            onMessage(String.valueOf(HttpMessage.getBaseUrl()) + response.value + Constants.sessionIdParam + XmlMessage.getSessionId());
        } else {
            // Any code other than the success code leads to a call with null, not with an error
            // text.
            onMessage(null);
        }
    }
}
