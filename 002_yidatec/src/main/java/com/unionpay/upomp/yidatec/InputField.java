/*
 * Builds one labelled form row from two nested RelativeLayouts: a label on the left, then an
 * EditText or, in password mode, a TextView showing masked placeholders. An extra control is
 * chosen by the type string: "2" action button, "3" image, "4" image with progress overlay, "5"
 * spinner button. setType and enablePasswordMode create the extra views, so they and the style
 * setters must run before build, which reads the stored settings once. The package's click and
 * focus listeners receive this object, switch innerLayout between normalBackground and
 * focusedBackground, and forward events to the public listener fields. Password text lives in
 * pendingText, not in a view.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 输入框类，包含：输入框，标签，行动按钮（获取验证码等），图片，选择按钮
 *
 */
public final class InputField {

    /**
     * Compared with equals in setType and build; the default "1" adds no extra control, only the
     * label and the text view.
     */
    String      type                = "1";


    // 输入框
    public int                      maxLength;

    public int                      labelColor          = Color.BLACK;

    /**
     * Read when setType creates the action button, so it must be set before setType("2") to take
     * effect.
     */
    public int                      buttonTextColor     = Color.BLACK;

    // 行动按钮
    public int                      buttonWidth         = LinearLayout.LayoutParams.WRAP_CONTENT;

    private int                     buttonHeight        = UiConstants.INPUT_CONTENT_HEIGHT;

    // 图片
    private int                     imageSize           = AppUtils.dpToPx(75);

    /**
     * Height of the image slot in build, used with imageSize as the width for types "3" and "4".
     */
    private int                     imageHeight         = UiConstants.INPUT_CONTENT_HEIGHT;

    private int                     imagePaddingX       = 0;

    private int                     imagePaddingY       = 0;

    private ProgressBar             progressBar;

    // "普通" 状态的背景
    Drawable                        normalBackground;

    // 焦点背景
    Drawable                        focusedBackground;

    /**
     * Carries the row background. InputClickListener, InputFocusListener, SpinnerClickListener,
     * SpinnerFocusListener and ImageFocusListener all set this layout's drawable, so the highlight
     * covers the whole row.
     */
    RelativeLayout                  innerLayout;

    /**
     * Returned by build; setVisibility acts on it, so the label, input and extras hide together.
     */
    public RelativeLayout           outerLayout;



    /** 标签 */
    public TextView                 labelView;

    private int                     labelTextSize       = 15;


    private int                     labelWidth          = LinearLayout.LayoutParams.WRAP_CONTENT;

    private int                     labelHeight         = UiConstants.INPUT_CONTENT_HEIGHT;


    public EditText                 editText;

    /**
     * Called by InputClickListener after it highlights the row; may stay null.
     */
    public ViewClickListener        clickListener;


    public UpompButton              actionButton;


    /**
     * Created only by enablePasswordMode and null otherwise, so setEditClickable and its aliases,
     * which touch it directly, need password mode.
     */
    TextView                        maskedView;

    /**
     * Decides, in build, setMaxLength, setText, setHint and getText, whether editText or
     * maskedView is used.
     */
    private boolean                 passwordMode        = false;

    /**
     * Real password-mode content; maskedView only holds spaces of the same length.
     */
    private String                  pendingText         = "";


    public ViewClickListener        buttonListener;

    /**
     * When true the action button sticks to the parent's right edge; otherwise it sits directly
     * right of the input view.
     */
    public boolean                  alignRight          = false;

    ImageView                       imageView;

    public ViewClickListener        imageListener;

    Button                          spinnerButton;

    /**
     * Called by SpinnerClickListener between highlighting the row and refocusing the spinner
     * button.
     */
    public ViewClickListener        spinnerListener;

    private Context context              = null;

    private int                     leftMargin          = UiConstants.INPUT_MARGIN_LEFT;

    private int                     rightMargin         = UiConstants.INPUT_MARGIN_RIGHT;

    private int                     topMargin           = AppUtils.dpToPx(8);

    private int                     bottomMargin        = AppUtils.dpToPx(8);

    /**
     * Used by build for whichever input view is active; setEditTextSize updates only editText
     * right away.
     */
    private int                     editTextSize        = 15;

    private int                     editTextColor       = Color.BLACK;

    private int                     spinnerWidth        = ViewGroup.LayoutParams.FILL_PARENT;

    private int                     spinnerHeight       = UiConstants.INPUT_CONTENT_HEIGHT;

    public int                      editWidth           = LinearLayout.LayoutParams.WRAP_CONTENT;

    private int                     editHeight          = UiConstants.INPUT_CONTENT_HEIGHT;



    /**
     * Creates the views every type has and loads both backgrounds; type-specific views wait for
     * setType.
     */
    public InputField(Context context) {
        super();
        this.context = context;
        innerLayout = new RelativeLayout(context);
        outerLayout = new RelativeLayout(this.context);
        labelView = new TextView(context);
        editText = new EditText(context);

        /** 焦点自动跳到下一个view */
       
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
       

        normalBackground = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png");
        focusedBackground = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg_on.png");
    }



    /**
     * Creates the views the chosen type needs. A null type throws NullPointerException on equals,
     * and calling this again replaces earlier views with new ones.
     */
    public final void setType(String type) {
        this.type = type;
        if (type.equals("2")) {
            Drawable bg = null;
            Drawable focusedBg = null;

            bg = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_2.png");
            focusedBg = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_2_click.png");

            actionButton = new UpompButton(context, bg, focusedBg, focusedBg);
            // buttonTextSize is 15 here on a first call, since setButtonTextSize needs the button
            // to exist already.
            actionButton.setTextSize(buttonTextSize);
            actionButton.setTextColor(buttonTextColor);
        } else if (type.equals("3") || type.equals("4")) {
            imageView = new ImageView(context);
            if (type.equals("4")) {
                // Only type "4" gets the container and progress bar that build stacks over the
                // image slot.
                imageContainer = new RelativeLayout(context);
                progressBar = new ProgressBar(context);
            }
        } else if (type.equals("5")) { // 选择按钮
            spinnerButton = new Button(context);
            // Background removed so the spinner drawable on its wrapping layout, added in build,
            // shows through.
            spinnerButton.setBackgroundDrawable(null);
        }
    }



    /**
     * Must run before build, setMaxLength and setHint, which pick the view by passwordMode.
     */
    public final void enablePasswordMode() {
        passwordMode = true;
        maskedView = new TextView(context);
        // PasswordTransformationMethod draws each character as a dot, so the spaces written by
        // setText appear as dots.
        maskedView.setTransformationMethod(new PasswordTransformationMethod());
    }



    RelativeLayout imageContainer;



    /**
     * Assembles the view tree from the current settings and returns outerLayout. A second call,
     * including through getView, re-adds views that already have a parent, which Android rejects
     * with IllegalStateException.
     */
    public final RelativeLayout build() {
        LayoutParams rootParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        outerLayout.setLayoutParams(rootParams);

        // innerLayout gets the fixed INPUT_BOX_HEIGHT while outerLayout wraps it, so the margins
        // set next become the gap around the box.
        rootParams = new LayoutParams(LayoutParams.FILL_PARENT, UiConstants.INPUT_BOX_HEIGHT);

        rootParams.leftMargin = leftMargin;
        rootParams.rightMargin = rightMargin;
        rootParams.topMargin = topMargin;
        rootParams.bottomMargin = bottomMargin;

        innerLayout.setLayoutParams(rootParams);
        innerLayout.setBackgroundDrawable(normalBackground);

        // LABEL VIEW
        labelView.setTextColor(labelColor);
        labelView.setTextSize(labelTextSize);
        // Id 69905 is the anchor that the input view and the spinner layout use in their RIGHT_OF
        // rules.
        labelView.setId(69905);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setPadding(UiConstants.LABEL_PADDING_LEFT, 0, UiConstants.LABEL_PADDING_RIGHT, 0);

        rootParams = new LayoutParams(labelWidth, labelHeight);
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelView.setLayoutParams(rootParams);

        // EDIT TEXT / MASKED TEXT VIEW

        rootParams = new LayoutParams(editWidth, editHeight);
        // This params object goes to whichever of editText or maskedView is set up below.
        rootParams.addRule(RelativeLayout.RIGHT_OF, 69905);
        rootParams.addRule(RelativeLayout.CENTER_VERTICAL);

        if (passwordMode == false) { // NON-PASSWORD MODE
            // Both input views take id 8738, so the action button and image container can anchor
            // RIGHT_OF it in either mode.
            editText.setId(8738);
            editText.setTextSize(editTextSize);
            editText.setTextColor(editTextColor);
            editText.setSingleLine();
            editText.setBackgroundDrawable(null);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setOnClickListener(new InputClickListener(this));
            editText.setOnFocusChangeListener(new InputFocusListener(this));
            // The watcher forwards edits to textChangeListener; it is attached only here, so
            // password mode never calls that listener.
            editText.addTextChangedListener(new InputTextWatcher(this));
            editText.setLayoutParams(rootParams);
        } else { // PASSWORD MODE

            maskedView.setId(8738);
            maskedView.setTextSize(editTextSize);
            maskedView.setTextColor(editTextColor);
            maskedView.setGravity(Gravity.CENTER_VERTICAL);
            maskedView.setFocusable(true);
            maskedView.setOnClickListener(new FieldClickListener(this));
            maskedView.setOnFocusChangeListener(new FieldFocusListener(this));
            maskedView.setLayoutParams(rootParams);
        }

        if (type.equals("2")) {

            // ACTION BUTTON

            actionButton.setGravity(Gravity.CENTER);

            // The button size is fixed at 67x39dp here.
            rootParams = new LayoutParams(AppUtils.dpToPx(67), AppUtils.dpToPx(39));
            rootParams.leftMargin = 0;
            rootParams.rightMargin = 0;
            if (alignRight) {
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                rootParams.addRule(RelativeLayout.RIGHT_OF, 8738);
            }

            rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
            actionButton.setLayoutParams(rootParams);

            actionButton.setOnClickListener(new FieldNextClickListener(this));
            actionButton.setOnFocusChangeListener(new FieldNextFocusListener(this));
        } else if ((type.equals("3") || type.equals("4"))) {
            // The image is imageSize wide, 75dp by default, right aligned with 5dp on each side.
            rootParams = new LayoutParams(imageSize, imageHeight);
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rootParams.leftMargin = AppUtils.dpToPx(5);
            rootParams.rightMargin = AppUtils.dpToPx(5);
            imageView.setLayoutParams(rootParams);
            imageView.setFocusable(true);
            imageView.setOnClickListener(new FieldThirdClickListener(this));
            imageView.setOnFocusChangeListener(new FieldThirdFocusListener(this));

            if (type.equals("4")) {
                // The container stretches from the input view's right edge to the parent's,
                // covering the image slot, and centres a 30dp progress bar.
                rootParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                rootParams.addRule(RelativeLayout.RIGHT_OF, 8738);
                rootParams.addRule(RelativeLayout.CENTER_VERTICAL);

                imageContainer.setFocusable(true);
                imageContainer.setLayoutParams(rootParams);

                rootParams = new LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
                rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressBar.setLayoutParams(rootParams);
                imageContainer.addView(progressBar);
                imageContainer.setOnFocusChangeListener(new ImageFocusListener(this));
            }
        } else if (type.equals("5")) {
            // Type "5" hides the EditText but still adds it below, so getText keeps reading its
            // content.
            editText.setVisibility(View.GONE);

            LinearLayout spinnerLayout = new LinearLayout(context);
            spinnerLayout.setBackgroundDrawable(AppUtils.loadDrawable("/res/drawable-hdpi/upomp_bypay_spinner.png"));
            rootParams = new LayoutParams(spinnerWidth, spinnerHeight);
            // Anchored to the label, so it takes the place of the hidden EditText.
            rootParams.addRule(RelativeLayout.RIGHT_OF, 69905);
            rootParams.addRule(RelativeLayout.CENTER_VERTICAL);
            spinnerLayout.setLayoutParams(rootParams);

            // The button fills the wrapping layout at the same size, so the drawable on
            // spinnerLayout is what shows.
            android.widget.LinearLayout.LayoutParams spinnerParams = new android.widget.LinearLayout.LayoutParams(spinnerWidth, spinnerHeight);

            spinnerButton.setLayoutParams(spinnerParams);
            spinnerLayout.addView(spinnerButton);
            spinnerButton.setPadding(0, 0, 0, 0);
            spinnerButton.setSingleLine();
            spinnerButton.setGravity(Gravity.CENTER_VERTICAL);
            spinnerButton.setOnClickListener(new SpinnerClickListener(this));
            spinnerButton.setOnFocusChangeListener(new SpinnerFocusListener(this));

            // Added before the label and input, so those later children draw above it.
            innerLayout.addView(spinnerLayout);
        }

        innerLayout.addView(labelView);

        if (passwordMode == false) {
            innerLayout.addView(editText);
        } else {
            innerLayout.addView(maskedView);
        }

        if (type.equals("2")) {
            innerLayout.addView(actionButton);
        } else if ((type.equals("3") || type.equals("4"))) {
            innerLayout.addView(imageView);
            if (type.equals("4")) {
                // Added after imageView, so the container and its progress bar draw on top of the
                // image.
                innerLayout.addView(imageContainer);
            }
        }

        // Last setps
        outerLayout.addView(innerLayout);
        return outerLayout;
    }



    public final void setVisibility(int visibility) {
        outerLayout.setVisibility(visibility);
    }



    // 固定使用15，size 参数不起作用
    public final void resetLabelTextSize(final int size) {
        this.labelTextSize = 15;
        labelView.setTextSize(labelTextSize);
    }



    public final void setLabelTypeface(final Typeface tf) {
        labelView.setTypeface(tf);
    }



    /**
     * Appends a colon unless the label is null, empty or already ends with one: "Card" becomes
     * "Card:", and "Card:" stays as it is.
     */
    public final void setLabel(String label) {
        if (label != null && !label.equals("") && !label.endsWith(":")) {
            labelView.setText(label + ":");
        } else {
            labelView.setText(label);
        }

    }



    /**
     * Updates only editText at once; a password-mode maskedView picks up the color only if this
     * runs before build.
     */
    public final void setEditTextColor(final int color) {
        this.editTextColor = color;
        editText.setTextColor(color);
    }



    // 固定使用 IME_ACTION_DONE，options 参数不起作用
    public final void setImeOptions(int options) {
        this.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }



    /**
     * setFilters replaces the whole filter array, so on editText this method and applyFilters
     * overwrite each other and the later call wins.
     */
    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (passwordMode == false) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        } else {
            maskedView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
    }



    public final void setEditTextSize(final int size) {
        this.editTextSize = size;
        editText.setTextSize(editTextSize);
    }



    public final void setInputType(int type) {
        this.editText.setInputType(type);
    }



    /**
     * In password mode the view gets one space per character and the real value goes to
     * pendingText. For example, setText("1234") shows four masked spaces, and getText then returns
     * "1234". A null text throws NullPointerException in this branch.
     */
    public final void setText(String text) {
        if (passwordMode) {
            // 密码模式只显示与内容等长的占位符，真实内容单独保存
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                sb.append(" ");
            }
            maskedView.setText(sb.toString());
            sb.delete(0, sb.length());
            pendingText = text;
        } else {
            editText.setText(text);
        }
    }



    public final void setHint(String hint) {
        if (passwordMode == false) {
            editText.setHint(hint);
        } else {
            maskedView.setHint(hint);
        }
    }

    private String              text        = "";

    public BankCardBindTextHandler       textChangeListener;



    /**
     * In normal mode, reads the live EditText content and also stores it in text. In password
     * mode, returns what setText last stored, since nothing else writes pendingText.
     */
    public final String getText() {
        if (passwordMode == false) {
            text = editText.getText().toString();
            return text;
        } else {
            return pendingText;
        }
    }



    public final void setDefaultKeyListener() {
        editText.setKeyListener(AppUtils.createNumberKeyListener());
    }


    /**
     * Turning off focus along with enabled keeps the field from taking focus, so
     * InputFocusListener does not highlight it.
     */
    public final void setEditEnabled(boolean enable) {
        editText.setEnabled(enable);
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
    }



    private int buttonTextSize = 15;



    // 固定使用13，size 参数不起作用
    public final void setButtonTextSize(final int size) {
        this.buttonTextSize = 13;
        actionButton.setTextSize(buttonTextSize);
    }



    public final void setButtonText(String text) {
        actionButton.setText(text);
    }



    public final void setButtonPadding(int left, int top, int right, int bottom) {

        actionButton.setPadding(0, 0, 0,0);
    }



    public final void setImageBitmap(Bitmap bm) {
        imageView.setImageBitmap(bm);
    }



    public final void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }



    public final void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }



    public final void setImageBackground(Drawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }



    /**
     * Needs type "4", the only type that creates imageContainer.
     */
    public final void setImageContainerVisibility(int visibility) {
        imageContainer.setVisibility(visibility);
    }



    public final void setSpinnerHint(String text) {
        spinnerButton.setHint(text);
    }



    /**
     * If the button takes focus, SpinnerFocusListener switches the row to focusedBackground.
     */
    public final void setSpinnerText(String text) {
        spinnerButton.setText(text);
        spinnerButton.requestFocus();
    }



    /**
     * Needs type "5"; spinnerButton is null for other types.
     */
    public final String getSpinnerText() {
        return spinnerButton.getText().toString();
    }



    public final void setEditClickable(boolean clickable) {
        maskedView.setClickable(clickable);
    }



    public final void applyFilters() {
        editText.setFilters(AppUtils.createInputFilters(editText));
    }



    /**
     * Null checks let this run for any type, even before build. It drops the row background, the
     * button background and the image content.
     */
    public final void clearBackgrounds() {

        if (innerLayout != null) {
            innerLayout.setBackgroundDrawable(null);
        }

        if (actionButton != null) {
            actionButton.setBackgroundDrawable(null);
        }

        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView.setBackgroundDrawable(null);
            imageView.setImageDrawable(null);
        }
    }



    // The names the screens call these members by.
    public final RelativeLayout getView() { return build(); }
    public final void release() { clearBackgrounds(); }
    public final void setEditable(boolean enable) { setEditEnabled(enable); }
    /**
     * setStyle and setFieldId both call setType, so both must come before getView.
     */
    public final void setStyle(String type) { setType(type); }
    public final void setFieldId(String type) { setType(type); }
    public final void setPasswordMode() { enablePasswordMode(); }
    /**
     * setPasswordMode and setPopupInput both switch on password mode.
     */
    public final void setPopupInput() { enablePasswordMode(); }
    public final void setNumeric() { setDefaultKeyListener(); }
    public final void setNumericInput() { setDefaultKeyListener(); }
    public final void setNumberInput() { setDefaultKeyListener(); }
    public final void setCardFormat() { applyFilters(); }
    public final void setCardNumberFormat() { applyFilters(); }
    public final void setClickEnabled(boolean clickable) { setEditClickable(clickable); }
    public final void setClickable(boolean clickable) { setEditClickable(clickable); }
    public final void setActive(boolean clickable) { setEditClickable(clickable); }
    public final void setHighlighted(boolean clickable) { setEditClickable(clickable); }
    public final void setValueColor(int color) { setEditTextColor(color); }
    public final void setTextColor(int color) { setEditTextColor(color); }
    /**
     * Follows getText, so in password mode it returns pendingText.
     */
    public final String getValue() { return getText(); }
    public final void setImage(Bitmap bm) { setImageBitmap(bm); }
    /**
     * This method and setArrowVisibility both act on imageContainer, which holds the progress bar.
     */
    public final void setProgressVisibility(int visibility) { setImageContainerVisibility(visibility); }
    public final void setArrowVisibility(int visibility) { setImageContainerVisibility(visibility); }
    public final void setLengthLimit(int maxLength) { setMaxLength(maxLength); }

    // Set by the screens; nothing reads them (validation is in the screens' checks).
    public boolean hasButton, showButton, spinnerMode;
    public final void setMinLength(int minLength) { }

    // Only types "3" and "4" have an image.
    public final void setIconVisibility(int visibility) { if (imageView != null) imageView.setVisibility(visibility); }
}
