/*
 * Builds an AlertDialog with two stepper columns, month on the left and year on the right, each
 * with up and down buttons around a text view. The four stepper listeners move yearIndex and
 * monthIndex within the years and months arrays, wrapping at either end, and rewrite the matching
 * text view. On the positive button, DatePickerOkListener reads the two text views back and hands
 * them to callback, so the view text, not the indices, is what gets reported. The constructor does
 * all of the setup before the dialog is shown, and onCreate adds nothing.
 */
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

public final class DatePickerDialog extends AlertDialog {
    /**
     * Receives the chosen year and month when the positive button is pressed; when this is null,
     * that button reports nothing.
     */
    DateSelectListener callback;
    TextView yearView;
    TextView monthView;
    /**
     * Two-digit month labels, so an initial month matches only in the form "01" to "12"; "1" falls
     * back to index 0.
     */
    String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Filled in the constructor with the current year and the nine after it; the year listeners
     * assume exactly ten entries.
     */
    String[] years = new String[10];
    private String initialYear;
    private String initialMonth;
    /**
     * Index into years of the shown year, shared with the year listeners; stays 0, the current
     * year, when no initial year matches.
     */
    int yearIndex = 0;
    /**
     * Index into months of the shown month, kept in 0–11 by the month listeners.
     */
    int monthIndex = 0;

    /**
     * year and month preselect the steppers only when they equal one of the generated labels;
     * null, empty or unmatched values leave the first entry selected.
     */
    public DatePickerDialog(Context context, String title, String year, String month, DateSelectListener callback) {
        super(context);

        this.callback = callback;
        initialYear = year;
        initialMonth = month;

        // The range is computed once at construction: a current year Y gives the labels Y through
        // Y+9, and an open dialog keeps that range.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            years[i] = String.valueOf(currentYear + i);
        }
        // The scan keeps the last match, which is the only one because the labels are distinct;
        // without a match, yearIndex stays 0.
        if (initialYear != null && !initialYear.equals("")) {
            for (int i = 0; i < 10; i++) {
                if (initialYear.equals(years[i])) yearIndex = i;
            }
        }
        // Same lookup for the month against the two-digit labels.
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
        LayoutParams yearColumnParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        yearColumnParams.bottomMargin = UiConstants.verticalMargin;
        yearColumnParams.topMargin = UiConstants.verticalMargin;
        yearColumnParams.leftMargin = UiConstants.horizontalMargin;
        yearColumnParams.weight = 1;
        yearLayout.setLayoutParams(yearColumnParams);
        LinearLayout yearIndicator = new LinearLayout(context);
        yearIndicator.setOrientation(LinearLayout.VERTICAL);
        yearIndicator.setBackgroundColor(UiConstants.backgroundColor);
        LayoutParams yearIndicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        yearIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        yearIndicator.setLayoutParams(yearIndicatorParams);
        // Each drawable is loaded once and passed to both the year and the month button of the
        // same kind, so the two columns share these instances.
        Drawable addNormal = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_normal.png");
        Drawable reduceNormal = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_normal.png");
        Drawable addFocus = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_focus.png");
        Drawable reduceFocus = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_focus.png");
        Drawable addPressed = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_add_pressed.png");
        Drawable reducePressed = AppUtils.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_pressed.png");
        UpompButton yearUpButton = new UpompButton(context, addNormal, addFocus, addPressed);
        LayoutParams yearUpParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        yearUpParams.gravity = Gravity.CENTER_HORIZONTAL;
        yearUpButton.setLayoutParams(yearUpParams);
        // The listener gets this dialog and changes yearIndex and yearView directly through their
        // package-private fields.
        yearUpButton.setOnClickListener(new YearIncrementListener(this));
        yearView = new TextView(context);
        yearView.setText(years[yearIndex]);
        LayoutParams yearViewParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.textHeight);
        yearView.setBackgroundResource(android.R.drawable.editbox_background);
        yearView.setGravity(Gravity.CENTER);
        yearView.setTextColor(Color.BLACK);
        yearView.setTextSize(30f);
        yearViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        yearView.setLayoutParams(yearViewParams);
        UpompButton yearDownButton = new UpompButton(context, reduceNormal, reduceFocus, reducePressed);
        LayoutParams yearDownParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        yearDownParams.gravity = Gravity.CENTER_HORIZONTAL;
        yearDownButton.setLayoutParams(yearDownParams);
        yearDownButton.setOnClickListener(new YearDecrementListener(this));
        yearIndicator.addView(yearUpButton);
        yearIndicator.addView(yearView);
        yearIndicator.addView(yearDownButton);
        yearLayout.addView(yearIndicator);
        LinearLayout monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams monthColumnParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        monthColumnParams.bottomMargin = UiConstants.verticalMargin;
        monthColumnParams.topMargin = UiConstants.verticalMargin;
        monthColumnParams.rightMargin = UiConstants.horizontalMargin;
        monthColumnParams.weight = 1;
        monthLayout.setLayoutParams(monthColumnParams);
        LinearLayout monthIndicator = new LinearLayout(context);
        monthIndicator.setOrientation(LinearLayout.VERTICAL);
        monthIndicator.setBackgroundColor(UiConstants.backgroundColor);
        LayoutParams monthIndicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        monthIndicator.setLayoutParams(monthIndicatorParams);
        UpompButton monthUpButton = new UpompButton(context, addNormal, addFocus, addPressed);
        LayoutParams monthUpParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        monthUpParams.gravity = Gravity.CENTER_HORIZONTAL;
        monthUpButton.setLayoutParams(monthUpParams);
        monthUpButton.setOnClickListener(new MonthIncrementListener(this));
        monthView = new TextView(context);
        monthView.setText(months[monthIndex]);
        LayoutParams monthViewParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.textHeight);
        monthViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        monthView.setBackgroundResource(android.R.drawable.editbox_background);
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextColor(Color.BLACK);
        monthView.setTextSize(30f);
        monthView.setLayoutParams(monthViewParams);
        UpompButton monthDownButton = new UpompButton(context, reduceNormal, reduceFocus, reducePressed);
        LayoutParams monthDownParams = new LayoutParams(UiConstants.buttonWidth, UiConstants.buttonHeight);
        monthDownParams.gravity = Gravity.CENTER_HORIZONTAL;
        monthDownButton.setLayoutParams(monthDownParams);
        monthDownButton.setOnClickListener(new MonthDecrementListener(this));
        monthIndicator.addView(monthUpButton);
        monthIndicator.addView(monthView);
        monthIndicator.addView(monthDownButton);
        monthLayout.addView(monthIndicator);
        // The month column is added first, so it sits on the left with its right margin, and the
        // year column sits on the right with its left margin.
        layout.addView(monthLayout);
        layout.addView(yearLayout);
        setView(layout);
        // setButton and setButton2 attach the positive and negative actions; AlertDialog dismisses
        // itself after either listener runs.
        setButton(UiConstants.positiveButtonText, new DatePickerOkListener(this));
        setButton2(UiConstants.negativeButtonText, new DatePickerCancelListener(this));
    }

    /**
     * Only delegates to AlertDialog; the whole view tree was already set by setView in the
     * constructor.
     */
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
