/*
 * Shows a horizontal row of seven equal-width labels naming the days of the week, starting from
 * the day index in mFirstDayOfWeek. init creates the seven TextViews, loads the labels and colors,
 * then calls updateWeekDayLabels. Each setter calls updateWeekDayLabels again after a change,
 * which refills the text and color of every child in place. A setter relabels only when the new
 * value differs from the stored one.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class EventMonthlyCalendarPageWeekDayView extends LinearLayout {

    private static final int DAYS_PER_WEEK = 7;
    private int mDefaultColor;
    private int mFirstDayOfWeek;
    private int mHolidayColor;
    private Locale mLocale;
    private int mSaturdayColor;
    private String[] mWeekDayLabels;

    public EventMonthlyCalendarPageWeekDayView(Context context) {
        this(context, null);
    }

    public EventMonthlyCalendarPageWeekDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventMonthlyCalendarPageWeekDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The size is read in pixels, so it is applied with COMPLEX_UNIT_PX below to avoid scaling
        // it a second time.
        int textSize = getResources().getDimensionPixelSize(2131165688);
        for (int i = 0; i < DAYS_PER_WEEK; ++i) {
            TextView textView = new TextView(getContext());
            // Zero width with weight 1 makes the seven children split the row width equally.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(textView);
        }
        mLocale = AppServices.getLocaleManager().getCurrentLocale();
        mWeekDayLabels = CalendarUtils.getWeekDayLabels(mLocale);
        mDefaultColor = AndroidCompatUtils.getColor(getContext(), 2131099873);
        mSaturdayColor = AndroidCompatUtils.getColor(getContext(), 2131099707);
        mHolidayColor = AndroidCompatUtils.getColor(getContext(), 2131099704);
        // With a start of 7, the cycle in updateWeekDayLabels gives the order 7, 1, 2, 3, 4, 5, 6.
        mFirstDayOfWeek = 7;
        updateWeekDayLabels();
    }

    /**
     * Walks label indices from mFirstDayOfWeek and wraps from 7 back to 1, so the label array must
     * have entries up to index 7 and the view must hold exactly the seven TextView children added
     * by init.
     */
    private void updateWeekDayLabels() {
        int i = mFirstDayOfWeek;
        for (int j = 0; j < 7; ++j) {
            TextView textView = (TextView)getChildAt(j);
            textView.setText(this.mWeekDayLabels[i]);
            // Index 6 takes mSaturdayColor, index 7 takes mHolidayColor, and every other index
            // takes mDefaultColor.
            switch (i) {
                case 6:
                    textView.setTextColor(mSaturdayColor);
                    break;
                case 7:
                    textView.setTextColor(mHolidayColor);
                    break;
                default:
                    textView.setTextColor(mDefaultColor);
                    break;
            }
            i = i < 7 ? i+1 : 1;
        }
    }

    private void setLocale(Locale locale) {
        // Compares by reference, so an equal Locale held in a different instance still reloads the
        // labels, which here come from the DateFormatSymbols short weekdays.
        if (this.mLocale != locale) {
            this.mLocale = locale;
            this.mWeekDayLabels = DateFormatSymbols.getInstance(mLocale).getShortWeekdays();
            updateWeekDayLabels();
        }
    }

    /**
     * The parameters shadow the fields, hence the this. prefix; the labels are refreshed only if
     * at least one color differs.
     */
    public void setColors(int mDefaultColor, int mSaturdayColor, int mHolidayColor) {
        if (this.mDefaultColor != mDefaultColor || this.mSaturdayColor != mSaturdayColor || this.mHolidayColor != mHolidayColor) {
            this.mDefaultColor = mDefaultColor;
            this.mSaturdayColor = mSaturdayColor;
            this.mHolidayColor = mHolidayColor;
            updateWeekDayLabels();
        }
    }

    public int getFirstDayOfWeek() {
        return mFirstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        if (mFirstDayOfWeek != firstDayOfWeek) {
            mFirstDayOfWeek = firstDayOfWeek;
            updateWeekDayLabels();
        }
    }
}
