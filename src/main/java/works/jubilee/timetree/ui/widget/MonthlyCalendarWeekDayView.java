/*
 * Header row of seven equal-width, centered TextViews that show short weekday names in order from
 * mFirstDayOfWeek. The names come from CalendarUtils for the current locale and are indexed by
 * Joda day values. Sunday is drawn in the holiday color, Saturday in the Saturday color and the
 * rest in the default color. Each setter rebuilds the labels through updateLabels only when a
 * value actually changes, and MonthlyCalendarView reads getFirstDayOfWeek to lay out its grid.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import org.joda.time.DateTimeConstants;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class MonthlyCalendarWeekDayView extends LinearLayout {
    private static final int DAYS_PER_WEEK = 7;
    private String[] mWeekDayLabels;
    private Locale mLocale;
    private int mDefaultColor;
    private int mSaturdayColor;
    private int mHolidayColor;
    private int mFirstDayOfWeek;


    public MonthlyCalendarWeekDayView(Context context) {
        this(context, null);
    }

    public MonthlyCalendarWeekDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthlyCalendarWeekDayView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        Resources res = getResources();
        int textSize = res.getDimensionPixelSize(R.dimen.label_text_size);
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView view = new TextView(getContext());
            // A width of 0 with weight 1 gives each label one seventh of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            // Pixel unit, because getDimensionPixelSize has already converted the dimension to
            // pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(view);
        }

        mLocale = AppServices.getLocaleManager().getCurrentLocale();
        mWeekDayLabels = CalendarUtils.getShortWeekdayLabels(mLocale);
        mDefaultColor = AndroidCompatUtils.getColor(getContext(), R.color.text_primary);
        mSaturdayColor = AndroidCompatUtils.getColor(getContext(), R.color.day_of_week_saturday);
        mHolidayColor = AndroidCompatUtils.getColor(getContext(), R.color.day_of_week_holiday);
        // Sunday is the default until setFirstDayOfWeek changes it; MonthlyCalendarView calls that
        // setter from its initView.
        mFirstDayOfWeek = DateTimeConstants.SUNDAY;
        updateLabels();
    }

    private void updateLabels() {
        // Walks seven Joda day values from the first day, wrapping 7 back to 1. A Monday start
        // gives 1 to 7, and a Sunday start gives 7, 1, 2, ..., 6. The labels array is read at
        // indices 1 through 7, and children 0 to 6 are the labels added in init.
        int dayOfWeek = mFirstDayOfWeek;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView label = (TextView) getChildAt(i);
            label.setText(mWeekDayLabels[dayOfWeek]);
            switch (dayOfWeek) {
                case DateTimeConstants.SUNDAY:
                    label.setTextColor(mHolidayColor);
                    break;
                case DateTimeConstants.SATURDAY:
                    label.setTextColor(mSaturdayColor);
                    break;
                default:
                    label.setTextColor(mDefaultColor);
                    break;
            }
            dayOfWeek++;
            if (dayOfWeek > DAYS_PER_WEEK) {
                dayOfWeek = 1;
            }
        }
    }

    @SuppressWarnings("unused")
    private void setLocale(Locale locale) {
        if (mLocale != locale) {
            mLocale = locale;
            mWeekDayLabels = DateFormatSymbols
                    .getInstance(mLocale)
                    .getShortWeekdays();
            updateLabels();
        }
    }

    public void setColors(int defaultColor, int saturdayColor,
                          int holidayColor) {
        // Identical colors skip the relabel.
        if (mDefaultColor != defaultColor
                || mSaturdayColor != saturdayColor
                || mHolidayColor != holidayColor) {

            mDefaultColor = defaultColor;
            mSaturdayColor = saturdayColor;
            mHolidayColor = holidayColor;
            updateLabels();
        }
    }

    public int getFirstDayOfWeek() {
        return mFirstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // An unchanged value skips the relabel.
        if (mFirstDayOfWeek != firstDayOfWeek) {
            mFirstDayOfWeek = firstDayOfWeek;
            updateLabels();
        }
    }

}
