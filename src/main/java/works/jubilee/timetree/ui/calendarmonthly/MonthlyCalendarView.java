/*
 * Builds a month grid as a horizontal layout: an optional empty week-number column beside a
 * vertical column that holds the weekday header, six week rows of seven day cells, and an event
 * overlay added last. setMonth fills all 42 cells from the first shown date, hides rows past the
 * month, records today's row and the week numbers, and rebuilds the map from date position to
 * cell. selectDate, setInstances and updateDropPoint read that map, so setMonth has to run before
 * them. onMeasure and onLayout size the overlay to cover the visible rows, and dispatchDraw paints
 * week borders and numbers over the children.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.content.ContextCompat;

import java.util.List;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.ColorRes;
import works.jubilee.timetree.DimenRes;
import works.jubilee.timetree.application.AppSettings;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

import di.EntryPointLookup;

public class MonthlyCalendarView extends LinearLayout {
    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_CELLS_PER_MONTH = 42;
    private static final int MAX_WEEKS_PER_MONTH = 6;

    /**
     * Week-of-weekyear for each row, filled by setMonth and drawn in the number column.
     */
    private int[] weeknum = new int[MAX_WEEKS_PER_MONTH];

    private MonthlyCalendarWeekDayView weekdayView;
    private MonthlyCalendarEventView eventView;
    private MonthlyCalendarDayView[] dayViews;
    private ViewGroup[] weekViews;

    private DateClickListener dateClickListener;
    private DateLongClickListener dateLongClickListener;

    /**
     * Maps the CalendarUtils date position of each of the 42 shown dates to its cell, including
     * cells in hidden rows; setMonth clears and refills it.
     */
    private SparseArray<MonthlyCalendarDayView> dayCellMap;
    private Paint paint;
    private int margin;
    private int baseColor;
    private int dayDefaultColor;
    private int daySaturdayColor;
    private int dayHolidayColor;
    private int weeknumDefaultColor;
    /**
     * weeknumWidth and weeknumTextSize stay 0 when week numbers are off, so borders start at the
     * left margin and the paint text size is 0.
     */
    private int weeknumWidth;
    private int weeknumTextSize;
    /**
     * Summed height of the visible week rows, computed in onMeasure and used in onLayout to size
     * the event overlay.
     */
    private int eventViewHeight;
    private int weekBorderWidth;
    private int weekHighlightBorderWidth;
    private int weekBorderColor;

    /**
     * Row holding today, or -1 when today is not among the 42 shown dates; that row gets the
     * thicker base-colored border and the bold number.
     */
    private int todayWeekIndex = -1;
    /**
     * Date position of the selected cell, -1 until the first selection.
     */
    private int selectDatePosition = -1;
    /**
     * Date position of the cell last highlighted as a drop target, -1 before any drag.
     */
    private int dropPointIndex = -1;

    /**
     * Number of leading rows that setMonth leaves visible, from 4 (28 days starting on the week
     * start) up to 6.
     */
    private int shownWeekCount;

    private LinearLayout monthlyView;
    MemorialdayRepository memorialdayRepository;

    public MonthlyCalendarView(Context context) {
        this(context, null);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthlyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
        // setMonth reads this repository to color holidays.
        this.memorialdayRepository = EntryPointLookup.fromApplication(context, MemorialdayRepositoryProvider.class).memorialdayRepository();
    }

    /**
     * Draws a line along the top of each visible row, from the end of the number column to the
     * right margin; the line's y is moved down by half the stroke width so the whole stroke lies
     * inside the row.
     */
    private void drawWeekBorders(final Canvas canvas) {
        int borderX = getWidth() - margin;
        for (int i = 0; i < shownWeekCount; i++) {
            final float borderY;
            // Today's row uses the highlight width and the base color; every other row uses the
            // normal width and border color.
            if (i == todayWeekIndex) {
                paint.setStrokeWidth(weekHighlightBorderWidth);
                paint.setColor(baseColor);
            } else {
                paint.setStrokeWidth(weekBorderWidth);
                paint.setColor(weekBorderColor);
            }
            borderY = weekViews[i].getTop() + paint.getStrokeWidth() / 2f;
            canvas.drawLine(weeknumWidth + margin, borderY, borderX, borderY, paint);
        }
    }

    /**
     * Centers each visible row's number in the column (the paint is center-aligned), with the
     * baseline half the text size below that row's border line; today's number is bold in the base
     * color and gets a filled dot of the configured radius, centered where the border line meets
     * the column's right edge.
     */
    private void drawWeekNumbers(final Canvas canvas) {
        for (int i = 0; i < shownWeekCount; i++) {
            final float positionY;
            if (i == todayWeekIndex) {
                paint.setStrokeWidth(weekHighlightBorderWidth);
                paint.setColor(baseColor);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setStrokeWidth(weekBorderWidth);
                paint.setColor(weeknumDefaultColor);
                paint.setTypeface(Typeface.DEFAULT);
            }
            positionY = weekViews[i].getTop() + paint.getStrokeWidth() / 2f;
            canvas.drawText(String.valueOf(weeknum[i]), weeknumWidth / 2f + margin, weeknumTextSize / 2f + positionY, paint);
            if (i == todayWeekIndex) {
                int radius = getContext().getResources().getDimensionPixelOffset(DimenRes.monthly_week_num_point_radius);
                canvas.drawOval(new RectF(weeknumWidth + margin - radius, positionY - radius, weeknumWidth + margin + radius, positionY + radius), paint);
            }
        }
    }

    /**
     * Build order matters: monthlyView must exist before the header, rows and overlay are added to
     * it, the header must exist before setFirstDayOfWeek, and weekHighlightBorderWidth is read
     * before createWeekRows so each cell gets it.
     */
    private void initAttributes() {
        final Resources res = getResources();

        setOrientation(HORIZONTAL);

        // set padding
        margin = getResources().getDimensionPixelOffset(DimenRes.monthly_margin_size);
        setPadding(margin, 0, margin, 0);

        // resolve colors
        dayDefaultColor = ContextCompat.getColor(getContext(), ColorRes.text_default);
        daySaturdayColor = ContextCompat.getColor(getContext(), ColorRes.cal_saturday_text);
        dayHolidayColor = ContextCompat.getColor(getContext(), ColorRes.cal_holiday_text);
        weeknumDefaultColor = ContextCompat.getColor(getContext(), ColorRes.text_gray);
        if (AppSettings.INSTANCE.isWeeknumCalendarEnabled()) {
            weeknumWidth = getResources().getDimensionPixelOffset(DimenRes.monthly_week_num_width);
            weeknumTextSize = getResources().getDimensionPixelOffset(DimenRes.monthly_week_num_text_size);
        }

        createWeekNumAndMonthlyLayout();
        createWeekDayHeader();
        weekHighlightBorderWidth = res.getDimensionPixelSize(DimenRes.monthly_week_highlight_border_width);
        createWeekRows();
        createEventView();

        dayCellMap = new SparseArray<MonthlyCalendarDayView>(MAX_CELLS_PER_MONTH);
        setFirstDayOfWeek(AppSettings.INSTANCE.getFirstDayOfWeekSetting());

        setWillNotDraw(false);

        paint = new Paint();
        paint.setTextSize(weeknumTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        weekBorderWidth = res.getDimensionPixelSize(DimenRes.monthly_week_border_width);
        weekHighlightBorderWidth = res.getDimensionPixelSize(DimenRes.monthly_week_highlight_border_width);
        weekBorderColor = ContextCompat.getColor(getContext(), ColorRes.border_default);
    }

    /**
     * Each of the six rows gets equal height weight, and each row's seven cells get equal width
     * weight, with a fixed-width Space after every cell but the last. dayViews therefore holds row
     * * 7 + column, while a row's children alternate between cells and spacers.
     */
    private void createWeekRows() {
        weekViews = new ViewGroup[MAX_WEEKS_PER_MONTH];
        dayViews = new MonthlyCalendarDayView[MAX_CELLS_PER_MONTH];
        int textSize = getResources().getDimensionPixelSize(DimenRes.monthly_day_text_size);
        int textPadding = getResources().getDimensionPixelSize(DimenRes.space_4dp);
        int eventMargin = getResources().getDimensionPixelSize(DimenRes.monthly_event_margin);
        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            LinearLayout weekView = new LinearLayout(getContext());
            weekView.setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            monthlyView.addView(weekView, params);
            weekViews[i] = weekView;

            for (int j = 0; j < DAYS_PER_WEEK; j++) {
                MonthlyCalendarDayView dayView = new MonthlyCalendarDayView(getContext());
                dayView.setLabelTextSize(textSize);
                dayView.setLabelTextPadding(textPadding);
                dayView.setHighlightBorderSize(weekHighlightBorderWidth);
                LayoutParams dayParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                dayParams.weight = 1;
                weekView.addView(dayView, dayParams);
                dayViews[i * DAYS_PER_WEEK + j] = dayView;
                if (j != 6) {
                    weekView.addView(new Space(getContext()), new LayoutParams(eventMargin, 1));
                }
            }
        }
    }

    private void createEventView() {
        eventView = new MonthlyCalendarEventView(getContext());
        monthlyView.addView(eventView);
    }

    /**
     * The week-number column is an empty placeholder that reserves weeknumWidth; drawWeekNumbers
     * paints into that space. monthlyView takes the remaining width.
     */
    private void createWeekNumAndMonthlyLayout() {
        if (AppSettings.INSTANCE.isWeeknumCalendarEnabled()) {
            LinearLayout weeknumLayout = new LinearLayout(getContext());
            weeknumLayout.setOrientation(VERTICAL);
            addView(weeknumLayout, new LinearLayout.LayoutParams(weeknumWidth, LayoutParams.MATCH_PARENT));
        }
        monthlyView = new LinearLayout(getContext());
        monthlyView.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(monthlyView, params);
    }

    private void createWeekDayHeader() {
        weekdayView = new MonthlyCalendarWeekDayView(getContext());
        // Header labels in the default color are drawn at half the alpha of the day text color.
        int disabledColor = ColorUtils.getAlphaColor(dayDefaultColor, 0.5f);
        weekdayView.setTextColor(disabledColor, daySaturdayColor, dayHolidayColor);
        int weekViewPadding = getResources().getDimensionPixelSize(DimenRes.space_4dp);
        weekdayView.setPadding(0, weekViewPadding, 0, weekViewPadding);
        monthlyView.addView(weekdayView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so borders and week numbers end up on top of them.
        super.dispatchDraw(canvas);
        drawWeekBorders(canvas);
        if (AppSettings.INSTANCE.isWeeknumCalendarEnabled()) {
            drawWeekNumbers(canvas);
        }
    }

    /**
     * The header holds the only copy of the week start; setMonth reads it through this method.
     */
    public int getFirstDayOfWeek() {
        return weekdayView.getFirstDayOfWeek();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Shown again after onMeasure hid it, then placed at the first row's left, top and right,
        // with a height that covers all visible rows.
        eventView.setVisibility(View.VISIBLE);
        final View weekView = weekViews[0];

        eventView.layout(weekView.getLeft(), weekView.getTop(), weekView.getRight(), weekView.getTop() + eventViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Do not include event view as it contains all event.
        eventView.setVisibility(View.GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // But set actual height for the eventView
        eventViewHeight = 0;
        // Rows hidden by setMonth are GONE and add nothing; for example, five visible rows of 100
        // px give 500.
        for (View weekView : weekViews) {
            if (weekView.getVisibility() != View.GONE) {
                eventViewHeight += weekView.getMeasuredHeight();
            }
        }
        eventView.setDrawOffset(0, -weekdayView.getMeasuredHeight());
    }

    /**
     * Selecting the position already selected does nothing. Otherwise the old cell is deselected
     * if it is still in the current map, the new cell is selected if shown, and the overlay always
     * receives the new position.
     */
    public void selectDate(LocalDate localDate) {
        int position = CalendarUtils.getDatePosition(localDate);
        if (selectDatePosition == position) {
            return;
        }
        if (dayCellMap.indexOfKey(selectDatePosition) >= 0) {
            dayCellMap.get(selectDatePosition).setSelected(false);
        }
        if (dayCellMap.indexOfKey(position) >= 0) {
            dayCellMap.get(position).setSelected(true);
        }
        selectDatePosition = position;

        eventView.selectDate(position);
    }

    /**
     * Kept for today's border and week number, and passed as the today color to all 42 cells and
     * to the overlay.
     */
    public void setBaseColor(int color) {
        this.baseColor = color;
        for (MonthlyCalendarDayView dayView : dayViews) {
            dayView.setTodayColor(color);
        }
        eventView.setBaseColor(color);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        weekdayView.setFirstDayOfWeek(firstDayOfWeek);
    }

    /**
     * Hands the overlay the cell map and visible row count of the month last set by setMonth.
     */
    public void setInstances(List<OvenInstance> instances, final boolean needUpdate) {
        eventView.setInstances(dayCellMap, shownWeekCount, instances, needUpdate);
    }

    /**
     * startOffset counts the leading days taken from the previous month, using Joda weekday
     * numbers 1 (Monday) to 7 (Sunday). Example: a 31-day month starting on Wednesday (3) with a
     * Sunday (7) week start gives 3 - 7 = -4, wrapped to 3. endIndex is then 34, and ceil(34 / 7)
     * leaves 5 rows shown.
     */
    public void setMonth(int year, int month) {
        LocalDate firstDateOfMonth = new LocalDate(year, month, 1);
        LocalDate now = LocalDate.now(AppSettings.INSTANCE.getDateTimeZone());
        int daysInMonth = firstDateOfMonth.dayOfMonth().getMaximumValue();
        int startOffset = firstDateOfMonth.getDayOfWeek() - getFirstDayOfWeek();
        if (startOffset < 0) startOffset += 7;

        // dateTobeProcessed is a sliding pointer that will draw items day by day.
        LocalDate dateTobeProcessed = firstDateOfMonth.plusDays(-startOffset);
        int endIndex = startOffset + daysInMonth;
        shownWeekCount = (int) Math.ceil(endIndex / (float) DAYS_PER_WEEK);

        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            // Rows past shownWeekCount become GONE, so they drop out of measuring and out of both
            // drawing loops.
            weekViews[i].setVisibility(i < shownWeekCount ? VISIBLE : GONE);
        }
        dayCellMap.clear();
        todayWeekIndex = -1;
        // All 42 cells are filled, including those in hidden rows, so dates run on past the
        // month's end; only indices in [startOffset, endIndex) are flagged as belonging to the
        // month.
        for (int i = 0; i < MAX_CELLS_PER_MONTH; i++) {
            final MonthlyCalendarDayView dayView = dayViews[i];
            final boolean isToday = now.isEqual(dateTobeProcessed);
            if (isToday) {
                todayWeekIndex = i / DAYS_PER_WEEK;
            }
            final LocalDate dateOfDay = dateTobeProcessed;
            dayView.setDay(dateTobeProcessed, isToday, i >= startOffset && i < endIndex);
            // Each listener captures its own cell and date; a click first selects the date, then
            // notifies the external listener if one is set.
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(dateOfDay);
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick(dayView, dateOfDay);
                    }
                }
            });

            dayView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectDate(dateOfDay);
                    if (dateLongClickListener != null) {
                        return dateLongClickListener.onDateLongClick(dayView, dateOfDay);
                    }
                    // Returning false when no listener is set leaves the long click unconsumed.
                    return false;
                }
            });

            // The blue Saturday color applies only when that setting is on, and it wins over the
            // holiday check. Otherwise Sundays, then repository holidays, take the holiday color.
            if (AppSettings.INSTANCE.isSaturdayBlue() && dateTobeProcessed.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                dayView.setLabelTextColor(daySaturdayColor);
            } else if (dateTobeProcessed.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                dayView.setLabelTextColor(dayHolidayColor);
            } else if (memorialdayRepository.isHoliday(dateTobeProcessed)){
                dayView.setLabelTextColor(dayHolidayColor);
            } else {
                dayView.setLabelTextColor(dayDefaultColor);
            }
            int position = CalendarUtils.getDatePosition(dateTobeProcessed);
            dayCellMap.put(position, dayView);
            if (i % DAYS_PER_WEEK == 0) {
                //If the year is changed, Different week number is displayed. So +3 days.
                //If Sunday is a start day of the week, use Wednesday.
                //If Monday is a start day of the week, use Thursday.
                LocalDate dayOfTargetWeek = dateTobeProcessed.plusDays(3);
                weeknum[i / DAYS_PER_WEEK] = dayOfTargetWeek.getWeekOfWeekyear();
            }

            dateTobeProcessed = dateTobeProcessed.plusDays(1);
        }

        // The overlay gets the today row only after the loop has searched all 42 dates.
        eventView.todayWeekIndex = todayWeekIndex;
    }

    public void setOnDateClickListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public void setOnDateLongClickListener(DateLongClickListener dateLongClickListener) {
        this.dateLongClickListener = dateLongClickListener;
    }

    /**
     * Clears the previous drop highlight. Unless the drag has ended, it then finds the cell under
     * screen point x, y: it matches y against the first cell of each row, then x against each cell
     * in that row. A point over a spacer or outside the grid returns null.
     */
    public MonthlyCalendarDayView updateDropPoint(int x, int y, boolean isActionEnded) {
        if (dropPointIndex != -1) {
            MonthlyCalendarDayView dayView = dayCellMap.get(dropPointIndex);
            if (dayView != null) {
                dayView.setDropPoint(false);
                dayView.updateBackground();
            }
        }
        // When the action ends, null is returned and dropPointIndex keeps its last value.
        if (isActionEnded) {
            return null;
        }

        int[] location = new int[2];
        for (int i = 0; i < MAX_CELLS_PER_MONTH; i += DAYS_PER_WEEK) {
            dayViews[i].getLocationOnScreen(location);
            if (y >= location[1] && y < location[1] + dayViews[i].getHeight()) {
                for (int j = 0; j < DAYS_PER_WEEK; j++) {
                    dayViews[i + j].getLocationOnScreen(location);
                    if (x >= location[0] && x < location[0] + dayViews[i + j].getWidth()) {
                        // The cell's date is rebuilt as UTC midnight so its millisecond value can
                        // be turned into the same position key used in dayCellMap.
                        DateTime dateTime = new DateTime(dayViews[i + j].getYear(), dayViews[i + j].getMonth(), dayViews[i + j].getDay(), 0, 0, 0, DateTimeZone.UTC);
                        dropPointIndex = CalendarUtils.getDatePosition(dateTime.getMillis());
                        MonthlyCalendarDayView cellView = dayCellMap.get(dropPointIndex);
                        cellView.setDropPoint(true);
                        cellView.updateBackground();
                        return cellView;
                    }
                }
            }
        }
        return null;
    }

    public interface DateClickListener {
        void onDateClick(MonthlyCalendarDayView view,LocalDate date);
    }

    public interface DateLongClickListener {
        boolean onDateLongClick(MonthlyCalendarDayView view, LocalDate date);
    }

    public interface MemorialdayRepositoryProvider {
        MemorialdayRepository memorialdayRepository();
    }
}
