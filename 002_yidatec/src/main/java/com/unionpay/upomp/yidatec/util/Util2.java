/*
 * Builds a password-entry soft keyboard entirely in code as an Activity, with a letter panel, a
 * digit row whose digits are randomly permuted, two pages of symbol rows, and a bottom row of
 * function keys. onCreate reads the initial text and the maximum length from the intent extras and
 * gives each key a fixed id: digits 0-9, letters 10-36, symbols 40-74, function keys 100-110. The
 * touch listener classes get this instance and the key id, and call the static helpers:
 * showKeyPopup on press to show an enlarged preview, and handleKeyRelease on release. On release a
 * key either posts a message code to the KeyboardHandler, toggles case, or switches panels; the ok
 * key returns the buffer as the activity result and finishes. The text lives in inputBuffer, while
 * the view above the keys shows one masked space per character, and remainingLength, upperCase,
 * numericMode and popupWindow are shared between this class and the listeners through static
 * accessors.
 */
package com.unionpay.upomp.yidatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.KeyPosition;
import com.unionpay.upomp.yidatec.KeyboardHandler;
import com.unionpay.upomp.yidatec.HKeyTouchListener;
import com.unionpay.upomp.yidatec.JKeyTouchListener;
import com.unionpay.upomp.yidatec.KKeyTouchListener;
import com.unionpay.upomp.yidatec.LKeyTouchListener;
import com.unionpay.upomp.yidatec.WKeyTouchListener;
import com.unionpay.upomp.yidatec.ResourceLoader;
import com.unionpay.upomp.yidatec.QKeyTouchListener;
import com.unionpay.upomp.yidatec.PKeyTouchListener;
import com.unionpay.upomp.yidatec.AKeyTouchListener;
import com.unionpay.upomp.yidatec.SKeyTouchListener;
import com.unionpay.upomp.yidatec.DKeyTouchListener;
import com.unionpay.upomp.yidatec.FKeyTouchListener;
import com.unionpay.upomp.yidatec.GKeyTouchListener;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener;
import com.unionpay.upomp.yidatec.SpaceKeyTouchListener;
import com.unionpay.upomp.yidatec.OkKeyTouchListener;
import com.unionpay.upomp.yidatec.ButtonIdTouchListener;
import com.unionpay.upomp.yidatec.TKeyTouchListener;
import com.unionpay.upomp.yidatec.YKeyTouchListener;
import com.unionpay.upomp.yidatec.UKeyTouchListener;
import com.unionpay.upomp.yidatec.IKeyTouchListener;
import com.unionpay.upomp.yidatec.OKeyTouchListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Util2 extends Activity
{
    /**
     * Key labels in on-screen order. Index i of TOP, MIDDLE and BOTTOM labels ids 10+i, 20+i and
     * 30+i, and SYMBOL1 to SYMBOL4 label ids 40+i, 50+i, 60+i and 70+i. showKeyPopup and the case
     * toggles look labels up by subtracting the row base from the id, so reordering an array
     * changes both the key and its preview. The static getters return these arrays themselves, so
     * a caller writing into one changes them for every later lookup.
     */
    private static final String[] TOP = { "q", "w", "e", "r", "t", "y", "u", "i",
            "o", "p" }, MIDDLE = { "a", "s", "d", "f", "g", "h", "j", "k", "l" },
            BOTTOM = { "z", "x", "c", "v", "b", "n", "m" }, SYMBOL1 = { "@", "#", "$", "%", "&", "*", "-", "+", "(", ")" },
            SYMBOL2 = { "'", ":", ";", "/", "?" }, SYMBOL3 = { "~", "`", "!", "^", "_", "=", "{", "}", "[", "]" },
            SYMBOL4 = { "|", "\\", "\"", "<", ">" };
    /**
     * 就是那串随机生成的数字数组啊
     */
    private int[] digits = new int[10];
    /**
     * Source of the digit permutation built by shuffleDigits.
     */
    private final SecureRandom digitRandom = new SecureRandom();
    /**
     * The typed text. onCreate copies the initial text into it, listeners reach it through
     * getInputBuffer and setInputBuffer, and the ok key turns it into the result and then empties
     * it.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private String lastText = "";
    private TextView displayView;
    /**
     * Created at field initialisation with this activity. handleKeyRelease posts empty messages to
     * it: the shown digit (0-9) for digit keys, the key id for letters, symbols, comma, space,
     * period and the three delete keys, and 120 when switching to the numeric panel.
     */
    private KeyboardHandler handler = new KeyboardHandler(this);
    private LinearLayout numberRow;
    private String initialText;
    private static String keyboardTag = Constants.KEYBOARD_TAG;
    private Context context;
    /**
     * The popup currently on screen, whether the character preview or a function-key image.
     * showKeyPopup dismisses the previous one before replacing it, and handleKeyRelease dismisses
     * it, so a release must follow a press that set it.
     */
    public PopupWindow popupWindow;
    private Button pressedButton;
    private LinearLayout popupLayout;
    private LinearLayout numberPanel;
    private LinearLayout symbolPanel;
    private LinearLayout letterPanel;
    private TextView popupText;
    /**
     * collectKeyPositions fills either this list or numberKeyPositions, depending on the mode, and
     * points keyPositions at the list it just built.
     */
    private ArrayList letterKeyPositions;
    private ArrayList numberKeyPositions;
    private ArrayList keyPositions;
    /**
     * Id of the key most recently passed to showKeyPopup.
     */
    private int currentKeyId;
    private Button shiftButton;
    private Button deleteButton;
    private Button numberButton;
    private PopupWindow functionPopup;
    private Vibrator vibrator;
    /**
     * True after key 103 switches from letters to the digit or symbol panels, and false after
     * switching back; collectKeyPositions and the 103 popup image depend on it.
     */
    private boolean numericMode = false;
    private boolean upperCase = false;
    private boolean charPopup = false;
    private boolean longPressed = false;
    private boolean touching = false;
    /**
     * maxLength comes from the "MAXLENGTH" extra. remainingLength starts as maxLength minus the
     * initial text length, and is read and written by listeners through the static accessors.
     */
    private int maxLength;
    private int remainingLength;
    private int pendingCount;
    /**
     * Reused output array for getLocationInWindow, holding x and then y, so each keyPosition call
     * overwrites it.
     */
    private int[] location = new int[2];
    private RelativeLayout rootLayout;
    private ImageView iconView;
    private Button okButton;
    private Button deleteButton2;
    private Button deleteButton3;
    private Button commaButton;
    private Button periodButton;
    private Button switchButton;
    private Button moreButton1;
    private Button moreButton2;
    private Button spaceButton;
    private Button selectedButton;
    private ImageView popupImage;
    private Button spareButton;
    private Button lastKeyButton;
    /**
     * showKeyPopup appends every pressed id here, and nothing in this class removes entries.
     */
    private ArrayList pressedKeys = new ArrayList();
    /**
     * Created lazily by loadDrawable and keyed by resource path, so every button using the same
     * path gets the same Drawable instance.
     */
    private Map<String, Drawable> drawableCache;
    /**
     * Every letter, symbol and digit button, but not the shift, delete, more, comma, period,
     * switch, space or ok keys, which have their own fields; onDestroy walks it to clear
     * backgrounds.
     */
    private ArrayList<Button> keyButtons;

    /**
     * Clears the backgrounds of the function keys, the popup views and each button in keyButtons,
     * then empties and drops the drawable cache. Each null check covers a view that may never have
     * been created, such as popupImage, which exists only after a function-key press.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (popupText != null)
        {
            popupText.setBackgroundDrawable(null);
        }
        if (iconView != null)
        {
            iconView.setBackgroundDrawable(null);
        }
        if (okButton != null)
        {
            okButton.setBackgroundDrawable(null);
        }
        if (shiftButton != null)
        {
            shiftButton.setBackgroundDrawable(null);
        }
        if (deleteButton != null)
        {
            deleteButton.setBackgroundDrawable(null);
        }
        if (deleteButton2 != null)
        {
            deleteButton2.setBackgroundDrawable(null);
        }
        if (deleteButton3 != null)
        {
            deleteButton3.setBackgroundDrawable(null);
        }
        if (commaButton != null)
        {
            commaButton.setBackgroundDrawable(null);
        }
        if (periodButton != null)
        {
            periodButton.setBackgroundDrawable(null);
        }
        if (switchButton != null)
        {
            switchButton.setBackgroundDrawable(null);
        }
        if (moreButton1 != null)
        {
            moreButton1.setBackgroundDrawable(null);
        }
        if (moreButton2 != null)
        {
            moreButton2.setBackgroundDrawable(null);
        }
        if (spaceButton != null)
        {
            spaceButton.setBackgroundDrawable(null);
        }
        if (selectedButton != null)
        {
            selectedButton.setBackgroundDrawable(null);
        }
        if (popupImage != null)
        {
            popupImage.setBackgroundDrawable(null);
        }
        if (lastKeyButton != null)
        {
            lastKeyButton.setBackgroundDrawable(null);
        }
        if (drawableCache != null)
        {
            // Replacing the value of an existing key does not change the map's structure, so this
            // loop does not trigger a ConcurrentModificationException while iterating keySet.
            for (String key : drawableCache.keySet())
            {
                drawableCache.put(key, null);
            }
            drawableCache.clear();
            drawableCache = null;
        }
        if (keyButtons != null)
        {
            Button button;
            // keyButtons also holds the ten digit buttons added by buildNumberKeys.
            for(int cont=0; cont<keyButtons.size(); cont++) {
            	button = keyButtons.get(cont);
                button.setBackgroundDrawable(null);
            }
            keyButtons = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which this method calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.keyButtons = new ArrayList<Button>();
        // getExtras() must be non-null. A missing text extra becomes "", but only after getString
        // is called twice.
        this.initialText = (getIntent().getExtras().getString(Constants.EXTRA_INPUT_TEXT) == null ? "" : getIntent().getExtras().getString(Constants.EXTRA_INPUT_TEXT));
        // Bundle.getInt returns 0 when the key is absent, which would make the length filter below
        // allow nothing. For example, with initial text "abc" and MAXLENGTH 6, remainingLength is
        // 3.
        this.maxLength = (getIntent().getExtras().getInt("MAXLENGTH"));
        this.remainingLength = (this.maxLength - (this.initialText.equals("null") ? 0 : this.initialText.length()));
        // A literal "null" string is treated like no initial text: it is not counted above and not
        // copied into the buffer.
        if ((this.initialText != null) && (!this.initialText.equals("null")) && (!this.initialText.equals("")))
        {
            this.inputBuffer.delete(0, this.inputBuffer.length());
            this.inputBuffer.append(this.initialText);
        }
        this.context = this;
        // Taken from the application context; vibrate uses it for a 20 ms buzz.
        this.vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Called by hand before setContentView, so no key view exists yet and the collected
        // position list is empty. The framework calls it again as the window gains and loses
        // focus, which rescans the laid-out keys.
        onWindowFocusChanged(true);
        /**
         * 创建popup window
         */
        this.popupText = new TextView(this.context);
        // 40 x 66 dp, the same size showKeyPopup gives the character popup window.
        LinearLayout.LayoutParams popupTextParams = new LinearLayout.LayoutParams(ResourceLoader.dpToPx(40.0F), ResourceLoader.dpToPx(66.0F));
        this.popupText.setLayoutParams(popupTextParams);
        this.popupText.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup.png"));
        this.popupText.setVisibility(View.VISIBLE);
        popupText.setTextSize(30.0F);
        popupText.setGravity(Gravity.CENTER);
        popupText.setTextColor(Color.BLACK);
        // showKeyPopup finds this view through popupLayout.findViewById(300) to set the previewed
        // character.
        popupText.setId(300);
        this.popupLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams popupLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.popupLayout.setLayoutParams(popupLayoutParams);
        // popupLayout is not added to the content view; it only serves as the content of the
        // character popup window.
        this.popupLayout.setId(400);
        this.popupLayout.addView(this.popupText);
        RelativeLayout screenLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams screenParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        screenLayout.setLayoutParams(screenParams);
        screenLayout.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_transparent_bg.png"));
        LinearLayout keyPanel = new LinearLayout(this);
        RelativeLayout.LayoutParams keyPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the keyboard to the bottom of the transparent full-screen layout.
        keyPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        /**
         * view的方向指定为竖直方向的
         */
        keyPanel.setOrientation(LinearLayout.VERTICAL);
        // Id 400 is the anchor for the title bar's ABOVE rule below, which places the title bar
        // just above the key panel.
        keyPanel.setId(400);
        keyPanel.setLayoutParams(keyPanelParams);
        keyPanel.setBackgroundColor(Color.rgb(33, 36, 33));
        LinearLayout titleBar = new LinearLayout(this);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.ABOVE, 400);
        titleBar.setBackgroundColor(Color.rgb(33, 36, 33));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setLayoutParams(titleBarParams);
        /**
         * 对LOGO做了参数设置
         */
        this.iconView = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Constants.ICON_SIZE, Constants.ICON_SIZE);
        iconParams.setMargins(ResourceLoader.dpToPx(5.0F), ResourceLoader.dpToPx(5.0F), 0, ResourceLoader.dpToPx(5.0F));
        this.iconView.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_softkeyboard_icon.png"));
        this.iconView.setLayoutParams(iconParams);
        /**
         * 对标题进行参数设置
         */
        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(Constants.KEYBOARD_TITLE);
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(12.0F);
        /**
         * 输入框所在的行
         */
        LinearLayout inputBar = new LinearLayout(this);
        // The input row is a fixed Constants.INPUT_BAR_HEIGHT tall and fills the width.
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.INPUT_BAR_HEIGHT);
        inputBar.setLayoutParams(barLayoutParams);
        //设置方向指定为水平方向的
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        /**
         * 密码输入框，用空格占位并以密码形式显示
         */
        this.displayView = new TextView(this);
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        inputLayoutParams.leftMargin = ResourceLoader.dpToPx(5.0F);
        inputLayoutParams.rightMargin = ResourceLoader.dpToPx(5.0F);
        // -1 as an ARGB int is opaque white; -16777216 below is opaque black.
        this.displayView.setBackgroundColor(-1);
        this.displayView.setGravity(Gravity.CENTER_VERTICAL);
        this.displayView.setLayoutParams(inputLayoutParams);
        this.displayView.setSingleLine();
        // The view gets one space per buffered character, and PasswordTransformationMethod shows
        // each as a dot, so with initial text "abc" three dots appear and the characters
        // themselves are not placed in the view here.
        this.displayView.setText(makeBlanks(this.inputBuffer.length()));
        this.displayView.setEllipsize(TextUtils.TruncateAt.START);
        this.displayView.setTextColor(-16777216);
        this.displayView.setFocusableInTouchMode(true);
        this.displayView.setTextSize(Constants.INPUT_TEXT_SIZE);
        this.displayView.setTransformationMethod(new PasswordTransformationMethod());
        this.displayView.setEllipsize(TextUtils.TruncateAt.START);
        // TextView.setText runs text through its InputFilters, so this caps how many placeholder
        // spaces the view can show at maxLength.
        this.displayView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength) });
        /**
         * 创建letter 的layout，将所有按键加在这个里面
         */
        this.letterPanel = new LinearLayout(this);
        LinearLayout.LayoutParams letterPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.letterPanel.setOrientation(LinearLayout.VERTICAL);
        this.letterPanel.setLayoutParams(letterPanelParams);
        /**
         * numeric的layout，加入number按键
         */
        this.numberPanel = new LinearLayout(this);
        LinearLayout.LayoutParams numberPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.numberPanel.setLayoutParams(numberPanelParams);
        // Only the letter panel is visible at first; handleKeyRelease toggles these three panels
        // so that one is shown at a time.
        this.numberPanel.setVisibility(View.GONE);
        this.numberPanel.setOrientation(LinearLayout.VERTICAL);
        /**
         * symbol的layout
         */
        this.symbolPanel = new LinearLayout(this);
        LinearLayout.LayoutParams symbolPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.symbolPanel.setLayoutParams(symbolPanelParams);
        this.symbolPanel.setVisibility(View.GONE);
        this.symbolPanel.setOrientation(LinearLayout.VERTICAL);
        /**
         * 第一行字母，id号[10,19]
         */
        LinearLayout topRow = new LinearLayout(this);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topRowParams.topMargin = Constants.ROW_TOP_MARGIN;
        topRow.setLayoutParams(topRowParams);
        // The first key gets the edge margin, the last gets an extra right margin, and all the
        // others get the plain key gap. The weight of 1 lets the keys share any leftover width
        // equally.
        for (int cont1 = 0; cont1 < TOP.length; cont1++) {
        	// The listener id and the button id are the same value, 10 to 19.
        	int cont = cont1 + 10;
        	Button button = new Button(this);
        	LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
        	if (cont1 == 0) {
        		keyParams.leftMargin = Constants.EDGE_MARGIN;
        	}
        	else if (cont1 == 9) 
        	{
        		keyParams.leftMargin = Constants.KEY_MARGIN;
        		keyParams.rightMargin = Constants.ROW_END_MARGIN;
        	}
        	else
        	{
        		keyParams.leftMargin = Constants.KEY_MARGIN;
        	}
        	keyParams.weight = 1.0F;
        	button.setPadding(0, 0, 0, 0);
        	button.setId(cont1 + 10);
        	button.setTextSize(20.0F);
        	button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
        	button.setTextColor(Color.WHITE);
        	button.setLayoutParams(keyParams);                
        	// Indices 2 and 3 use the generic LetterKeyTouchListener and the others use per-letter
        	// listener classes, but every one receives the same activity, button and id.
        	if (cont1 == 0) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new QKeyTouchListener(this, button, cont));
        	} else if (cont1 == 1) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new WKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 2) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new LetterKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 3) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new LetterKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 4) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new TKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 5) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new YKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 6) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new UKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 7) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new IKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 8) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new OKeyTouchListener(this, button, cont));
        	}
        	else if (cont1 == 9) {
        		button.setText(TOP[cont1]);
        		button.setOnTouchListener(new PKeyTouchListener(this, button, cont));
        	}
        	
        	topRow.addView(button);
        	this.keyButtons.add(button);
        }
        /**
         * 第二行字母，id号[20,28]
         */
        LinearLayout middleRow = new LinearLayout(this);
        LinearLayout.LayoutParams middleRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        middleRowParams.topMargin = Constants.ROW_TOP_MARGIN;
        middleRow.setLayoutParams(middleRowParams);
		for (int cont1 = 0; cont1 < MIDDLE.length; cont1++) {
			int cont = cont1 + 20;
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
			keyParams.weight = 1.0F;
			button.setPadding(0, 0, 0, 0);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setTextColor(Color.WHITE);
			button.setTextSize(20.0F);
			button.setId(cont1 + 20);
			// The margins below are set after setLayoutParams; they still take effect at layout
			// because the button holds this same params object.
			button.setLayoutParams(keyParams);
			if (cont1 == 0) {
				keyParams.leftMargin = Constants.MIDDLE_ROW_MARGIN;
			} else if (cont1 == 8) {
				keyParams.leftMargin = Constants.KEY_MARGIN;
				keyParams.rightMargin = Constants.MIDDLE_ROW_END_MARGIN;
			} else {
				keyParams.leftMargin = Constants.KEY_MARGIN;
			}

			if (cont1 == 0) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new AKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 1) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new SKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 2) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new DKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 3) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new FKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 4) {
				button.setText(MIDDLE[cont1]);
				button
						.setOnTouchListener(new GKeyTouchListener(this,
								button, cont));
			} else if (cont1 == 5) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new HKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 6) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new JKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 7) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new KKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 8) {
				button.setText(MIDDLE[cont1]);
				button.setOnTouchListener(new LKeyTouchListener(this,
						button, cont));
			}
			middleRow.addView(button);
			this.keyButtons.add(button);
		}
        /**
         * shift键和第三行字母，id号[30,36]
         */
        this.shiftButton = new Button(this);
        LinearLayout.LayoutParams shiftParams = new LinearLayout.LayoutParams(Constants.WIDE_KEY_WIDTH, Constants.KEY_HEIGHT);
        shiftParams.leftMargin = Constants.EDGE_MARGIN;
        shiftParams.weight = 1.0F;
        this.shiftButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift.png"));
        this.shiftButton.setPadding(0, 0, 0, 0);
        this.shiftButton.setId(100);
        // Function keys get ButtonIdTouchListener with only their id, and not the button.
        this.shiftButton.setOnTouchListener(new ButtonIdTouchListener(this, 100));
        this.shiftButton.setLayoutParams(shiftParams);
        
        LinearLayout bottomRow = new LinearLayout(this);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomRowParams.topMargin = Constants.ROW_TOP_MARGIN;
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.setLayoutParams(bottomRowParams);
        bottomRow.addView(this.shiftButton);
  
        // Every key in this row uses LetterKeyTouchListener, with ids 30 to 36.
        for (int cont1 = 0; cont1 < BOTTOM.length; cont1++) {
			final int cont = cont1 + 30;
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
			keyParams.weight = 1.0F;
			button.setPadding(0, 0, 0, 0);
			button.setId(cont1 + 30);
			button.setTextSize(20.0F);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setLayoutParams(keyParams);
			keyParams.leftMargin = Constants.KEY_MARGIN;
			button.setTextColor(Color.WHITE);

			if (cont1 == 0) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 1) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 2) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 3) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 4) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 5) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			} else if (cont1 == 6) {
				button.setText(BOTTOM[cont1]);
				button.setOnTouchListener(new LetterKeyTouchListener(this,
						button, cont));
			}
			bottomRow.addView(button);
			this.keyButtons.add(button);
		}
        // First of three delete keys, id 101. The other two, 102 and 110, sit on the two symbol
        // pages, and all three are handled alike on release.
        this.deleteButton = new Button(this);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(Constants.WIDE_KEY_WIDTH, Constants.KEY_HEIGHT);
        deleteParams.leftMargin = Constants.KEY_MARGIN;
        deleteParams.rightMargin = Constants.EDGE_MARGIN;
        this.deleteButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
        this.deleteButton.setGravity(Gravity.CENTER);
        this.deleteButton.setId(101);
        this.deleteButton.setOnTouchListener( new ButtonIdTouchListener(this, 101));
        this.deleteButton.setPadding(0, 0, 0, 0);
        this.deleteButton.setLayoutParams(deleteParams);
        bottomRow.addView(this.deleteButton);
        /**
         * 数字键盘的行，按键由buildNumberKeys随机排列生成
         */
        this.numberRow = new LinearLayout(this);
        LinearLayout.LayoutParams numberRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        numberRowParams.topMargin = Constants.ROW_TOP_MARGIN;
        this.numberRow.setOrientation(LinearLayout.HORIZONTAL);
        this.numberRow.setLayoutParams(numberRowParams);
        // Needs numberRow and keyButtons to exist already, since it adds the ten digit buttons to
        // both.
        buildNumberKeys();
        /**
         * 第一行符号，id号[40,49]
         */
        LinearLayout symbolRow1 = new LinearLayout(this);
        LinearLayout.LayoutParams symbolRow1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        symbolRow1Params.topMargin = Constants.ROW_TOP_MARGIN;
        symbolRow1.setGravity(Gravity.CENTER_VERTICAL);
        symbolRow1.setLayoutParams(symbolRow1Params);
        symbolRow1.setOrientation(LinearLayout.HORIZONTAL);
        for (int cont1 = 0; cont1 < SYMBOL1.length; cont1++) {
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					Constants.KEY_WIDTH, Constants.KEY_HEIGHT);

			if (cont1 == 0) {
				keyParams.leftMargin = Constants.EDGE_MARGIN;
			} else if (cont1 == 9) {
				keyParams.leftMargin = Constants.KEY_MARGIN;
				keyParams.rightMargin = Constants.ROW_END_MARGIN;
			} else {
				keyParams.leftMargin = Constants.KEY_MARGIN;
			}
			button.setPadding(0, 0, 0, 0);
			button.setLayoutParams(keyParams);
			button.setText(SYMBOL1[cont1]);
			// Ids 40 to 49; the listener reads the same id back from the button.
			button.setId(cont1 + 40);
			button.setTextSize(20.0F);
			button.setTextColor(Color.WHITE);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setOnTouchListener(new LetterKeyTouchListener(this, button, button.getId()));
			symbolRow1.addView(button);
			this.keyButtons.add(button);
		}
		/**
		 * 添加符号的行id号为[50,54]
		 */
		LinearLayout symbolRow2 = new LinearLayout(this);
		LinearLayout.LayoutParams symbolRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		symbolRow2Params.topMargin = Constants.ROW_TOP_MARGIN;
		symbolRow2.setGravity(Gravity.CENTER_VERTICAL);
		symbolRow2.setLayoutParams(symbolRow2Params);
		symbolRow2.setOrientation(LinearLayout.HORIZONTAL);
		// Id 108. Together with 109 on the second page, a release flips between the digit panel
		// and the symbol panel.
		this.moreButton1 = new Button(this);
		LinearLayout.LayoutParams more1Params = new LinearLayout.LayoutParams(Constants.FUNCTION_KEY_WIDTH, Constants.KEY_HEIGHT);
		more1Params.leftMargin = Constants.EDGE_MARGIN;
		this.moreButton1.setPadding(0, 0, 0, 0);
		this.moreButton1.setGravity(Gravity.CENTER);
		this.moreButton1.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		this.moreButton1.setId(108);
		this.moreButton1.setTextColor(Color.WHITE);
		this.moreButton1.setText("MORE 1/2");
		this.moreButton1.setLayoutParams(more1Params);
		this.moreButton1.setOnTouchListener(new ButtonIdTouchListener(this, 108));
		symbolRow2.addView(this.moreButton1);
		// Ids 50 to 54.
		for (int i = 0; i < SYMBOL2.length; i++) {
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
			if (i == 0) {
				keyParams.leftMargin = ResourceLoader.dpToPx(4.0F);
			} else {
				keyParams.leftMargin = Constants.KEY_MARGIN;
			}
			button.setPadding(0, 0, 0, 0);
			button.setLayoutParams(keyParams);
			button.setText(SYMBOL2[i]);
			button.setId(i + 50);
			button.setTextSize(20.0F);
			button.setTextColor(Color.WHITE);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setOnTouchListener(new LetterKeyTouchListener(this, button, button.getId()));
			symbolRow2.addView(button);
			this.keyButtons.add(button);
		}
		// Id 102, a delete key that fills the row height rather than the fixed key height.
		this.deleteButton2 = new Button(this);
		LinearLayout.LayoutParams delete2Params = new LinearLayout.LayoutParams(Constants.WIDE_KEY_WIDTH, LayoutParams.MATCH_PARENT);
		delete2Params.leftMargin = Constants.DELETE_KEY_MARGIN;
		this.deleteButton2.setTextSize(14.0F);
		this.deleteButton2.setId(102);
		this.deleteButton2.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
		this.deleteButton2.setOnTouchListener(new ButtonIdTouchListener(this, 102));
		this.deleteButton2.setPadding(0, 0, 0, 0);
		this.deleteButton2.setLayoutParams(delete2Params);
		symbolRow2.addView(this.deleteButton2);
		/**
		 * 第三行符号添加，id号[60,69]
		 */
		LinearLayout symbolRow3 = new LinearLayout(this);
		LinearLayout.LayoutParams symbolRow3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		symbolRow3Params.topMargin = Constants.ROW_TOP_MARGIN;
		symbolRow3.setGravity(Gravity.CENTER_VERTICAL);
		symbolRow3.setLayoutParams(symbolRow3Params);
		symbolRow3.setOrientation(LinearLayout.HORIZONTAL);
		// Ids 60 to 69, the first row of the second symbol page.
		for (int i = 0; i < SYMBOL3.length; i++) {
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
			if (i == 0) {
				keyParams.leftMargin = Constants.EDGE_MARGIN;
			} else if (i == 9) {
				keyParams.leftMargin = Constants.KEY_MARGIN;
				keyParams.rightMargin = Constants.ROW_END_MARGIN;
			} else {
				keyParams.leftMargin = Constants.KEY_MARGIN;
			}
			button.setPadding(0, 0, 0, 0);
			button.setLayoutParams(keyParams);
			button.setText(SYMBOL3[i]);
			button.setId(i + 60);
			button.setTextSize(20.0F);
			button.setTextColor(Color.WHITE);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setOnTouchListener(new LetterKeyTouchListener(this, button, button.getId()));
			symbolRow3.addView(button);
			this.keyButtons.add(button);
		}
		/**
		 * 第四行符号，id号[70,74]
		 */
		LinearLayout symbolRow4 = new LinearLayout(this);
		LinearLayout.LayoutParams symbolRow4Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		symbolRow4Params.topMargin = Constants.ROW_TOP_MARGIN;
		symbolRow4.setGravity(Gravity.CENTER_VERTICAL);
		symbolRow4.setLayoutParams(symbolRow2Params);
		symbolRow4.setOrientation(LinearLayout.HORIZONTAL);
		this.moreButton2 = new Button(this);
		LinearLayout.LayoutParams more2Params = new LinearLayout.LayoutParams(Constants.FUNCTION_KEY_WIDTH, Constants.KEY_HEIGHT);
		more2Params.leftMargin = Constants.EDGE_MARGIN;
		this.moreButton2.setPadding(0, 0, 0, 0);
		this.moreButton2.setGravity(Gravity.CENTER);
		this.moreButton2.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		this.moreButton2.setId(109);
		this.moreButton2.setTextColor(Color.WHITE);
		this.moreButton2.setText("MORE 2/2");
		this.moreButton2.setLayoutParams(more2Params);
		this.moreButton2.setOnTouchListener(new ButtonIdTouchListener(this, 109));
		symbolRow4.addView(this.moreButton2);
		// Ids 70 to 74.
		for (int i = 0; i < SYMBOL4.length; i++) {
			Button button = new Button(this);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
			if (i == 0) {
				keyParams.leftMargin = ResourceLoader.dpToPx(4.0F);
			} else {
				keyParams.leftMargin = Constants.KEY_MARGIN;
			}
			button.setPadding(0, 0, 0, 0);
			button.setLayoutParams(keyParams);
			button.setText(SYMBOL4[i]);
			button.setId(i + 70);
			button.setTextSize(20.0F);
			button.setTextColor(Color.WHITE);
			button.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			button.setOnTouchListener(new LetterKeyTouchListener(this, button, button.getId()));
			symbolRow4.addView(button);
			this.keyButtons.add(button);
		}
		// Id 110, the delete key on the second symbol page.
		this.deleteButton3 = new Button(this);
		LinearLayout.LayoutParams delete3Params = new LinearLayout.LayoutParams(Constants.WIDE_KEY_WIDTH, LayoutParams.MATCH_PARENT);
		delete3Params.leftMargin = Constants.DELETE_KEY_MARGIN;
		this.deleteButton3.setTextSize(14.0F);
		this.deleteButton3.setId(110);
		this.deleteButton3.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
		this.deleteButton3.setOnTouchListener(new ButtonIdTouchListener(this, 110));
		this.deleteButton3.setPadding(0, 0, 0, 0);
		this.deleteButton3.setLayoutParams(delete3Params);
		symbolRow4.addView(this.deleteButton3);
		
		
		// The function row sits under every panel and stays visible in all modes.
		LinearLayout functionRow = new LinearLayout(this);
		LinearLayout.LayoutParams functionRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		functionRowParams.topMargin = Constants.ROW_TOP_MARGIN;
		functionRow.setOrientation(LinearLayout.HORIZONTAL);
		functionRow.setLayoutParams(functionRowParams);
		functionRow.setGravity(Gravity.CENTER_VERTICAL);

		this.commaButton = new Button(this);
		LinearLayout.LayoutParams commaParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
		commaParams.leftMargin = Constants.KEY_MARGIN;
		commaParams.weight = 1.0F;
		this.commaButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
		this.commaButton.setLayoutParams(commaParams);
		this.commaButton.setId(104);
		this.commaButton.setTextColor(Color.WHITE);
		this.commaButton.setText(",");
		this.commaButton.setOnTouchListener(new ButtonIdTouchListener(this, 104));
		this.periodButton = new Button(this);
		LinearLayout.LayoutParams periodParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
		periodParams.leftMargin = Constants.KEY_MARGIN;
		periodParams.weight = 1.0F;
		this.periodButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
		this.periodButton.setLayoutParams(periodParams);
		this.periodButton.setId(106);
		this.periodButton.setTextColor(Color.WHITE);
		this.periodButton.setText(".");
		this.periodButton.setOnTouchListener(new ButtonIdTouchListener(this, 106));
		// Id 103. handleKeyRelease relabels it "ABC" in numeric mode and "?123" in letter mode.
		this.switchButton = new Button(this);
		LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(Constants.FUNCTION_KEY_WIDTH, Constants.KEY_HEIGHT);
		switchParams.leftMargin = Constants.EDGE_MARGIN;
		this.switchButton.setPadding(0, 0, 0, 0);
		switchParams.weight = 1.0F;
		this.switchButton.setGravity(Gravity.CENTER);
		this.switchButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		this.switchButton.setId(103);
		this.switchButton.setTextColor(Color.WHITE);
		this.switchButton.setText("?123");
		this.switchButton.setLayoutParams(switchParams);
		this.switchButton.setOnTouchListener(new ButtonIdTouchListener(this, 103));
		this.spaceButton = new Button(this);
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(Constants.SPACE_KEY_WIDTH, Constants.KEY_HEIGHT, 1.0F);
		this.spaceButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space.png"));
		spaceParams.leftMargin = Constants.KEY_MARGIN;
		spaceParams.weight = 1.0F;
		this.spaceButton.setGravity(Gravity.CENTER_VERTICAL);
		this.spaceButton.setLayoutParams(spaceParams);
		this.spaceButton.setId(105);
		// The space key's listener gets only the activity, unlike the other function keys.
		this.spaceButton.setOnTouchListener(new SpaceKeyTouchListener(this));
		
		
		
		this.okButton = new Button(this);
		LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(Constants.FUNCTION_KEY_WIDTH, Constants.KEY_HEIGHT);
		okParams.leftMargin = Constants.KEY_MARGIN;
		okParams.rightMargin = Constants.ROW_END_MARGIN;
		okParams.weight = 1.0F;
		this.okButton.setLayoutParams(okParams);
		this.okButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		this.okButton.setTextColor(Color.WHITE);
		this.okButton.setText(Constants.OK_TEXT);
		this.okButton.setId(107);
		this.okButton.setGravity(Gravity.CENTER);
		// Ok is id 107; its release builds the activity result.
		this.okButton.setOnTouchListener(new OkKeyTouchListener(this));
		// numberRow starts at index 0 of numberPanel. handleKeyRelease moves it to index 0 of
		// symbolPanel and back, so the digit row stays on top of whichever of the two pages is
		// showing.
		this.numberPanel.addView(this.numberRow);
		this.numberPanel.addView(symbolRow1);
		this.numberPanel.addView(symbolRow2);
		this.symbolPanel.addView(symbolRow3);
		this.symbolPanel.addView(symbolRow4);
		functionRow.addView(this.switchButton);
		functionRow.addView(this.commaButton);
		functionRow.addView(this.spaceButton);
		functionRow.addView(this.periodButton);
		functionRow.addView(this.okButton);
		this.letterPanel.addView(topRow);
		this.letterPanel.addView(middleRow);
		this.letterPanel.addView(bottomRow);
		inputBar.addView(this.displayView);
		titleBar.addView(this.iconView);
		titleBar.addView(titleView);
		// Stacking order inside the key panel: input bar, then the three panels (one visible at a
		// time), then the function row.
		keyPanel.addView(inputBar);
		keyPanel.addView(this.letterPanel);
		keyPanel.addView(this.numberPanel);
		keyPanel.addView(this.symbolPanel);
		keyPanel.addView(functionRow);
		screenLayout.addView(keyPanel);
		screenLayout.addView(titleBar);
		// Set last, so the findViewById lookups by key id in the other methods only work after
		// this point.
		setContentView(screenLayout);
	}

    /**
     * Fills digits with a permutation of 0-9 by rejection. Each slot draws a value, and if it
     * equals any earlier slot, cont is decremented before the break so the loop's increment brings
     * it back to the same slot for a redraw. For example, with digits[0]=7, a draw of 7 for slot 1
     * sets cont to 0, and the loop redraws slot 1. The last slot accepts only one of ten values,
     * so it can take many draws.
     */
    private void shuffleDigits()
    {
        for (int cont = 0; cont < 10; cont++)
        {
            digits[cont] = digitRandom.nextInt(10);
            // 与前面重复的数字重新生成
            for (int cont1 = 0; cont1 < cont; cont1++)
            {
                if (digits[cont] - digits[cont1] == 0)
                {
                    cont--;
                    break;
                }
            }
        }
    }
    
    /**
     * Creates the ten digit buttons with ids 0 to 9 by position. Button i shows digits[i], so the
     * id is not the digit; handleKeyRelease parses the label to find the digit. numberButton is
     * left pointing at the last button created.
     */
    private void buildNumberKeys()
    {
         shuffleDigits();
         for (int cont = 0; cont < 10; cont++)
         {
             this.numberButton = new Button(this);
             LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(Constants.KEY_WIDTH, Constants.KEY_HEIGHT);
             if (cont == 0)
             {
                 keyParams.leftMargin = Constants.EDGE_MARGIN;                        
             }
             else if (cont == 9)
             {
                 keyParams.leftMargin = Constants.KEY_MARGIN;
                 keyParams.rightMargin = Constants.ROW_END_MARGIN;
             }else
             {
                 keyParams.leftMargin = Constants.KEY_MARGIN;
             }
             keyParams.weight = 1.0F;
             this.numberButton.setLayoutParams(keyParams);
             this.numberButton.setPadding(0, 0, 0, 0);
             this.numberButton.setId(cont);
             this.numberButton.setTextSize(20.0F);
             this.numberButton.setTextColor(Color.WHITE);
             this.numberButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
             this.numberButton.setText(digits[cont]+"");
             this.numberButton.setOnTouchListener( new ButtonIdTouchListener(this, cont));
             this.numberRow.addView(this.numberButton);
             this.keyButtons.add(this.numberButton);
         }        
    }
    
    /**
     * Reshuffles the labels in place on the existing buttons, found by ids 0-9. This needs
     * buildNumberKeys to have run and the number row to be under the content view, in whichever
     * panel currently holds it.
     */
    private void updateNumberKeys()
    {
         // Draws a new permutation, so the digit layout changes each time the numeric panel is
         // opened with key 103.
         shuffleDigits();
         for (int cont = 0; cont < 10; cont++)
         {
             Button button = (Button)findViewById(cont);
             button.setText(digits[cont]+"");
         }          
    }

    /**
     * Relies on the row id bases 10, 20 and 30, and on each loop bound matching its array length
     * (10, 9, 7). findViewById returns null for a missing id and the setText call would then
     * throw.
     */
    private void toUpperCaseLabels()
    {
    	for(int cont =0; cont<10; cont++)
    	{
    		Button button = (Button) findViewById(cont+10);
    		button.setText(TOP[cont].toUpperCase());
    	}
    	for(int cont =0; cont<9; cont++)
    	{
    		Button button = (Button) findViewById(cont+20);
    		button.setText(MIDDLE[cont].toUpperCase());
    	}
    	for(int cont =0; cont<7; cont++)
    	{
    		Button button = (Button) findViewById(cont+30);
    		button.setText(BOTTOM[cont].toUpperCase());
    	}
    }

    /**
     * Mirror of toUpperCaseLabels, restoring the lower-case labels from the same arrays.
     */
    private void toLowerCaseLabels()
    {
    	for(int cont =0; cont<10; cont++)
    	{
    		Button button = (Button) findViewById(cont+10);
    		button.setText(TOP[cont].toLowerCase());
    	}
    	for(int cont =0; cont<9; cont++)
    	{
    		Button button = (Button) findViewById(cont+20);
    		button.setText(MIDDLE[cont].toLowerCase());
    	}
    	for(int cont =0; cont<7; cont++)
    	{
    		Button button = (Button) findViewById(cont+30);
    		button.setText(BOTTOM[cont].toLowerCase());
    	}
    }

    /**
     * Returns count spaces, and "" for zero or a negative count.
     */
    private String makeBlanks(int count)
    {
    	StringBuffer blanks = new StringBuffer();
        for (int cont = 0; cont < count; cont++)
        {
            blanks.append(" ");
        }
        return blanks.toString();
    }

    /**
     * Reports the button's top-left corner relative to the window, plus its size and id. Before
     * layout, getWidth and getHeight are 0, and findViewById returning null would make
     * getLocationInWindow throw.
     */
    private KeyPosition keyPosition(int key) 
	{
    	Button button = (Button)findViewById(key);
    	button.getLocationInWindow(this.location);
    	KeyPosition kp = new KeyPosition(this, null);
    	kp.x = this.location[0];
    	kp.y = this.location[1];
    	kp.width = button.getWidth();
    	kp.height = button.getHeight();
    	kp.index = key;
    	return kp;
    }

    /**
     * Scans ids 0 to 107 inclusive and keeps only buttons whose isShown is true, meaning the
     * button and all its ancestors are visible. That is the keys of the current panel plus the
     * function row. Ids 108 to 110 fall outside the scan. Both branches run the same scan and
     * differ only in which list field receives the result.
     */
    private ArrayList collectKeyPositions(boolean numeric)
    {
        this.keyPositions = new ArrayList();
        if (numeric)
        {
            this.numberKeyPositions = new ArrayList();
            for (int cont = 0; cont <= 107; cont++)
            {
                Button button = (Button)findViewById(cont);
                if ((button != null) && (button.isShown()))
                    this.numberKeyPositions.add(keyPosition(cont));
            }
            this.keyPositions = this.numberKeyPositions;
        }
        else
        {
            this.letterKeyPositions = new ArrayList();
            for (int cont = 0; cont <= 107; cont++)
            {
                Button button = (Button)findViewById(cont);
                if ((button != null) && (button.isShown()))
                    this.letterKeyPositions.add(keyPosition(cont));
            }
            this.keyPositions = this.letterKeyPositions;
        }
        return this.keyPositions;
    }

    /**
     * Resets the released key's background to the normal image for its kind, chosen by id: shift
     * 100, deletes 101/102/110, wide keys 103/107/108/109, space 105, and the letter image for
     * every other id. For example, id 102 gets the delete image. The button is also kept in
     * lastKeyButton for onDestroy.
     */
    private void updateKeyBackground(int keyId)
    {
        this.lastKeyButton = (Button)findViewById(keyId);
        if (keyId == 100)
        {
            this.lastKeyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift.png"));
            return;
        }
        if ((keyId == 101) || (keyId == 102) || (keyId == 110))
        {
            this.lastKeyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
            return;
        }
        if ((keyId == 103) || (keyId == 107) || (keyId == 108) || (keyId == 109))
        {
            this.lastKeyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
            return;
        }
        if (keyId == 105)
        {
            this.lastKeyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space.png"));
            return;
        }
        this.lastKeyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
    }

    /**
     * Rescans key positions for the current mode on every focus change, gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        collectKeyPositions(this.numericMode);
    }

    /**
     * Returns the cached Drawable for a path, loading it through ResourceLoader on the first
     * request. If the loader returns null, null is stored, and the next request for that path
     * loads again because a null value counts as a miss.
     */
    private Drawable loadDrawable(String path)
    {
        if (this.drawableCache == null)
        {
            this.drawableCache = new HashMap<String, Drawable>();
        }
        Drawable drawable = this.drawableCache.get(path);
        if (drawable == null)
        {
            drawable = ResourceLoader.loadDrawable(path);
            this.drawableCache.put(path, drawable);
        }
        return drawable;
    }
    /**
     * 为按键监听类提供方法调用
     */
    public static int getRemainingLength(Util2 util2){
    	return util2.remainingLength;
    }
    
    public static void setRemainingLength(Util2 util2, int remainingLength){
    	util2.remainingLength = remainingLength;
    }
    
    /**
     * Tests only the given value; util2 is not read. For example, -1 gives true and 0 gives false.
     */
    public static boolean isNegative(Util2 util2, int remainingLength){
    	return remainingLength<0;
    }
    
    public static TextView getDisplayView(Util2 util2){
    	return util2.displayView;
    }
    
    public static StringBuffer getInputBuffer(Util2 util2){
    	return util2.inputBuffer;
    }
    
    /**
     * Builds the masked placeholder text for a length, as onCreate does for the initial text.
     */
    public static String makeBlanksFor(Util2 util2, int length){
    	return util2.makeBlanks(length);
    }
    
    public static String[] getTopLetters(){
    	return TOP;
    }

    public static void setLastText(Util2 util2, String text){
    	util2.lastText = text;
    }
    
    public static boolean isUppercase(Util2 util2){
    	return util2.upperCase;
    }
    
    public static String getLastText(Util2 util2){
    	return util2.lastText;
    }
    
    /**
     * Replaces the buffer object itself, and the ok key later reads whichever buffer is current.
     */
    public static void setInputBuffer(Util2 util2, StringBuffer sb){
    	util2.inputBuffer = sb;
    }
    
    public static String[] getMiddleLetters(){
    	return MIDDLE;
    }
    
    public static String[] getBottomLetters(){
    	return BOTTOM;
    }

	public static String[] getSymbolRow1() {
		return SYMBOL1;
	}

	public static String[] getSymbolRow2() {
		return SYMBOL2;
	}

	public static String[] getSymbolRow3() {
		return SYMBOL3;
	}

	public static String[] getSymbolRow4() {
		return SYMBOL4;
	}
	
	public static int getMaxLength(Util2 util){
		return util.maxLength;		
	}
	
	public static void setPendingCount(Util2 util, int value){
		util.pendingCount = value;
	}
	
	public static int getPendingCount(Util2 util){
		return util.pendingCount;
	}
	
	public static boolean isNumericMode(Util2 util){
		return util.numericMode;
	}

	/**
	 * Lets listeners rescan the visible key positions, for example with isNumericMode as the flag.
	 */
	public static ArrayList collectKeyPositionsFor(Util2 util2, boolean flag){
    	return util2.collectKeyPositions(flag);
    }
    
    public static Drawable loadDrawableFor(Util2 util2, String path){
    	return util2.loadDrawable(path);
    }
    
    /**
     * Vibrates for 20 ms through the service fetched in onCreate; the app needs the VIBRATE
     * permission for this call.
     */
    public static void vibrate(Util2 util2){
    	util2.vibrator.vibrate(20L);    	
    }
    
    /**
     * 点击按钮后在键盘上方弹出放大的显示效果
     * @param util2 键盘本身对象
     * @param keyId  用户点击的键盘按钮id
     */
    public static void showKeyPopup(Util2 util2, int keyId) {
    	// Records the pressed key and appends it to pressedKeys before building the popup.
    	util2.currentKeyId = keyId;
    	util2.pressedKeys.add(Integer.valueOf(util2.currentKeyId));
    	String keyText = null;
    	// Character keys get the text preview: every id under 100, plus comma 104 and period 106.
    	// Other ids get an image popup.
    	if (keyId<100) {
    		util2.charPopup=true;
    	}else{
    		switch (keyId) {
			case 104://,
				util2.charPopup=true;
				break;
			case 106://.
				util2.charPopup=true;
				break;
			default:
				util2.charPopup=false;
				break;
			}
    	}
    	
    	// Digit keys preview digits[keyId], which is the label the button shows. For example, if
    	// digits[3] is 8, pressing id 3 previews "8".
    	if (keyId >= 0 && keyId<10) {
    		keyText = util2.digits[keyId]+"";
    	}
    	else if(keyId>=10 && keyId<20) {
    		if(util2.upperCase){
    			keyText = TOP[keyId-10].toUpperCase();
    		}else{
    			keyText = TOP[keyId-10];
    		}
    	}
    	else if(keyId>=20 && keyId<30) {
    		if(util2.upperCase){
    			keyText = MIDDLE[keyId-20].toUpperCase();	    		
    		}else{
    			keyText = MIDDLE[keyId-20];
    		}
    	}
    	else if(keyId>=30 && keyId<40) {
    		if(util2.upperCase){
    			keyText = BOTTOM[keyId-30].toUpperCase();	    		
    		}else{
    			keyText = BOTTOM[keyId-30];	    			
    		}	
    	}
    	else if(keyId>=40 && keyId<50) {
    		keyText = SYMBOL1[keyId-40];
    	}
    	else if(keyId>=50 && keyId<60) {
    		keyText = SYMBOL2[keyId-50];
    	}
    	else if(keyId>=60 && keyId<70) {
    		keyText = SYMBOL3[keyId-60];
      	}
    	else if(keyId>=70 && keyId<80) {
    		keyText = SYMBOL4[keyId-70];
      	}
    	else if (keyId==104) {
    		keyText = ",";
		}else if (keyId==106) {
			keyText = ".";
		}
    		
        util2.pressedButton = (Button)util2.findViewById(keyId);
        if (util2.popupWindow != null)
            util2.popupWindow.dismiss();
        /**
         * 如果点击的是字符键，弹出显示该字符的窗口
         */
        if (util2.charPopup)
        {
        	// A new window is created on each character press, always wrapping the same
        	// popupLayout and its TextView.
        	util2.popupWindow = new PopupWindow(util2.popupLayout, ResourceLoader.dpToPx(40.0F),ResourceLoader.dpToPx(66.0F));
            util2.popupWindow.setAnimationStyle(0);
        }
        else
        {
        	// 功能键弹出对应的图片，尺寸随按键而定
        	int popupWidth = 0;
        	int popupHeight = 0;
        	switch (keyId)
        	{
        	case 100:
        	case 101:
        	case 102:
        	case 110:
        		// Sizes are in dp and go through dpToPx below. The default branch leaves 0 by 0
        		// for ids not listed.
        		popupWidth = 70;popupHeight=66; 
        		break; 
        	case 103:
        	case 107:
        	case 108:
        	case 109:
        		popupWidth = 86;popupHeight=64; 
        		break; 
        	case 105:
        		popupWidth=150;popupHeight=66; 
        		break; 
        	default: 
        		break; 
        	} 

        	LinearLayout imageLayout = new LinearLayout(util2.context);
        	imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        	util2.popupImage = new ImageView(util2.context);
        	LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ResourceLoader.dpToPx(popupWidth), ResourceLoader.dpToPx(popupHeight));
        	util2.popupImage.setLayoutParams(imageParams);
        	// The image follows the key. Key 103 shows the "abc" image while numericMode is true
        	// and the "123" image otherwise. Keys 108 and 109 get a sized popup with no background
        	// image set here.
        	if (keyId == 100)
        		util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"));
        	else if ((keyId == 101) || (keyId == 102)|| (keyId == 110))
        		util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del_popup.png"));
        	else if (keyId == 103)
        	{
        		if (util2.numericMode)
        			util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup_abc.png"));
        		else
        			util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup_123.png"));
        	}
        	else if (keyId == 105)
        		util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space_popup.png"));
        	else if (keyId == 107)
        		util2.popupImage.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_ok_pop.png"));

        	imageLayout.addView(util2.popupImage);
        	util2.functionPopup = new PopupWindow(imageLayout, ResourceLoader.dpToPx(popupWidth), ResourceLoader.dpToPx(popupHeight));
        	util2.functionPopup.setAnimationStyle(0);
        	// Stored as popupWindow so the next press or the release dismisses it like a character
        	// popup.
        	util2.popupWindow = util2.functionPopup;
        }

        /**
         * 找出弹出窗口中显示字符的TextView，设置它显示的内容
         */
        TextView textview = (TextView)util2.popupLayout.findViewById(300);

        // The text is set on every press; for function keys it becomes null and popupLayout is not
        // the window being shown.
        textview.setText(keyText);
        
        //确定弹起显示的位置
        if ((keyId != 19) && (keyId != 49) && (keyId != 9) && (keyId != 69))
        {
            if ((keyId != 49) && (keyId != 9))
            {
                if ((keyId == 101) || (keyId == 102) || (keyId == 110))
                {
                    // showAsDropDown places the popup at the anchor's bottom-left, so subtracting
                    // the button height moves it up to the button's top, and the extra 94 dp lifts
                    // it above the key. For example, at a density where 94 dp is 141 px, a 60 px
                    // key gets a y offset of -201.
                    util2.popupWindow.showAsDropDown(util2.pressedButton, -ResourceLoader.dpToPx(24F), -ResourceLoader.dpToPx(94F) - util2.pressedButton.getHeight());
                }
                else if(keyId == 105)
                {
                    util2.popupWindow.showAsDropDown(util2.pressedButton, -ResourceLoader.dpToPx(26F) /2, -ResourceLoader.dpToPx(94F) - util2.pressedButton.getHeight());
                }
                else if((keyId == 107)||(keyId == 108) || (keyId == 109))
                {
                    util2.popupWindow.showAsDropDown(util2.pressedButton, -ResourceLoader.dpToPx(30F), -ResourceLoader.dpToPx(94F) - util2.pressedButton.getHeight());
                }
                else
                    //方形背景
                    util2.popupWindow.showAsDropDown(util2.pressedButton, -ResourceLoader.dpToPx(14F) /2, -ResourceLoader.dpToPx(94F) - util2.pressedButton.getHeight());
            }
        }
        else
        {
            util2.popupWindow.showAsDropDown(util2.pressedButton, -ResourceLoader.dpToPx(14F), -ResourceLoader.dpToPx(94F) - util2.pressedButton.getHeight());
        }
    }
    
    public static void handleKeyRelease(Util2 util2, int keyId, int x, int y){
    	if (0 == 0){
    		// Digit keys send the parsed label rather than the id; for example, id 3 labeled "8"
    		// posts message 8.
    		if ((keyId >= 0) && (keyId < 10))
    		{
    			util2.updateKeyBackground(keyId);
    			Button button = (Button)util2.findViewById(keyId);
    			util2.handler.sendEmptyMessage(Integer.parseInt((String)button.getText()));
    			util2.popupWindow.dismiss();
    		}
    		else if ((keyId < 100) && (keyId >= 10))
    		{
    			util2.updateKeyBackground(keyId);
    			util2.handler.sendEmptyMessage(keyId);
    			util2.popupWindow.dismiss();
    		}
    		else if (keyId == 100)
    		{
    			util2.updateKeyBackground(keyId);
    			if ((util2.shiftButton.isSelected()) && (util2.upperCase))
    			{
    				util2.shiftButton.setSelected(false);
    				util2.upperCase = false;
    				util2.toLowerCaseLabels();
    			}
    			else
    			{
    				util2.shiftButton.setSelected(true);
    				util2.upperCase = true;
    				util2.toUpperCaseLabels();
    			}
    		}
    		else if ((keyId != 101) && (keyId != 102) && (keyId != 110))
    		{
    			if (keyId != 102)
    			{
    				// 数字和字母的转换
    				if (keyId == 103)
    				{
    					util2.updateKeyBackground(keyId);
    					Button btn = (Button)util2.findViewById(103);
    					// From letters, the numeric panel opens with freshly shuffled digits and
    					// message 120 is posted. From either numeric page, the digit row is first
    					// moved back to the top of numberPanel if the symbol page is showing, so
    					// the next switch to numeric finds it in place, and then both numeric
    					// pages are hidden.
    					if (util2.letterPanel.getVisibility() == View.VISIBLE)
    					{
    						util2.letterPanel.setVisibility(View.GONE);
    						util2.numberPanel.setVisibility(View.VISIBLE);
    						// Finds the digit buttons through findViewById, which works because
    						// numberRow is attached to numberPanel at this point.
    						util2.updateNumberKeys();
    						btn.setText("ABC");
    						util2.numericMode = true;
    						util2.handler.sendEmptyMessage(120);
    					}
    					else
    					{
    						if (util2.symbolPanel.getVisibility() == View.VISIBLE)
    						{
    							util2.symbolPanel.removeView(util2.numberRow);
    							util2.numberPanel.addView(util2.numberRow, 0);
    						}
    						util2.numberPanel.setVisibility(View.GONE);
    						util2.symbolPanel.setVisibility(View.GONE);
    						util2.letterPanel.setVisibility(View.VISIBLE);
    						btn.setText("?123");
    						util2.numericMode = false;
    					}
    				}
    				else if (keyId == 104)
    				{
    					util2.updateKeyBackground(keyId);
    					util2.handler.sendEmptyMessage(keyId);
    				}
    				else if (keyId == 105)
    				{
    					util2.updateKeyBackground(keyId);
    					util2.handler.sendEmptyMessage(keyId);
    				}
    				else if (keyId == 106)
    				{
    					util2.updateKeyBackground(keyId);
    					util2.handler.sendEmptyMessage(keyId);
    				}
    				else if (keyId == 107)
    				{
    					util2.updateKeyBackground(keyId);
    					Intent intent = new Intent();
    					Bundle bundle = new Bundle();
    					// toString copies the text before the buffer is emptied, so the result
    					// keeps it while the buffer no longer holds it.
    					bundle.putString(Constants.EXTRA_RESULT_TEXT, util2.inputBuffer.toString());
    					util2.inputBuffer.delete(0, util2.inputBuffer.length());
    					intent.putExtras(bundle);
    					util2.setResult(Activity.RESULT_OK, intent);
    					util2.finish();
    				}
    				else if ((keyId == 108) || (keyId == 109))
    				{
    					util2.updateKeyBackground(keyId);
    					// Either more key flips between the two pages, and the digit row is moved
    					// to index 0 of whichever page becomes visible. When the letter panel is
    					// showing, neither branch runs and only the background is reset.
    					if (util2.symbolPanel.getVisibility() == View.VISIBLE)
    					{
    						util2.symbolPanel.setVisibility(View.GONE);
    						util2.numberPanel.setVisibility(View.VISIBLE);
    						util2.symbolPanel.removeView(util2.numberRow);
    						util2.numberPanel.addView(util2.numberRow, 0);
    					}
    					else if (util2.numberPanel.getVisibility() == View.VISIBLE)
    					{
    						util2.numberPanel.setVisibility(View.GONE);
    						util2.symbolPanel.setVisibility(View.VISIBLE);
    						util2.numberPanel.removeView(util2.numberRow);
    						util2.symbolPanel.addView(util2.numberRow, 0);
    					}
    				}
    			}
    		}
    		else
    		{
    			// All three delete keys post their own id, leaving the deletion to the handler.
    			util2.updateKeyBackground(keyId);
    			util2.handler.sendEmptyMessage(keyId);
    		}
    	}else if (util2.currentKeyId < 100){
    		if ((util2.currentKeyId >= 0) && (util2.currentKeyId <= 9))
    		{
    			Button button = (Button)util2.findViewById(util2.currentKeyId);
    			util2.handler.sendEmptyMessage(Integer.parseInt((String)button.getText()));
    		}
    		else if ((util2.currentKeyId >= 40) && (util2.currentKeyId <= 60))
    		{
    			util2.handler.sendEmptyMessage(util2.currentKeyId);
    		}
    		else
    		{
    			util2.handler.sendEmptyMessage(util2.currentKeyId);
    		}
    		util2.updateKeyBackground(util2.currentKeyId);
    	}
    	else if (util2.currentKeyId == 100)
    	{
    		if ((util2.shiftButton.isSelected()) && (util2.upperCase))
    		{
    			util2.shiftButton.setSelected(false);
    			util2.upperCase = false;
    			util2.toLowerCaseLabels();
    		}
    		else
    		{
    			util2.shiftButton.setSelected(true);
    			util2.upperCase = true;
    			util2.toUpperCaseLabels();
    		}
    		util2.updateKeyBackground(util2.currentKeyId);
    	}
    	else if ((util2.currentKeyId != 101) && (util2.currentKeyId != 102) && (util2.currentKeyId != 110))
    	{
    		if (util2.currentKeyId != 102)
    		{
    			if (util2.currentKeyId == 103)
    			{
    				Button button = (Button)util2.findViewById(103);
    				if (util2.letterPanel.getVisibility() == View.VISIBLE)
    				{
    					util2.letterPanel.setVisibility(View.GONE);
    					util2.numberPanel.setVisibility(View.VISIBLE);
    					util2.updateNumberKeys();
    					button.setText("ABC");
    					util2.numericMode = true;
    					util2.handler.sendEmptyMessage(120);
    				}
    				else if (util2.numberPanel.getVisibility() == View.VISIBLE)
    				{
    					util2.numberPanel.setVisibility(View.GONE);
    					util2.letterPanel.setVisibility(View.VISIBLE);
    					button.setText("?123");
    					util2.numericMode = false;
    				}
    				util2.updateKeyBackground(util2.currentKeyId);
    			}
    			else if (util2.currentKeyId == 104)
    			{
    				util2.handler.sendEmptyMessage(104);
    				util2.updateKeyBackground(util2.currentKeyId);
    			}
    			else if (util2.currentKeyId == 105)
    			{
    				util2.handler.sendEmptyMessage(util2.currentKeyId);
    				util2.updateKeyBackground(util2.currentKeyId);
    			}
    			else if (util2.currentKeyId == 106)
    			{
    				util2.handler.sendEmptyMessage(106);
    				util2.updateKeyBackground(util2.currentKeyId);
    			}
    			else if (util2.currentKeyId == 107)
    			{
    				Intent intent = new Intent();
    				Bundle bundle = new Bundle();
    				bundle.putString(Constants.EXTRA_RESULT_TEXT, util2.inputBuffer.toString());
    				util2.inputBuffer.delete(0, util2.inputBuffer.length());
    				intent.putExtras(bundle);
    				util2.setResult(Activity.RESULT_OK, intent);
    				util2.finish();
    			}
    		}
    	}
    	else
    	{
    		util2.handler.sendEmptyMessage(util2.currentKeyId);
    		util2.updateKeyBackground(util2.currentKeyId);
    	}

		// Runs after every release, including ok after finish() has been called; popupWindow must
		// already be set by a prior showKeyPopup or this throws.
		util2.popupWindow.dismiss();
		util2.touching = false;    
    }
    
    public static void unusedAction(Util2 util2, int x, int y){

    }
    
    public static Button getShiftButton(Util2 util2){
    	return util2.shiftButton;
    }
    
    public static Button getDeleteButton(Util2 util2){
    	return util2.deleteButton;
    }
    
    public static Button getMoreButton1(Util2 util2){
    	return util2.moreButton1;
    }
    
    public static Button getDeleteButton2(Util2 util2){
    	return util2.deleteButton2;
    }
    public static Button getMoreButton2(Util2 util2){
    	return util2.moreButton2;
    }
    
    public static Button getDeleteButton3(Util2 util2){
    	return util2.deleteButton3;
    }
    
    public static Button getCommaButton(Util2 util2){
    	return util2.commaButton;
    }
   
    public static Button getPeriodButton(Util2 util2){
    	return util2.periodButton;
    }
    
    public static Button getSymbolSwitchButton(Util2 util2){
    	return util2.switchButton;
    }
   
    public static Button getSpaceButton(Util2 util2){
    	return util2.spaceButton;
    }
    
    public static Button getOkButton(Util2 util2){
    	return util2.okButton;
    }
    
    /**
     * The stored button's background is cleared in onDestroy along with the other keys.
     */
    public static void setSelectedButton(Util2 util2, Button btn){
    	util2.selectedButton = btn;
    }
    
    public static Button getSelectedButton(Util2 util2){
    	return util2.selectedButton;
    }
}
