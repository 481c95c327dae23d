package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Calendar;

/**
 * Month and year picker whose year range is the current calendar year and the nine following
 * years. The selection is kept as indices into months and years.
 */
public final class DatePickerDialog extends AlertDialog {
    DateSelectListener callback;
    TextView yearView;
    TextView monthView;
    /**
     * The entries are two-digit strings, so an initial month must match exactly. For example, "1"
     * matches nothing and falls back to "01".
     */
    String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    String[] years = new String[10];
    private String initialYear;
    private String initialMonth;
    int yearIndex = 0;
    int monthIndex = 0;

    public DatePickerDialog(Context context, String title, String year, String month, DateSelectListener callback) {
        super(context);

        this.callback = callback;
        initialYear = year;
        initialMonth = month;

        // If the current year is Y, years holds "Y" through "Y+9" as strings.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            years[i] = String.valueOf(currentYear + i);
        }
        // A null, empty or out-of-range initial year leaves yearIndex at 0, the current year.
        if (initialYear != null && !initialYear.equals("")) {
            for (int i = 0; i < 10; i++) {
                if (initialYear.equals(years[i])) yearIndex = i;
            }
        }
        // A null, empty or unmatched initial month leaves monthIndex at 0, which is "01".
        if (initialMonth != null && !initialMonth.equals("")) {
            for (int i = 0; i < months.length; i++) {
                if (initialMonth.equals(months[i])) monthIndex = i;
            }
        }

        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        LinearLayout yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params2.bottomMargin = UiConstants.verticalMargin;
        params2.topMargin = UiConstants.verticalMargin;
        params2.leftMargin = UiConstants.horizontalMargin;
        params2.weight = 1;
        yearLayout.setLayoutParams(params2);
        LinearLayout yearIndicator = new LinearLayout(context);
        yearIndicator.setOrientation(LinearLayout.VERTICAL);
        yearIndicator.setBackgroundColor(UiConstants.backgroundColor);
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        yearIndicator.setLayoutParams(params3);
        // Both columns share these six drawables, so the month and year buttons look the same.
        Drawable addNormal = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_normal.png");
        Drawable reduceNormal = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_normal.png");
        Drawable addFocus = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_focus.png");
        Drawable reduceFocus = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_focus.png");
        Drawable addPressed = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_pressed.png");
        Drawable reducePressed = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_pressed.png");
        UpompButton button = new UpompButton(context, addNormal, addFocus, addPressed);
        LayoutParams params4 = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        params4.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(params4);
        // The increment and decrement listeners change the dialog's index fields directly and
        // redraw the text view, which the OK listener later reads.
        button.setOnClickListener(new YearIncrementListener(this));
        yearView = new TextView(context);
        yearView.setText(years[yearIndex]);
        LayoutParams params6 = new LayoutParams(UiConstants.buttonWidth, UiConstants.textHeight);
        yearView.setBackgroundResource(android.R.drawable.editbox_background);
        yearView.setGravity(Gravity.CENTER);
        yearView.setTextColor(Color.BLACK);
        yearView.setTextSize(30f);
        params6.gravity = Gravity.CENTER_HORIZONTAL;
        yearView.setLayoutParams(params6);
        UpompButton button2 = new UpompButton(context, reduceNormal, reduceFocus, reducePressed);
        LayoutParams params7 = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        params7.gravity = Gravity.CENTER_HORIZONTAL;
        button2.setLayoutParams(params7);
        button2.setOnClickListener(new YearDecrementListener(this));
        yearIndicator.addView(button);
        yearIndicator.addView(yearView);
        yearIndicator.addView(button2);
        yearLayout.addView(yearIndicator);
        LinearLayout monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params8 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params8.bottomMargin = UiConstants.verticalMargin;
        params8.topMargin = UiConstants.verticalMargin;
        params8.rightMargin = UiConstants.horizontalMargin;
        params8.weight = 1;
        monthLayout.setLayoutParams(params8);
        LinearLayout monthLinearLayout = new LinearLayout(context);
        monthLinearLayout.setOrientation(LinearLayout.VERTICAL);
        monthLinearLayout.setBackgroundColor(UiConstants.backgroundColor);
        LayoutParams params9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params9.gravity = Gravity.CENTER_HORIZONTAL;
        monthLinearLayout.setLayoutParams(params9);
        UpompButton button3 = new UpompButton(context, addNormal, addFocus, addPressed);
        LayoutParams params10 = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        params10.gravity = Gravity.CENTER_HORIZONTAL;
        button3.setLayoutParams(params10);
        button3.setOnClickListener(new MonthIncrementListener(this));
        monthView = new TextView(context);
        monthView.setText(months[monthIndex]);
        LayoutParams params12 = new LayoutParams(UiConstants.buttonWidth, UiConstants.textHeight);
        params12.gravity = Gravity.CENTER_HORIZONTAL;
        monthView.setBackgroundResource(android.R.drawable.editbox_background);
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextColor(Color.BLACK);
        monthView.setTextSize(30f);
        monthView.setLayoutParams(params12);
        UpompButton button4 = new UpompButton(context, reduceNormal, reduceFocus, reducePressed);
        LayoutParams params13 = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        params13.gravity = Gravity.CENTER_HORIZONTAL;
        button4.setLayoutParams(params13);
        button4.setOnClickListener(new MonthDecrementListener(this));
        monthLinearLayout.addView(button3);
        monthLinearLayout.addView(monthView);
        monthLinearLayout.addView(button4);
        monthLayout.addView(monthLinearLayout);
        // The month column is added first, so it sits to the left of the year column.
        layout.addView(monthLayout);
        layout.addView(yearLayout);
        setView(layout);
        // Both buttons close the dialog as usual for AlertDialog. Only OK reports a value.
        setButton(UiConstants.positiveButtonText, new DatePickerOkListener(this));
        setButton2(UiConstants.negativeButtonText, new DatePickerCancelListener(this));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
