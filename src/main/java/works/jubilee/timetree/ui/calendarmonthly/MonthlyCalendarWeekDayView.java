/*
 * Shows a row of seven equal-width weekday labels that start at a configurable first day, coloring
 * Sundays, and Saturdays when that setting is on, apart from the other days. Each setter stores
 * its value and reruns updateLabelColors, which relabels and recolors all seven children, and
 * returns early when nothing has changed.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.util.Locale;

import org.joda.time.DateTimeConstants;

import works.jubilee.timetree.ColorRes;
import app.res.DimenResources;
import works.jubilee.timetree.application.AppSettings;
import works.jubilee.timetree.util.CalendarUtils;

public class MonthlyCalendarWeekDayView extends LinearLayout {
    private static final int DAYS_PER_WEEK = 7;
    /**
     * Read by Joda weekday number (1 Monday to 7 Sunday) in updateLabelColors.
     */
    private String[] mWeekDayLabels;
    private Locale mLocale;
    private int mFirstDayOfWeek;
    private int mSaturdayColor;
    private int mHolidayColor;
    private int mDefaultColor;

    public MonthlyCalendarWeekDayView(Context context) {
        this(context, null);
    }

    public MonthlyCalendarWeekDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthlyCalendarWeekDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        int textSize = getResources().getDimensionPixelSize(DimenResources.text_13sp);
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView labelView = new AppCompatTextView(this.getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            labelView.setLayoutParams(params);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(labelView);
        }
        mLocale = AppSettings.INSTANCE.getLocale();
        mWeekDayLabels = CalendarUtils.getShortWeekdayLabels(mLocale);
        mDefaultColor = ContextCompat.getColor(getContext(), ColorRes.text_default);
        mHolidayColor = ContextCompat.getColor(getContext(), ColorRes.cal_holiday_text);
        // Starts the week on Sunday until a caller changes it.
        mFirstDayOfWeek = DateTimeConstants.SUNDAY;
        updateLabelColors();
    }

    /**
     * Walks seven days from mFirstDayOfWeek, wrapping from Sunday (7) to Monday (1): a Sunday
     * start gives 7, 1, 2, ..., 6, and a Monday start gives 1 to 7. Child i is the i-th label
     * added in initViews.
     */
    private void updateLabelColors() {
        int day = mFirstDayOfWeek;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView labelView = (TextView) getChildAt(i);
            labelView.setText(mWeekDayLabels[day]);
            // The Saturday check comes first and applies only when blue Saturdays are on;
            // otherwise Saturday takes the default color.
            if (AppSettings.INSTANCE.isSaturdayBlue() && day == DateTimeConstants.SATURDAY) {
                labelView.setTextColor(mSaturdayColor);
            } else if (day == DateTimeConstants.SUNDAY) {
                labelView.setTextColor(mHolidayColor);
            } else {
                labelView.setTextColor(mDefaultColor);
            }
            if (day < DateTimeConstants.SUNDAY)
                day++;
            else
                day = DateTimeConstants.MONDAY;
        }
    }

    private void setLocale(Locale locale) {
        // Locales are compared by reference, so an equal but separate Locale object still reloads
        // the labels.
        if (mLocale == locale) return;
        mLocale = locale;
        mWeekDayLabels = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        updateLabelColors();
    }

    public int getFirstDayOfWeek() {
        return mFirstDayOfWeek;
    }

    public void setFirstDayOfWeek(int day) {
        if (mFirstDayOfWeek == day) return;
        mFirstDayOfWeek = day;
        updateLabelColors();
    }

    public void setTextColor(
            int defaultColor,
            int saturdayColor,
            int holidayColor) {
        // Relabeling is skipped when all three colors are unchanged.
        if (mDefaultColor == defaultColor
                && mSaturdayColor == saturdayColor
                && mHolidayColor == holidayColor) return;
        mDefaultColor = defaultColor;
        mSaturdayColor = saturdayColor;
        mHolidayColor = holidayColor;
        updateLabelColors();
    }
}
