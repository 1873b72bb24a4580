/*
 * Lays out one month as a weekday header above six weekly rows of seven day cells, all created
 * once in the constructor and rebound for each month. setYearMonth fills the 42 cells starting
 * from the week that contains the 1st, hides rows past the month's last week, and sets label
 * colors and click handlers. It also indexes the cells by day position in mDayCellMap. Selection
 * changes and setInstances then find cells by date through that map, so they only take effect
 * after setYearMonth has run. The memorial day repository used for holiday coloring is injected at
 * the end of construction.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

public class EventMonthlyCalendarPageView extends LinearLayout {
    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS_PER_MONTH = 6;
    /**
     * Six weeks of seven days give 42 cells, enough for any month with any week start.
     */
    private static final int MAX_CELLS_PER_MONTH = DAYS_PER_WEEK * MAX_WEEKS_PER_MONTH;

    private int mShownWeekCount;

    private int mDayHolidayColor;
    private int mDaySaturdayColor;
    private int mDayDefaultColor;

    private EventMonthlyCalendarPageWeekDayView mWeekdayView;
    private ViewGroup[] mWeekViews;
    private EventMonthlyCalendarPageDayView[] mDayViews;
    private OnDateClickListener mDateClickListener;
    /**
     * Keyed by CalendarUtils day position and rebuilt on each setYearMonth call. It holds every
     * bound cell, including cells in hidden rows and in adjacent months.
     */
    private SparseArray<EventMonthlyCalendarPageDayView> mDayCellMap;

    /**
     * Stays -1 until a position is selected; updateSelectedPosition compares against it to skip
     * redundant work.
     */
    private int mSelectDatePosition = -1;
    private int mBaseColor;

    @Inject
    MemorialdayRepository memorialdayRepository;

    public EventMonthlyCalendarPageView(Context context) {
        this(context, null);
    }

    public EventMonthlyCalendarPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventMonthlyCalendarPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // init runs before injection, so memorialdayRepository is still unset inside it;
        // setYearMonth reads the repository and must only be called after construction.
        init();
        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    private void init() {
        setOrientation(VERTICAL);
        setWillNotDraw(false);

        // The colors are read before initWeekdayView, which passes them to the header.
        mDayDefaultColor = AndroidCompatUtils.getColor(getContext(), R.color.calendarTextDefault);
        mDaySaturdayColor = AndroidCompatUtils.getColor(getContext(), R.color.calendarTextSaturday);
        mDayHolidayColor = AndroidCompatUtils.getColor(getContext(), R.color.calendarTextHoliday);

        initWeekdayView();
        initDayViews();

        mDayCellMap = new SparseArray<>(MAX_CELLS_PER_MONTH);

        setFirstDayOfWeek(AppManager.getInstance().getFirstDayOfWeek());
    }

    private void initWeekdayView() {
        mWeekdayView = new EventMonthlyCalendarPageWeekDayView(getContext());

        final int textColor = ColorUtils.withAlpha(mDayDefaultColor, 0.5f);
        mWeekdayView.setTextColors(textColor, mDaySaturdayColor, mDayHolidayColor);

        final int padding = getResources().getDimensionPixelSize(R.dimen.event_monthly_calendar_weekday_label_vertical_padding);
        mWeekdayView.setPadding(0, padding, 0, padding);

        addView(mWeekdayView);
    }

    private void initDayViews() {
        mWeekViews = new ViewGroup[MAX_WEEKS_PER_MONTH];
        mDayViews = new EventMonthlyCalendarPageDayView[MAX_CELLS_PER_MONTH];

        final int dayTextSize = getResources().getDimensionPixelSize(R.dimen.calendar_day_text_size);

        for (int weekIndex = 0; weekIndex < MAX_WEEKS_PER_MONTH; weekIndex++) {
            LinearLayout weekView = new LinearLayout(getContext());
            weekView.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams weekViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            weekViewLayoutParams.weight = 1;
            addView(weekView, weekViewLayoutParams);
            mWeekViews[weekIndex] = weekView;

            for (int dayIndex = 0; dayIndex < DAYS_PER_WEEK; dayIndex++) {
                EventMonthlyCalendarPageDayView dayView = new EventMonthlyCalendarPageDayView(getContext());
                dayView.setLabelTextSize(dayTextSize);
                // mBaseColor still has its default value here; setBaseColor later pushes the real
                // color to every cell.
                dayView.setBaseColor(mBaseColor);
                LinearLayout.LayoutParams dayViewLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                dayViewLayoutParams.weight = 1;
                weekView.addView(dayView, dayViewLayoutParams);
                mDayViews[weekIndex * DAYS_PER_WEEK + dayIndex] = dayView;
            }
        }
    }

    public void setSelectedPosition(int position) {
        // Each mapped cell with a non-negative key is deselected before the cell at the new
        // position is selected.
        for (int i = 0; i < mDayCellMap.size(); i++) {
            int key = mDayCellMap.keyAt(i);
            if (key >= 0) {
                mDayCellMap.get(key).setSelected(false);
            }
        }

        if (mDayCellMap.indexOfKey(position) >= 0) {
            mDayCellMap.get(position).setSelected(true);
        }

        mSelectDatePosition = position;
    }

    public void setYearMonth(int year, int month, final boolean isLunar) {
        DateTime monthAtStartOfDay = new DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC);
        // Today's local wall-clock date is relabelled as UTC so it can be compared with the UTC
        // dates of the grid.
        DateTime todayAtStartOfDay = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay();

        final int dayOfMonthCount = monthAtStartOfDay.dayOfMonth().getMaximumValue();
        // Example: if the first of the month falls on Joda day 3 and the week starts on day 7,
        // then 3 - 7 = -4 wraps to 3, so three cells from the previous month lead the grid.
        int dayOffset = monthAtStartOfDay.getDayOfWeek() - getFirstDayOfWeek();
        if (dayOffset < 0) {
            dayOffset += 7;
        }
        DateTime dateTimeOnTopLeft = monthAtStartOfDay.plusDays(-dayOffset);

        // Rows needed: a 31-day month with offset 3 needs ceil(34 / 7) = 5 rows, so the sixth row
        // is hidden.
        mShownWeekCount = (int) Math.ceil((float) (dayOffset + dayOfMonthCount) / DAYS_PER_WEEK);
        for (int weekIndex = 0; weekIndex < MAX_WEEKS_PER_MONTH; weekIndex++) {
            int visibility = weekIndex < mShownWeekCount ? VISIBLE : GONE;
            mWeekViews[weekIndex].setVisibility(visibility);
        }

        mDayCellMap.clear();

        for (int cellIndex = 0; cellIndex < MAX_CELLS_PER_MONTH; cellIndex++) {
            final EventMonthlyCalendarPageDayView dayView = mDayViews[cellIndex];
            final int year2 = dateTimeOnTopLeft.getYear();
            final int month2 = dateTimeOnTopLeft.getMonthOfYear();
            final int day2 = dateTimeOnTopLeft.getDayOfMonth();

            // A cell counts as in the current month when its index falls in [dayOffset, dayOffset
            // + dayOfMonthCount).
            dayView.bind(year2, month2, day2, isLunar, todayAtStartOfDay.withTimeAtStartOfDay().isEqual(dateTimeOnTopLeft.withTimeAtStartOfDay()), cellIndex >= dayOffset && cellIndex < (dayOffset + dayOfMonthCount));

            // The listener captures the year, month and day bound to this cell in this pass, and
            // it is replaced on the next setYearMonth call.
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDateClickListener != null) {
                        mDateClickListener.onDateClick(dayView, year2, month2, day2);
                    }
                }
            });

            // Sunday takes precedence, then memorial days, then Saturday; Sundays and memorial
            // days both use the holiday color.
            if (dateTimeOnTopLeft.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                dayView.setLabelTextColor(mDayHolidayColor);
            } else if (memorialdayRepository.isMemorialday(dateTimeOnTopLeft.getMillis())) {
                dayView.setLabelTextColor(mDayHolidayColor);
            } else if (dateTimeOnTopLeft.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                dayView.setLabelTextColor(mDaySaturdayColor);
            } else {
                dayView.setLabelTextColor(mDayDefaultColor);
            }

            dayView.setBaseColor(mBaseColor);

            // setInstances and the selection methods look cells up by this same position, so both
            // sides must use getDayPosition.
            int position = CalendarUtils.getDayPosition(dateTimeOnTopLeft.getMillis());
            mDayCellMap.put(position, dayView);

            dateTimeOnTopLeft = dateTimeOnTopLeft.plusDays(1);
        }
    }

    /**
     * Unlike setIsLunar, which touches all 42 cells, this updates only mapped cells with
     * non-negative keys.
     */
    public void refreshLunar(boolean isLunar) {
        for (int i = 0; i < mDayCellMap.size(); i++) {
            int key = mDayCellMap.keyAt(i);
            if (key >= 0) {
                mDayCellMap.get(key).setIsLunar(isLunar);
            }
        }
    }

    /**
     * Touches only the old and new cells, and does nothing if the position is unchanged.
     */
    public void updateSelectedPosition(int position) {
        if (mSelectDatePosition != position) {
            if (mDayCellMap.indexOfKey(mSelectDatePosition) >= 0) {
                mDayCellMap.get(mSelectDatePosition).setSelected(false);
            }

            if (mDayCellMap.indexOfKey(position) >= 0) {
                mDayCellMap.get(position).setSelected(true);
            }

            mSelectDatePosition = position;
        }
    }

    public int getFirstDayOfWeek() {
        return mWeekdayView.getFirstDayOfWeek();
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;

        for (EventMonthlyCalendarPageDayView dayView : mDayViews) {
            dayView.setBaseColor(mBaseColor);
        }
    }

    public void setFirstDayOfWeek(int value) {
        mWeekdayView.setFirstDayOfWeek(value);
    }

    /**
     * Each instance marks every day from its start position to its end position inclusive, and
     * days not on this page are skipped. Example: an event from position 100 to 102 adds its color
     * to cells 100, 101 and 102 where they exist. Because of the do-while, the start day is
     * handled even if the end precedes it.
     */
    public void setInstances(List<OvenInstance> instances) {
        Map<Integer, Boolean> bindMap = new HashMap<>();
        for (OvenInstance o : instances) {
            int position = CalendarUtils.getDayPosition(o.getStartAt());
            int end = CalendarUtils.getDayPosition(o.getEndAt());

            do {
                EventMonthlyCalendarPageDayView dayView = mDayCellMap.get(position);
                if (dayView != null) {
                    dayView.addEventColor(o.getEvent().getColor());
                    if (!bindMap.containsKey(position)) {
                        bindMap.put(position, true);
                    }
                }
                position++;
            } while (position <= end);
        }

        // Each touched cell is invalidated once, after all colors are added, rather than once per
        // event.
        Set<Entry<Integer, Boolean>> entries = bindMap.entrySet();
        for (Entry<Integer, Boolean> e : entries) {
            EventMonthlyCalendarPageDayView dayView = mDayCellMap.get(e.getKey());
            if (dayView != null)
                dayView.invalidate();
        }
    }

    public void setIsLunar(boolean isLunar) {
        for (EventMonthlyCalendarPageDayView dayView : mDayViews) {
            dayView.setIsLunar(isLunar);
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public interface OnDateClickListener {
        void onDateClick(EventMonthlyCalendarPageDayView view, int year, int month, int day);
    }
}
