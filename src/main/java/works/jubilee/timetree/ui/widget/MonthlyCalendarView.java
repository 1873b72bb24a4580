/*
 * Month grid widget with a weekday header, six rows of seven day cells and an event overlay, all
 * built once in the constructor and rebound for each month by setMonth. setMonth fills all 42
 * cells with consecutive dates starting on the configured first day of the week and hides unused
 * rows. It also keys every cell by its date in mDayCellMap, which setSelectedDate, findDayViewAt
 * and setInstances look up. Week borders are drawn over the children, with today's row
 * highlighted. While measuring, the overlay is hidden so the rows share the height, and layout
 * then places it over the visible rows.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * Month Calendar View
 */
public class MonthlyCalendarView extends LinearLayout {

    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS_PER_MONTH = 6;
    /**
     * 42 cells is enough for a 31-day month starting on the last day of the week: 6 leading cells
     * plus 31 gives 37, which needs six rows.
     */
    private static final int MAX_CELLS_PER_MONTH = DAYS_PER_WEEK * MAX_WEEKS_PER_MONTH;
    private MonthlyCalendarWeekDayView mWeekdayView;
    private int mEventViewHeight = 0;
    @Inject
    MemorialdayRepository memorialdayRepository;
    private ViewGroup[] mWeekViews;
    private int mShownWeekCount;
    private MonthlyCalendarDayView[] mDayViews;
    /**
     * Maps a date key to its cell for all 42 cells bound by the last setMonth call.
     */
    private SparseArray<MonthlyCalendarDayView> mDayCellMap;
    private MonthlyCalendarEventView mEventView;
    private OnDateClickListener mDateClickListener;
    private OnDateLongClickListener mDateLongClickListener;
    private int mDayDefaultColor;
    private int mDaySaturdayColor;
    private int mDayHolidayColor;
    private Paint mBorderPaint;
    private int mBaseColor;
    /**
     * Row of today within the grid, or -1 when today is not among the 42 bound dates.
     */
    private int mTodayWeekIndex = -1;
    private int mWeekHighlightBorderWidth;
    private int mWeekBorderWidth;
    private int mWeekBorderColor;
    /**
     * Date key of the selected date, or -1 before any selection; it is not reset by setMonth.
     */
    private int mSelectDatePosition = -1;
    /**
     * Date key of the cell currently marked as drop point by findDayViewAt, or -1.
     */
    private int mDropPointIndex = -1;

    public MonthlyCalendarView(Context context) {
        this(context, null);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before injection, so memorialdayRepository is still null at this point.
        initView();
        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    private void initView() {
        setOrientation(VERTICAL);
        Resources res = getResources();
        // The colors are loaded first because addWeekdayHeader passes them on to the header.
        mDayDefaultColor = AndroidCompatUtils.getColor(getContext(), R.color.text_primary);
        mDaySaturdayColor = AndroidCompatUtils.getColor(getContext(), R.color.day_of_week_saturday);
        mDayHolidayColor = AndroidCompatUtils.getColor(getContext(), R.color.day_of_week_holiday);

        addWeekdayHeader();
        addWeekRows();
        addEventView();

        mDayCellMap = new SparseArray<MonthlyCalendarDayView>(MAX_CELLS_PER_MONTH);
        // Needs mWeekdayView, because the value is stored in the header and read back through
        // getFirstDayOfWeek.
        setFirstDayOfWeek(AppManager.getInstance().getFirstDayOfWeek());
        // Draw week borders directly
        setWillNotDraw(false);
        mBorderPaint = new Paint();
        mWeekBorderWidth = res.getDimensionPixelSize(R.dimen.week_border_width);
        mWeekHighlightBorderWidth = res.getDimensionPixelSize(R.dimen.week_highlight_border_width);
        mWeekBorderColor = AndroidCompatUtils.getColor(getContext(), R.color.calendar_divider);
    }

    private void drawWeekBorders(Canvas canvas) {
        int width = getWidth();
        // Only visible rows get a line, drawn at each row's top edge.
        for (int i = 0; i < mShownWeekCount; i++) {
            if (i == mTodayWeekIndex) {
                mBorderPaint.setStrokeWidth(mWeekHighlightBorderWidth);
                mBorderPaint.setColor(ColorUtils.withAlpha(0.5f, mBaseColor));
            } else {
                mBorderPaint.setStrokeWidth(mWeekBorderWidth);
                mBorderPaint.setColor(mWeekBorderColor);
            }
            // Offsetting by half the stroke keeps the whole line inside the row: with a 4px stroke
            // and a row top of 100, y is 102 and the line covers 100 to 104.
            float y = mWeekViews[i].getTop() + mBorderPaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, width, y, mBorderPaint);
        }
    }

    private void addWeekdayHeader() {
        mWeekdayView = new MonthlyCalendarWeekDayView(getContext());
        int halfWeekDayColor = ColorUtils.scaleAlpha(mDayDefaultColor, 0.5f);
        mWeekdayView.setColors(halfWeekDayColor, mDaySaturdayColor, mDayHolidayColor);
        int padding = getResources().getDimensionPixelSize(R.dimen.monthview_grid_padding);
        mWeekdayView.setPadding(0, padding, 0, padding);
        addView(mWeekdayView);
    }

    private void addWeekRows() {
        mWeekViews = new ViewGroup[MAX_WEEKS_PER_MONTH];
        mDayViews = new MonthlyCalendarDayView[MAX_CELLS_PER_MONTH];
        int textSize = getResources().getDimensionPixelSize(R.dimen.monthview_textsize);
        int labelPadding = getResources().getDimensionPixelSize(R.dimen.monthview_grid_padding);
        int highlightWidth = getResources().getDimensionPixelSize(R.dimen.calendarview_date_highlight_width);
        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // A height of 0 with weight 1 makes the visible rows split the remaining height
            // equally, while GONE rows take no share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            addView(layout, params);
            mWeekViews[i] = layout;
            for (int j = 0; j < DAYS_PER_WEEK; j++) {
                MonthlyCalendarDayView view = new MonthlyCalendarDayView(getContext());
                view.setLabelTextSize(textSize);
                view.setLabelTextPadding(labelPadding);
                view.setHighlightBorderWidth(highlightWidth);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                layout.addView(view, params);
                // Cells are stored row by row, so row 2, column 3 is index 2 * 7 + 3 = 17.
                mDayViews[i * DAYS_PER_WEEK + j] = view;
            }
        }
    }

    private void addEventView() {
        mEventView = new MonthlyCalendarEventView(getContext());
        // Added last, so it is the final child; onMeasure and onLayout place it by hand instead of
        // letting LinearLayout stack it.
        addView(mEventView);
    }

    /**
     * Find the day cell view at (x,y) coordinates by getting location on the screen.
     *
     * @param x The x accessor of coordinate.
     * @param y The y accessor of coordinate.
     * @param isAnchor Whether this view is anchor view
     * @return The cell view of calendar day or null when there is no cell.
     */
    public MonthlyCalendarDayView findDayViewAt(int x, int y, boolean isAnchor) {
        // The previous drop point is cleared on every call, including anchor calls and misses, so
        // at most one cell stays marked.
        if (mDropPointIndex != -1) {
            MonthlyCalendarDayView prevDropPointView = mDayCellMap.get(mDropPointIndex);
            if (prevDropPointView != null) {
                prevDropPointView.setDropPoint(false);
                prevDropPointView.updateBackground();
            }
        }
        if (isAnchor) return null;
        // x and y are screen coordinates. Only the first cell of each row (i = 0, 7, ..., 35) is
        // tested for y, and within the matching row each of the seven cells is tested for x.
        // Ranges are half-open, so a point on a shared edge belongs to the lower or right cell.
        for (int i = 0; i < MAX_CELLS_PER_MONTH; i += DAYS_PER_WEEK) {
            int[] location = new int[2];
            mDayViews[i].getLocationOnScreen(location);
            if (y >= location[1] && y < location[1] + mDayViews[i].getHeight()) {
                for (int j = 0; j < DAYS_PER_WEEK; j++) {
                    mDayViews[i + j].getLocationOnScreen(location);
                    if (x >= location[0] && x < location[0] + mDayViews[i + j].getWidth()) {
                        // The cell's date at UTC midnight is turned into a date key, so the same
                        // cell can be fetched from mDayCellMap now and cleared on the next call.
                        mDropPointIndex = CalendarUtils.getDateKeyFromMillis(new DateTime(mDayViews[i + j].getYear(), mDayViews[i + j].getMonth(), mDayViews[i + j].getDay(), 0, 0, 0, DateTimeZone.UTC).getMillis());
                        MonthlyCalendarDayView dropPointView = mDayCellMap.get(mDropPointIndex);
                        dropPointView.setDropPoint(true);
                        dropPointView.updateBackground();
                        return dropPointView;
                    }
                }
            }
        }
        // No cell contains the point; mDropPointIndex still holds the key of the cell just
        // cleared.
        return null;
    }

    public void setMonth(int year, int month) {
        // month is 1-based, as Joda LocalDate expects.
        LocalDate baseDate = new LocalDate(year, month, 1);

        LocalDate today = LocalDate.now(DateTimeZone.getDefault());

        int daysOfMonth = baseDate.dayOfMonth().getMaximumValue();
        // Joda weekdays run from 1 (Monday) to 7 (Sunday). With Sunday as the first day and a
        // month starting on Wednesday, 3 - 7 = -4, which wraps to 3 leading cells from the
        // previous month.
        int paddingBefore = baseDate.getDayOfWeek() - getFirstDayOfWeek();
        if (paddingBefore < 0) {
            paddingBefore += DAYS_PER_WEEK;
        }

        LocalDate indexDate = baseDate.plusDays(-paddingBefore);

        // Calculate shown weeks count and set visibility of week layout
        mShownWeekCount = (int) Math.ceil((daysOfMonth + paddingBefore) / (float) DAYS_PER_WEEK);
        // For example, 31 days with 3 leading cells gives ceil(34 / 7) = 5 rows; the count ranges
        // from 4 (28 days, none leading) to 6.
        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            int visibility = i < mShownWeekCount ? View.VISIBLE : View.GONE;
            mWeekViews[i].setVisibility(visibility);
        }

        // Keys from the previous month are dropped, and all 42 cells are re-added below, including
        // hidden rows and dates outside the month.
        mDayCellMap.clear();
        mTodayWeekIndex = -1;
        int lastDay = daysOfMonth + paddingBefore;

        for (int i = 0; i < MAX_CELLS_PER_MONTH; i++) {
            final MonthlyCalendarDayView dayView = mDayViews[i];
            // A per-iteration copy is needed because indexDate is reassigned, while the listeners
            // must capture this cell's own date.
            LocalDate currentDate = indexDate;
            boolean isToday = today.isEqual(currentDate);
            if (isToday) {
                // Today can fall in a hidden row; drawWeekBorders then highlights no visible line.
                mTodayWeekIndex = i / DAYS_PER_WEEK;
            }

            // With 3 leading cells and 31 days, cells 3 to 33 are shown, and dates from
            // neighbouring months are bound with isShown false.
            boolean isShown = i >= paddingBefore && i < lastDay;

            dayView.bindDate(indexDate, isToday, isShown);

            // The listeners are replaced on every setMonth, and the selection is updated before
            // the client listener runs.
            dayView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSelectedDate(currentDate);

                    if (mDateClickListener != null) {
                        mDateClickListener.onDateClick(dayView, currentDate);
                    }
                }
            });

            dayView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    setSelectedDate(currentDate);

                    return mDateLongClickListener != null ? mDateLongClickListener.onDateLongClick(
                            dayView, currentDate) : false;

                }
            });
            // Order of precedence is Sunday, then memorial day, then Saturday, then default.
            // Sundays never query the repository, and a memorial day on a Saturday gets the
            // holiday color.
            if (indexDate.getDayOfWeek() == 7) {
                dayView.setLabelTextColor(mDayHolidayColor);
            } else if (memorialdayRepository.hasMemorialdayOn(indexDate)) {
                dayView.setLabelTextColor(mDayHolidayColor);
            } else if (indexDate.getDayOfWeek() == 6) {
                dayView.setLabelTextColor(mDaySaturdayColor);
            } else {
                dayView.setLabelTextColor(mDayDefaultColor);
            }

            // Consecutive dates give 42 distinct keys, so no cell overwrites another.
            int mapKey = CalendarUtils.getDateKey(indexDate);
            mDayCellMap.put(mapKey, dayView);
            indexDate = indexDate.plusDays(1);

        }

    }

    /**
     * Works on date keys. It unselects the old cell and selects the new one only when they are in
     * the current map, but records the key either way; selecting the current key again does
     * nothing.
     */
    public void setSelectedDate(LocalDate date) {
        int mapKey = CalendarUtils.getDateKey(date);
        if (mSelectDatePosition != mapKey) {
            if (mDayCellMap.indexOfKey(mSelectDatePosition) >= 0) {
                MonthlyCalendarDayView previousDayView = mDayCellMap.get(mSelectDatePosition);
                previousDayView.setSelected(false);
            }
            if (mDayCellMap.indexOfKey(mapKey) >= 0) {
                MonthlyCalendarDayView dayView = mDayCellMap.get(mapKey);
                dayView.setSelected(true);
            }

            mSelectDatePosition = mapKey;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Borders are drawn after the children so they sit on top of the cell backgrounds.
        super.dispatchDraw(canvas);
        drawWeekBorders(canvas);
    }

    /**
     * setMonth reads this value, so setFirstDayOfWeek must come before setMonth to change the
     * grid.
     */
    public int getFirstDayOfWeek() {
        return mWeekdayView.getFirstDayOfWeek();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Made visible again after onMeasure hid it, then placed from the top of row 0 with the
        // summed height of the visible rows.
        mEventView.setVisibility(View.VISIBLE);
        View weekView = mWeekViews[0];
        mEventView.layout(weekView.getLeft(), weekView.getTop(), weekView.getRight(),
                weekView.getTop() + mEventViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hidden while measuring so LinearLayout gives it no space and the rows share all the
        // height below the header.
        mEventView.setVisibility(View.GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sum of the visible row heights; for example, five rows of 120px give 600.
        mEventViewHeight = 0;
        for (ViewGroup view : mWeekViews) {
            if (view.getVisibility() != View.GONE) {
                mEventViewHeight += view.getMeasuredHeight();
            }
        }
        mEventView.setOffset(0, -mWeekdayView.getMeasuredHeight());
    }

    public void setBaseColor(int baseColor) {
        // Kept for the color of today's row border in drawWeekBorders.
        mBaseColor = baseColor;
        for (MonthlyCalendarDayView view : mDayViews) {
            view.setTodayColor(baseColor);
        }
        mEventView.setBaseColor(baseColor);
    }

    /**
     * Set the first day of week.
     *
     * @param firstDayOfWeek First day of week as a Joda-Time day of week (1 = Monday ... 7 = Sunday)
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mWeekdayView.setFirstDayOfWeek(firstDayOfWeek);
    }

    public void setInstances(List<OvenInstance> instanceList) {
        // Passes the current cell map and row count, so the data is laid out against the month
        // from the last setMonth call.
        mEventView.setEventData(mDayCellMap, mShownWeekCount, instanceList);
    }

    /**
     * Set callback when a date is clicked
     */
    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        mDateLongClickListener = listener;
    }

    /**
     * OnDateClickListener is a callback when a date is clicked.
     */
    public interface OnDateClickListener {

        /**
         * Callback when a date is clicked
         *
         * @param view The view of date
         * @param localDate The local date of view
         */
        void onDateClick(MonthlyCalendarDayView view, LocalDate localDate);
    }

    public interface OnDateLongClickListener {
        /**
         * Callback when a date is long clicked
         *
         * @param view The view of date
         * @param localDate The local date of view
         * @return Whether the callback consumed the long click
         */
        boolean onDateLongClick(MonthlyCalendarDayView view, LocalDate localDate);
    }

}
