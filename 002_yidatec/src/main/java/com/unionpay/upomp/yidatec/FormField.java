/*
 * Builds one labelled form row out of nested RelativeLayouts: a title, then either month and year
 * select buttons (mode "1") or two radio buttons with labels (mode "2"). Callers first pick the
 * mode with setMode, which creates that mode's widgets. buildView then lays those widgets out to
 * the right of the title and wraps the row in rootLayout. The package-private fields are shared
 * with the listener classes. Those listeners swap inputLayout between normalBackground and
 * focusBackground, forward month and year clicks to the callbacks, and pass radio changes to
 * modeSwitcher.
 */
package com.unionpay.upomp.yidatec;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;
import com.unionpay.upomp.yidatec.widget.UpompRadioButton;

public final class FormField
{
    /**
     * Defaults to "1", but the mode-1 buttons exist only after setMode("1"), so setMode must run
     * before buildView.
     */
    private String mode = "1";
/**
 * The bordered row that holds the title and widgets; its background is what the focus and click
 * listeners change.
 */
RelativeLayout inputLayout;         
public RelativeLayout rootLayout;          
private TextView titleView;                 
public  TextView firstLabel;                
public  TextView secondLabel;               
Drawable normalBackground;            
Drawable focusBackground;             
private int marginLeft   = Constants.FIELD_MARGIN_LEFT;     
private int marginRight  = Constants.FIELD_MARGIN;     
private int marginTop    = ResourceLoader.dpToPx(8.0F);     
private int marginBottom = Constants.FIELD_MARGIN;     
private int titleColor  = 0xff000000;       
private int titleSize   = 15;               
/**
 * -2 is the Android WRAP_CONTENT value, so the title sizes to its text.
 */
private int titleWidth  = -2;               
private int titleHeight = Constants.FIELD_ITEM_HEIGHT;      
UpompButton monthButton;                         
private int buttonWidth  = Constants.SELECT_BUTTON_WIDTH;          
private int buttonHeight = Constants.FIELD_ITEM_HEIGHT;          
UpompButton yearButton;                          
public UpompRadioButton firstRadio;              
public UpompRadioButton secondRadio;             
private int labelWidth  = -2;               
private int labelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;               
private Context context;
/**
 * Optional; when non-null, the month button's click listener calls it after highlighting the row.
 */
public ViewClickListener monthClickCallback;
public ViewClickListener yearClickCallback;
/**
 * Optional; when non-null, the radio check listeners call switchMode with 1 or 2.
 */
public CardModeSwitcher modeSwitcher;

  public FormField(Context context)
  {
    this.context = context;
     // Created here rather than in buildView, so setVisibility and setTitle work before the row is
     // built.
     inputLayout = new RelativeLayout(context);
     rootLayout = new RelativeLayout(this.context);
     titleView   = new TextView(context);

    this.normalBackground = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png");
    this.focusBackground = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg_on.png");
  }

  // "1" builds month/year select buttons, "2" builds two radio buttons with labels
  public final void setMode(String mode)
  {
     // A value other than "1" or "2" is stored but creates no widgets, so buildView then adds only
     // the title; a null mode throws on equals.
     this.mode = mode;

    if (mode.equals("1"))
    {

      Drawable monthImage = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_month.png");
      Drawable monthOnImage = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_month_on.png");
      Drawable yearImage = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_year.png");
      Drawable yearOnImage = ResourceLoader.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_year_on.png");

      this.monthButton = new UpompButton(this.context, monthImage, monthOnImage, monthOnImage);
      // PasswordTransformationMethod shows the button text as dots, so a chosen month or year is
      // not displayed in clear.
      this.monthButton.setTransformationMethod(new PasswordTransformationMethod());
      this.monthButton.setGravity(Gravity.LEFT);

      this.yearButton = new UpompButton(this.context, yearImage, yearOnImage, yearOnImage);
      this.yearButton.setTransformationMethod(new PasswordTransformationMethod());
      this.yearButton.setGravity(Gravity.LEFT);
    }  else if (mode.equals("2"))
    {
      // The labels get no text here; firstLabel and secondLabel are public, so their text can be
      // set from outside.
      firstRadio = new UpompRadioButton(this.context);
      secondRadio = new UpompRadioButton(this.context);

      firstLabel = new TextView(this.context);
      secondLabel = new TextView(this.context);
    }
  }


  /**
   * Adds children each time it runs, so call it once per FormField. A second call would add views
   * that already have a parent, which Android rejects with an exception.
   */
  public final RelativeLayout buildView()
  {

    RelativeLayout.LayoutParams rootAlignRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.setLayoutParams(rootAlignRule);
    // The bordered row is FIELD_HEIGHT tall with the field margins, while rootLayout only wraps
    // its height.
    RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Constants.FIELD_HEIGHT);
    rootLayoutParams.leftMargin   =  this.marginLeft;
    rootLayoutParams.rightMargin  =  this.marginRight;
    rootLayoutParams.topMargin    =  this.marginTop;
    rootLayoutParams.bottomMargin =  this.marginBottom;

    inputLayout.setLayoutParams(rootLayoutParams);
    inputLayout.setBackgroundDrawable(normalBackground);

    titleView.setTextColor(titleColor);
    titleView.setTextSize(titleSize);
    // The RIGHT_OF rules below chain widgets off these ids: the title (69905), then the month
    // button or first radio (8738), then the year button. In mode 2 the chain continues with the
    // first label (13107), the second radio (17476) and the second label.
    titleView.setId(69905);
    titleView.setSingleLine();
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setPadding(Constants.TITLE_PADDING_LEFT, 0, Constants.TITLE_PADDING_RIGHT, 0);

    RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
    inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    inputLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    titleView.setLayoutParams(inputLayoutParams);
    inputLayout.addView(titleView);


    if (mode.equals("1"))
    {
        RelativeLayout.LayoutParams monthButtonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        monthButtonParams.leftMargin  = 0;
        monthButtonParams.rightMargin = 0;
        monthButtonParams.addRule(RelativeLayout.RIGHT_OF, 69905);
        monthButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
       
        // The month button and first radio share id 8738; one buildView adds only one of them, so
        // the RIGHT_OF reference stays unique.
        monthButton.setId(8738);
        monthButton.setLayoutParams(monthButtonParams);
        monthButton.setOnClickListener(new MonthButtonClickListener(this));
        monthButton.setOnFocusChangeListener(new MonthButtonFocusListener(this));

        RelativeLayout.LayoutParams yearButtonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        yearButtonParams.leftMargin =  0;
        yearButtonParams.rightMargin = 0;
        yearButtonParams.addRule(RelativeLayout.RIGHT_OF, 8738);
        yearButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

        yearButton.setLayoutParams(yearButtonParams);
        yearButton.setOnClickListener(new YearButtonClickListener(this));
        yearButton.setOnFocusChangeListener(new YearButtonFocusListener(this));


        inputLayout.addView(monthButton);
        inputLayout.addView(yearButton);
    }
    else if (mode.equals("2"))
    {
        RelativeLayout.LayoutParams firstRadioParams = new RelativeLayout.LayoutParams(ResourceLoader.dpToPx(20.0F), ResourceLoader.dpToPx(40.0F));
        firstRadioParams.leftMargin = 0;
        firstRadioParams.rightMargin = 0;
        firstRadioParams.addRule(RelativeLayout.RIGHT_OF, 69905);
        firstRadioParams.addRule(RelativeLayout.CENTER_VERTICAL);

        firstRadio.setId(8738);
        // The first radio starts checked, and this is set before the check listener is attached,
        // so this initial state does not reach modeSwitcher.
        firstRadio.setCheck(true);
        firstRadio.setFocusable(true);
        firstRadio.setLayoutParams(firstRadioParams);
        firstRadio.setOnChangeCheckListener(new FirstRadioCheckListener(this));
        firstRadio.setOnFocusChangeListener(new FirstRadioFocusListener(this));

        firstLabel.setId(13107);
        RelativeLayout.LayoutParams firstLabelParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        // Each label sits 15 dp to the right of its radio and uses the same 15 text size as the
        // title.
        firstLabelParams.leftMargin = ResourceLoader.dpToPx(15.0F);
        firstLabelParams.addRule(RelativeLayout.RIGHT_OF, 8738);
        firstLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        firstLabel.setLayoutParams(firstLabelParams);
        firstLabel.setGravity(Gravity.CENTER_VERTICAL);
        firstLabel.setTextSize(15.0F);
        firstLabel.setTextColor(Constants.TEXT_COLOR);

        RelativeLayout.LayoutParams secondRadioParams = new RelativeLayout.LayoutParams(ResourceLoader.dpToPx(20.0F), ResourceLoader.dpToPx(40.0F));
        secondRadioParams.leftMargin = 0;
        secondRadioParams.rightMargin = 0;
        secondRadioParams.addRule(RelativeLayout.RIGHT_OF, 13107);
        secondRadioParams.addRule(RelativeLayout.CENTER_VERTICAL);

        secondRadio.setId(17476);
        secondRadio.setLayoutParams(secondRadioParams);
        secondRadio.setFocusable(true);
        secondRadio.setOnChangeCheckListener(new SecondRadioCheckListener(this));
        secondRadio.setOnFocusChangeListener(new SecondRadioFocusListener(this));

        RelativeLayout.LayoutParams secondLabelParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        secondLabelParams.leftMargin = ResourceLoader.dpToPx(15.0F);
        secondLabelParams.addRule(RelativeLayout.RIGHT_OF, 17476);
        secondLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        secondLabel.setGravity(Gravity.CENTER_VERTICAL);
        secondLabel.setLayoutParams(secondLabelParams);
        secondLabel.setTextSize(15.0F);
        secondLabel.setTextColor(Constants.TEXT_COLOR);


        // Placement comes from the RIGHT_OF rules, not from the addView order, but every id those
        // rules name must belong to a view in this same RelativeLayout.
        inputLayout.addView(firstRadio);
        inputLayout.addView(firstLabel);
        inputLayout.addView(secondRadio);
        inputLayout.addView(secondLabel);
    }
    // rootLayout holds just inputLayout and is the view handed back to the caller.
    rootLayout.addView(inputLayout);

    return rootLayout;
  }

public final void setVisibility(int pVisibility)
  {
    this.rootLayout.setVisibility(pVisibility);
  }

public final void setTitle(String pTitle)
  {
    // Adds a trailing colon unless the title is null, empty or already ends in one: "Card" becomes
    // "Card:", while "Card:" and "" are set unchanged.
    if ((pTitle != null) && (!pTitle.equals("")) && (!pTitle.endsWith(":")))
    {
      titleView.setText(pTitle + ":");
    }else
    {
      titleView.setText(pTitle); 
    }
  }


public final void setMonthText(String pText)
  {
    // Works only after setMode("1"); otherwise monthButton is null.
    monthButton.setText(pText);
  }


public final void setYearText(String pText)
  {
    // Same precondition as setMonthText, here for yearButton.
    yearButton.setText(pText);
  }


public final void clearBackgrounds()
  {
    // Each widget is checked for null because setMode creates only the widgets of the chosen mode.
    if (inputLayout != null) {
      inputLayout.setBackgroundDrawable(null);
    }
    if (yearButton != null) {
      yearButton.setBackgroundDrawable(null);
    }
    if (monthButton != null) {
      monthButton.setBackgroundDrawable(null);
    }
    if (firstRadio != null) {
      firstRadio.setBackgroundDrawable(null);
    }
    if (secondRadio != null)
      secondRadio.setBackgroundDrawable(null);
  }

// The names the screens call these members by.
public final void setType(String pMode) { setMode(pMode); }
/**
 * getView calls buildView, so the once-only rule of buildView applies to it too.
 */
public final void setLabel(String pTitle) { setTitle(pTitle); }
public final RelativeLayout getView() { return buildView(); }
public final void setFirstValue(String pText) { setMonthText(pText); }
public final void setSecondValue(String pText) { setYearText(pText); }
public final void release() { clearBackgrounds(); }
}
