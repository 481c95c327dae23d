/*
 * An activity showing a numeric password keypad whose ten digit keys carry a fresh random ordering
 * of 0 to 9 drawn from SecureRandom. onCreate reads the starting text and maximum length from the
 * intent extras, puts that text in inputBuffer, and builds the whole view tree in code: a title
 * row, a masked input line and four rows of keys. Each key is given one of several touch listener
 * classes. Those listeners reach the activity's private state, including the buffer, input view,
 * remaining length and cursor, through the static accessors at the end.
 */
package com.unionpay.upomp.yidatec.util;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.DigitKeyTouchListener;
import com.unionpay.upomp.yidatec.KeyPadCodeTouchListener;
import com.unionpay.upomp.yidatec.KeyPadDigitListener;
import com.unionpay.upomp.yidatec.KeyPadDigitTouchListener;
import com.unionpay.upomp.yidatec.KeyPadHandler;
import com.unionpay.upomp.yidatec.KeyPadTouchListener;
import com.unionpay.upomp.yidatec.ResourceLoader;

import java.security.SecureRandom;

/**
 * 输入键盘类
 * 
 * 
 */
public class Util1 extends Activity {

    // 输入键盘中数字键的序列
    private int digits[] = new int[10];

    /**
     * Read from the "MAXLENGTH" extra, which is 0 when absent; it also caps the input view through
     * a LengthFilter.
     */
    private int maxLength;

    /**
     * Starts as maxLength minus initialLength, for example 6 minus 2 for "12" gives 4; touch
     * listeners change it through setRemainingLength.
     */
    private int remainingLength;

    /**
     * Static, so all instances share it and each onCreate overwrites it.
     */
    private static String initialText;

    private TextView inputView;

    /**
     * Holds the characters actually entered; the input view is given text from
     * ResourceLoader.createSpaces sized to this buffer, not the buffer itself.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    /**
     * Only setCursor and getCursor touch it; this class never reads it itself.
     */
    private int cursor;

    private int initialLength;

    // 定义输入键盘的句柄
    public final KeyPadHandler inputHandler = new KeyPadHandler(this);

    /**
     * Set in onCreate, so vibrate works only once onCreate has run.
     */
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);

        // A missing extra becomes "", so initialText is never null after this.
        initialText = getIntent().getExtras().getString(Constants.INPUT_TEXT_KEY) == null ? "" : getIntent().getExtras()
                .getString(Constants.INPUT_TEXT_KEY);

        // The literal string "null" is treated as empty, giving remainingLength equal to
        // maxLength.
        initialLength = initialText.equals("null") ? 0 : initialText.length();
        maxLength = getIntent().getExtras().getInt("MAXLENGTH");
        remainingLength = maxLength - initialLength;
        // Only non-empty text other than the literal "null" seeds the buffer, and only such text
        // counts in initialLength above.
        if (null != initialText && !initialText.equals("") && !initialText.equals("null")) {
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append(initialText);

        }

        // 生成键盘数字
        SecureRandom random = new SecureRandom();
        // Rejection sampling: each slot draws 0 to 9, and if the digit is already in an earlier
        // slot, i is decremented so the loop redraws the same slot. With digits starting 3, 7, a
        // third draw of 3 matches slot 0 and slot 2 is drawn again. The loop ends with each digit
        // exactly once.
        for (int i = 0; i < 10; i++) {
            digits[i] = random.nextInt(10);
            for (int j = 0; j < i; j++) {
                if (digits[i] - digits[j] == 0) {
                    i--;
                    break;
                }
            }
        }

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        relativeLayout.setLayoutParams(rootParams);
        Drawable dr = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_transparent_bg.png");
        relativeLayout.setBackgroundDrawable(dr);

        // 左上方的面图标及标题
        LinearLayout picnamelayout = new LinearLayout(this);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Puts the title row above the view with id 110, the key panel given that id below; the
        // two ids must match.
        titleBarParams.addRule(RelativeLayout.ABOVE, 110);
        picnamelayout.setGravity(Gravity.CENTER_VERTICAL);
        picnamelayout.setOrientation(LinearLayout.HORIZONTAL);
        picnamelayout.setLayoutParams(titleBarParams);

        ImageView iconView = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Constants.ICON_SIZE, Constants.ICON_SIZE);
        iconParams.setMargins(ResourceLoader.dpToPx(5), ResourceLoader.dpToPx(5), 0, ResourceLoader.dpToPx(5));
        Drawable drawable = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_softkeyboard_icon.png");
        iconView.setImageDrawable(drawable);
        iconView.setLayoutParams(iconParams);

        TextView txt = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(Constants.KEYBOARD_TITLE);
        txt.setTextColor(Color.WHITE);
        txt.setLayoutParams(titleParams);
        txt.setTextSize(12);

        picnamelayout.addView(iconView);
        picnamelayout.addView(txt);

        // 显示输入数值的层
        LinearLayout layout = new LinearLayout(this);
        RelativeLayout.LayoutParams keyPanelParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.setId(110);
        // The panel is pinned to the parent's bottom, and the title row stacks above it, leaving
        // the transparent background above both.
        layout.setBackgroundColor(Color.rgb(33, 36, 33));
        keyPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(keyPanelParams);

        inputView = new TextView(this);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                Constants.INPUT_HEIGHT);
        inputParams.leftMargin = ResourceLoader.dpToPx(5);
        inputParams.rightMargin = ResourceLoader.dpToPx(5);
        inputView.setBackgroundColor(Color.WHITE);
        inputView.setLayoutParams(inputParams);
        inputView.setTextColor(Color.BLACK);
        // Masks the displayed characters.
        inputView.setTransformationMethod(new PasswordTransformationMethod());
        inputView.setText(ResourceLoader.createSpaces(inputBuffer.length()));
        inputView.setTextSize(Constants.INPUT_TEXT_SIZE);
        // Truncating at the start keeps the most recent characters visible when the text
        // overflows.
        inputView.setEllipsize(TextUtils.TruncateAt.START);
        InputFilter[] filters = new InputFilter[1];
        // Limits only text set on the view to maxLength characters; inputBuffer itself is not
        // bounded by this filter.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        inputView.setFilters(filters);

        // 第一行的数字键
        LinearLayout row1 = new LinearLayout(this);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                Constants.KEY_HEIGHT);
        row1Params.topMargin = Constants.ROW_TOP_MARGIN;
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(row1Params);

        // 第二行的数字按键
        LinearLayout row2 = new LinearLayout(this);
        LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                Constants.KEY_HEIGHT);
        row2Params.topMargin = Constants.ROW_TOP_MARGIN;
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setLayoutParams(row2Params);

        // 第三行的数字按键
        LinearLayout row3 = new LinearLayout(this);
        LinearLayout.LayoutParams row3Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                Constants.KEY_HEIGHT);
        row3Params.topMargin = Constants.ROW_TOP_MARGIN;
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setLayoutParams(row3Params);

        // 第四行的数字按键
        LinearLayout bottomRow = new LinearLayout(this);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                Constants.KEY_HEIGHT);
        bottomRowParams.topMargin = Constants.ROW_TOP_MARGIN;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(bottomRowParams);

        // Button ids 1 to 3 show digits[0] to digits[2]; in every digit row, button id i shows
        // digits[i - 1]. The rows use different listener classes: DigitKeyTouchListener here,
        // KeyPadDigitTouchListener in row 2 and KeyPadTouchListener in row 3.
        for (int i = 1; i < 4; i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams layoutParamsInsideButton = new LinearLayout.LayoutParams(Constants.KEY_WIDTH,
                    Constants.KEY_HEIGHT);
            if (i == 1) {
                layoutParamsInsideButton.leftMargin = Constants.KEY_LEFT_MARGIN;
            }
            else if (i == 3) {
                layoutParamsInsideButton.rightMargin = Constants.KEY_RIGHT_MARGIN;
            }

            // Weight 1 on every key shares the row width equally, so KEY_WIDTH acts only as a base
            // size.
            layoutParamsInsideButton.weight = 1.0f;
            button.setId(i);
            button.setTextSize(20);
            button.setText(digits[(i - 1)] + "");
            button.setTextColor(Color.WHITE);
            Drawable drawableUp = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png");
            button.setBackgroundDrawable(drawableUp);
            button.setLayoutParams(layoutParamsInsideButton);
            button.setOnTouchListener(new DigitKeyTouchListener(this, button));
            row1.addView(button);
        }

        for (int i = 4; i < 7; i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams layoutParamsInsideButton = new LinearLayout.LayoutParams(Constants.KEY_WIDTH,
                    Constants.KEY_HEIGHT);
            if (i == 4) {
                layoutParamsInsideButton.leftMargin = Constants.KEY_LEFT_MARGIN;
            }

            layoutParamsInsideButton.weight = 1.0f;
            button.setId(i);
            button.setTextSize(20);
            button.setText(digits[(i - 1)] + "");
            button.setTextColor(Color.WHITE);
            Drawable drawableUp = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png");
            button.setBackgroundDrawable(drawableUp);
            button.setLayoutParams(layoutParamsInsideButton);
            button.setOnTouchListener(new KeyPadDigitTouchListener(this, button));
            row2.addView(button);
        }

        for (int i = 7; i < 10; i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams layoutParamsInsideButton = new LinearLayout.LayoutParams(Constants.KEY_WIDTH,
                    Constants.KEY_HEIGHT);
            if (i == 7) {
                layoutParamsInsideButton.leftMargin = Constants.KEY_LEFT_MARGIN;
            }
            else if (i == 9) {
                layoutParamsInsideButton.rightMargin = Constants.KEY_RIGHT_MARGIN;
            }

            layoutParamsInsideButton.weight = 1.0f;
            button.setId(i);
            button.setTextSize(20);
            button.setText(digits[(i - 1)] + "");
            button.setTextColor(Color.WHITE);
            Drawable drawableUp = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png");
            button.setBackgroundDrawable(drawableUp);
            button.setLayoutParams(layoutParamsInsideButton);
            button.setOnTouchListener(new KeyPadTouchListener(this, button));
            row3.addView(button);
        }

        // Id 10 is DEL, id 11 shows digits[9], the tenth random digit, and id 12 is the done key.
        // Ids 10 and 12 share KeyPadCodeTouchListener, which receives i so it can tell them apart.
        for (int i = 10; i < 13; i++) {
            Button button = new Button(this);
            button.setTextSize(20);
            LinearLayout.LayoutParams layoutParamsInsideButton = new LinearLayout.LayoutParams(Constants.KEY_WIDTH,
                    Constants.KEY_HEIGHT);
            if (i == 10) {
                layoutParamsInsideButton.leftMargin = Constants.KEY_LEFT_MARGIN;
            }
            else if (i == 12) {
                layoutParamsInsideButton.rightMargin = Constants.KEY_RIGHT_MARGIN;
            }
            layoutParamsInsideButton.weight = 1.0f;
            button.setId(i);
            if (i == 11) {
                button.setText(digits[9] + "");
            }
            else if (i == 10) {
                button.setText("DEL");
            }
            else if (i == 12) {
                button.setText(Constants.DONE_KEY_TEXT);
            }
            button.setTextColor(Color.WHITE);
            Drawable drawableUp = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png");
            button.setBackgroundDrawable(drawableUp);
            button.setLayoutParams(layoutParamsInsideButton);
            if (i == 11) {
                button.setOnTouchListener(new KeyPadDigitListener(this, button));
            }
            else {
                button.setOnTouchListener(new KeyPadCodeTouchListener(this, button, i));
            }
            bottomRow.addView(button);
        }

        // The order of addView sets the vertical order: title, input line, then the four key rows.
        layout.addView(picnamelayout);
        layout.addView(inputView);
        layout.addView(row1);
        layout.addView(row2);
        layout.addView(row3);
        layout.addView(bottomRow);

        relativeLayout.addView(layout);
        setContentView(relativeLayout);
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * These static accessors take the activity as an argument so the listener classes can read and
     * change its private fields.
     */
    public static int getRemainingLength(Util1 context) {
        return context.remainingLength;
    }

    public static void setRemainingLength(Util1 context, int num) {
        context.remainingLength = num;
    }

    public static boolean isNegative(Util1 context, int num) {
        // The context argument is not used: -1 gives true, and 0 or more gives false.
        return num < 0 ? true : false;

    }

    public static StringBuffer getInputBuffer(Util1 context) {
        return context.inputBuffer;
    }

    public static TextView getInputView(Util1 context) {
        return context.inputView;
    }

    public static int getMaxLength(Util1 context) {
        return context.maxLength;
    }

    public static void setCursor(Util1 context, int num) {
        context.cursor = num;
    }

    public static int getCursor(Util1 context) {
        return context.cursor;
    }

    public static void vibrate(Util1 context) {
        // A 20 ms vibration; it needs the vibrator obtained in onCreate.
        context.vibrator.vibrate(20L);
    }
}
