/*
 * Month-calendar picker made of a header and a ViewPager of month pages from
 * EventMonthlyCalendarPageAdapter. The header holds the month title and the all-day and lunar
 * toggle views. init inflates the layout, binds the views, reads the current calendar ids, sets
 * both dates to now in UTC and builds the pager. Tapping a new day moves mSelectedDate and reports
 * to OnDateClickListener, while tapping the selected day or a toggle view only reports to
 * OnOptionClickListener; the flags change when setIsAllday or setIsLunar is called. Swiping pages
 * moves mViewDate and redraws the header.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class EventMonthlyCalendarView extends LinearLayout {

    private int mBaseColor;
    private OnDateClickListener mDateClickListener;
    TextView mDate;
    private boolean mEnableLunar;
    private boolean mIsAllday;
    private boolean mIsLunar;
    private OnOptionClickListener mOptionClickListener;
    View mAlldayContainer;
    View mLunarContainer;
    ViewPager mMonthlyPager;
    private EventMonthlyCalendarPageAdapter mAdapter;
    /**
     * mSelectedDate holds the picked day and time; mViewDate tracks the page shown and feeds the
     * header title.
     */
    private DateTime mSelectedDate;
    private DateTime mViewDate;
    private long mCalendarId;
    private long mLocalCalendarId;

    public EventMonthlyCalendarView(Context context) {
        super(context);
        init();
    }

    public EventMonthlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventMonthlyCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), 2131427659, this);
        // Must follow inflate and precede setupPager, which uses the bound mMonthlyPager.
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mCalendarId = Models.calendars().getCurrentCalendarId();
        mLocalCalendarId = Models.localCalendars().getCurrentLocalCalendarId();
        mSelectedDate = new DateTime(DateTimeZone.UTC);
        mViewDate = new DateTime(DateTimeZone.UTC);
        setupPager();
    }

    public void setupPager() {
        // The adapter is built with the current mSelectedDate, ids, mBaseColor and mIsLunar;
        // during init the color is still 0 and lunar is false until the setters forward new
        // values.
        mAdapter = new EventMonthlyCalendarPageAdapter(getContext(), mSelectedDate, mCalendarId, mLocalCalendarId, mBaseColor, mIsLunar);
        mAdapter.setOnDateClickListener(new EventMonthlyCalendarPageView.OnDateClickListener() {
            @Override
            public void onDateClick(EventMonthlyCalendarPageDayView page, int year, int month, int day) {
                // Tapping the day that is already selected leaves the selection as it is and
                // reports isDateReselected true, which relies on an option listener having been
                // set.
                if (mSelectedDate.getYear() == year && mSelectedDate.getMonthOfYear() == month && mSelectedDate.getDayOfMonth() == day) {
                    mOptionClickListener.onOptionClick(mIsAllday, mIsLunar, true);
                } else {
                    // Keeps the previous hour and minute and zeroes seconds and millis, so tapping
                    // day 15 while 09:30 is selected gives day 15 at 09:30:00.000 UTC.
                    mSelectedDate = new DateTime(DateTimeZone.UTC).withDate(year, month, day).withTime(mSelectedDate.getHourOfDay(), mSelectedDate.getMinuteOfHour(), 0, 0);
                    mViewDate = new DateTime(DateTimeZone.UTC).withDate(year, month, day);
                    mAdapter.setSelectedDate(mSelectedDate);
                    if (mDateClickListener != null) {
                        mDateClickListener.onDateClick(year, month, day);
                    }
                }
            }
        });
        mMonthlyPager.setAdapter(mAdapter);
        // Clearing first keeps repeated setupPager calls from stacking page listeners on the same
        // pager.
        mMonthlyPager.clearOnPageChangeListeners();
        mMonthlyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mAdapter.updateSelection(position);
                // Turns the page back into a time with positionToMillis, the reverse of
                // millisToPosition, which is used when choosing the page.
                mViewDate = new DateTime(CalendarUtils.positionToMillis(position), DateTimeZone.UTC);
                updateHeader();
            }
        });
        mMonthlyPager.setCurrentItem(CalendarUtils.millisToPosition(mSelectedDate.getMillis()));
    }

    public void setCalendarIds(long calendarId, long localCalendarId) {
        // A change of calendarId or localCalendarId stores the ids and rebuilds the pager.
        if (mCalendarId != calendarId || mLocalCalendarId != localCalendarId) {
            mCalendarId = calendarId;
            mLocalCalendarId = localCalendarId;
            // Rebuilding reuses the current mSelectedDate, base color and lunar flag, so those
            // carry over to the new adapter.
            setupPager();
        }
    }

    public void updateHeader() {
        mDate.setTextColor(mBaseColor);
        mDate.setText(CalendarUtils.getMonthTitle(getContext(), mViewDate.getMillis()));
        // The lunar toggle is hidden unless enabled; an active toggle is tinted with mBaseColor
        // and an inactive one with a fixed color resource.
        if (mEnableLunar) {
            mLunarContainer.setVisibility(VISIBLE);
            if (mIsLunar) {
                mLunarContainer.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                mLunarContainer.getBackground().setColorFilter(AndroidCompatUtils.getColor(getContext(), 2131099803), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            mLunarContainer.setVisibility(GONE);
        }
        if (mIsAllday) {
            mAlldayContainer.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            mAlldayContainer.getBackground().setColorFilter(AndroidCompatUtils.getColor(getContext(), 2131099803), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void goToToday() {
        // Only the page and mViewDate move; mSelectedDate stays, and onPageSelected redraws the
        // header when the page changes.
        mViewDate = new DateTime(System.currentTimeMillis(), DateTimeZone.UTC);
        mMonthlyPager.setCurrentItem(CalendarUtils.millisToPosition(mViewDate.getMillis()));
    }

    public void toggleAllday() {
        // Sends the flipped value without storing it; mIsAllday changes only when setIsAllday is
        // called.
        mOptionClickListener.onOptionClick(!mIsAllday, mIsLunar, false);
    }

    public void toggleLunar() {
        mOptionClickListener.onOptionClick(mIsAllday, !mIsLunar, false);
    }

    public void setBaseColor(int color) {
        mBaseColor = color;
        // Needs mAdapter, which each constructor creates through init and setupPager.
        mAdapter.setBaseColor(mBaseColor);
        updateHeader();
    }

    public void setEnableLunar(boolean enableLunar) {
        mEnableLunar = enableLunar;
        updateHeader();
    }

    public void setIsAllday(boolean isAllday) {
        mIsAllday = isAllday;
        updateHeader();
    }

    public void setIsLunar( boolean isLunar) {
        mIsLunar = isLunar;
        mAdapter.setIsLunar(mIsLunar);
        updateHeader();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        mOptionClickListener = listener;
    }

    public void setSelectedDate(DateTime date) {
        // Moves the pager before updating the adapter selection; mViewDate follows through
        // onPageSelected, not here.
        mSelectedDate = date;
        mMonthlyPager.setCurrentItem(CalendarUtils.millisToPosition(mSelectedDate.getMillis()));
        mAdapter.setSelectedDate(mSelectedDate);
        updateHeader();
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface OnOptionClickListener {
        /**
         * isDateReselected is true for a tap on the already selected day and false when the call
         * comes from the all-day or lunar toggle.
         */
        void onOptionClick(boolean isAllday, boolean isLunar, boolean isDateReselected);
    }
}
