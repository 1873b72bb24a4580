/*
 * Draws one month of a public-event calendar as a weekday header above up to six equal rows of
 * seven day cells, and marks each day an event covers with a dot. The constructor builds all 42
 * cells once. setMonth then gives the cells their dates for a year and month and refills
 * dayCellMap, which maps each cell's day position to that cell. setData depends on that map: it
 * takes the first and last keys as the visible range, expands the event and its recurrences into
 * day positions inside that range, and puts a dot on each matching cell. onDayCellClick passes a
 * cell click on to the registered OnDateClickListener.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.resource.DimensionRes;

import app.calendar4.CalendarPositions;

import com.google.ical.values.DateValue;

import org.threeten.bp.DayOfWeek;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.calendar.view.MonthDayView;

import rrule.RRuleFactory;

import app.res.ColorResources;
import app.res.DimenResources;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel;
import works.jubilee.timetree.ui.event.CalendarDayView;
import works.jubilee.timetree.ui.event.WeekDayView;
import works.jubilee.timetree.util.ColorHelper;
import works.jubilee.timetree.util.RecurrenceUtils;
import works.jubilee.timetree.util.TimeZoneUtils;

@SuppressLint("ViewConstructor")
public class PublicEventMonthlyCalendarView extends PublicEventMonthlyCalendarPageViewBase {
    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS_PER_MONTH = 6;
    /**
     * Six rows of seven cells fit any month: a 31-day month that starts in the last column of the
     * week needs 6 + 31 = 37 cells, which is six rows.
     */
    private static final int MAX_CELLS_PER_MONTH = 42;

    /**
     * Event color given to every MonthDayView when it is created.
     */
    private final int color;
    private OnDateClickListener dateClickListener;
    /**
     * Supplies the user's first day of the week, which initialize reads once.
     */
    @Inject UserSettingRepository userSettingManager;

    /**
     * Primary text color, used for every day label and, at half alpha, for the weekday header.
     */
    private int dayDefaultColor;
    private WeekDayView weekdayView;
    /**
     * Rows in display order; setMonth hides the trailing rows that a month does not need.
     */
    private ViewGroup[] weekViews;
    /**
     * All 42 cells in row-major order, reused for every month.
     */
    private MonthDayView[] dayViews;
    /**
     * Maps a CalendarPositions day position to the cell that shows that date; SparseArray keeps
     * its keys sorted, so keyAt(0) is the earliest date shown and the last key is the latest.
     */
    private SparseArray<MonthDayView> dayCellMap;

    public PublicEventMonthlyCalendarView(Context context, int year, int month, int color) {
        super(context, null);

        this.color = color;
        initialize(year, month);
    }

    /**
     * Each row has weight 1, so the rows share the height equally, and each cell has weight 1
     * inside its row, so the cells share the width; the cell index is row * 7 + column, so row 2,
     * column 3 is index 17.
     */
    private void createDayViews() {
        weekViews = new ViewGroup[MAX_WEEKS_PER_MONTH];
        dayViews = new MonthDayView[MAX_CELLS_PER_MONTH];
        int labelTextSize = getResources().getDimensionPixelSize(DimensionRes.public_event_monthly_day_text_size);

        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            LinearLayout weekContainer = new LinearLayout(getContext());
            weekContainer.setOrientation(LinearLayout.HORIZONTAL);

            LayoutParams weekLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            weekLayoutParams.weight = 1;
            addView(weekContainer, weekLayoutParams);

            weekViews[i] = weekContainer;

            for (int j = 0; j < DAYS_PER_WEEK; j++) {
                MonthDayView dayView = new MonthDayView(getContext(), color);
                dayView.setLabelTextSize(labelTextSize);

                LayoutParams dayLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                dayLayoutParams.weight = 1;
                weekContainer.addView(dayView, dayLayoutParams);

                dayViews[i * DAYS_PER_WEEK + j] = dayView;
            }
        }
    }

    /**
     * Static entry point for a cell click; it defers to the view's own check for a listener.
     */
    public static void onDayCellClick(PublicEventMonthlyCalendarView calendarView, MonthDayView dayView, int year, int month, int day, View view) {
        calendarView.notifyDateClick(dayView, year, month, day, view);
    }

    // Collects the day positions covered by every occurrence of the event, including the first one.
    private List<Integer> collectDayPositions(
            TortaNorDomainModel model,
            long min,
            long max
    ) {
        List<Integer> positions = new ArrayList<>();
        // All-day events are placed on UTC dates and timed events on dates in their start time
        // zone, the same choice getDatePositions makes when it builds min and max.
        DateTimeZone timeZone = model.isAllDay() ? DateTimeZone.UTC : TimeZoneUtils.getAvailableTimeZone(model.getStartTimeZone());
        JSONArray recurrenceStrings = RecurrenceUtils.getRecurrencesArray(model.getRecurrences());
        // Asks RecurrenceUtils for occurrence dates, passing the start, the length in millis, the
        // zone and the millis range.
        List<DateValue> rDate = RecurrenceUtils.getRDate(
                recurrenceStrings,
                model.getStartAt(),
                model.getEndAt() - model.getStartAt(),
                timeZone,
                min,
                max
        );

        DateTime startDateTime = new DateTime(model.getStartAt(), timeZone);
        DateTime endDateTime = new DateTime(model.getEndAt(), timeZone);
        DateValue startDate = RRuleFactory.dateValue(
                startDateTime.getYear(),
                startDateTime.getMonthOfYear(),
                startDateTime.getDayOfMonth()
        );
        // The start date is added by hand; if the list already holds it, the contains check below
        // keeps its positions from being counted twice.
        rDate.add(startDate);

        // Calendar days from start to end; every occurrence marks its start position through start +
        // duration. Example: a start at position 100 with duration 2 marks 100, 101 and 102.
        int duration = Days.daysBetween(startDateTime.toLocalDate(), endDateTime.toLocalDate()).getDays();
        for (DateValue date : rDate) {
            int position = CalendarPositions.getDayPosition(new LocalDate(date.year(), date.month(), date.day()));
            for (int i = 0; i <= duration; i++) {
                // Keeps each position once when occurrences overlap, such as a two-day event that
                // recurs daily.
                if (!positions.contains(position + i)) {
                    positions.add(position + i);
                }
            }
        }

        return positions;
    }

    private void initialize(int year, int month) {
        // A vertical layout puts the weekday header above the rows, and setWillNotDraw(false) lets
        // this view's own drawing run.
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
        // Must be read before createWeekdayView, which derives the header color from it.
        dayDefaultColor = ContextCompat.getColor(getContext(), ColorResources.text_primary);
        // The header is added before the rows, so it becomes the first child.
        createWeekdayView();
        createDayViews();

        dayCellMap = new SparseArray<>(MAX_CELLS_PER_MONTH);

        // The first day of the week goes to weekdayView before setMonth runs, because setMonth
        // reads it back from there to place the leading cells.
        DayOfWeek firstDayOfWeek = userSettingManager.getFirstDayOfWeek();
        setFirstDayOfWeek(firstDayOfWeek);
        setMonth(year, month);
    }

    private void createWeekdayView() {
        weekdayView = new WeekDayView(getContext());
        // Alpha 127 of 255 draws the labels at about half the opacity of the primary text color;
        // all three color arguments get the same value.
        int headerTextColor = ColorUtils.setAlphaComponent(dayDefaultColor, 127);
        weekdayView.setTextColor(headerTextColor, headerTextColor, headerTextColor);
        int padding = getResources().getDimensionPixelSize(DimenResources.space_8dp);
        weekdayView.setPadding(0, padding, 0, padding);
        addView(weekdayView);
    }

    private void notifyDateClick(MonthDayView dayView, int year, int month, int day, View view) {
        // Clicks are dropped while no listener is set.
        if (dateClickListener != null) {
            dateClickListener.onDateClick(dayView, year, month, day);
        }
    }

    public void clearEventDots() {
        for (int i = 0; i < dayCellMap.size(); i++) {
            Integer key = dayCellMap.keyAt(i);
            // Cells with a negative position are skipped.
            if (key < 0) continue;
            dayCellMap.get(key).clearEventDot();
        }
    }

    public List<Integer> getDatePositions(
            TortaNorDomainModel model,
            CalendarPositions.CalendarDay min,
            CalendarPositions.CalendarDay max
    ) {
        // Turns the first and last shown days into a millis range, from the start of min to the
        // end of max, in the zone collectDayPositions will use: UTC for all-day events, otherwise
        // the event's start zone.
        long minMillis;
        long maxMillis;
        if (model.isAllDay()) {
            DateTimeZone timeZone = DateTimeZone.UTC;
            minMillis = min.getMillisOfStart(timeZone);
            maxMillis = max.getMillisOfEnd(timeZone);
        } else {
            DateTimeZone timeZone = TimeZoneUtils.getAvailableTimeZone(model.getStartTimeZone());
            minMillis = min.getMillisOfStart(timeZone);
            maxMillis = max.getMillisOfEnd(timeZone);
        }

        return collectDayPositions(model, minMillis, maxMillis);
    }

    @NonNull
    public DayOfWeek getFirstDayOfWeek() {
        return weekdayView.getFirstDayOfWeek();
    }

    public void setData(TortaNorDomainModel data) {
        // Keys are sorted, so these are the first and last dates shown; setMonth must have filled
        // the map first, and the constructor does this.
        int minDate = dayCellMap.keyAt(0);
        int maxDate = dayCellMap.keyAt(dayCellMap.size() - 1);

        List<Integer> datePositions = getDatePositions(
                data,
                new CalendarPositions.CalendarDay(minDate),
                new CalendarPositions.CalendarDay(maxDate)
        );

        for (int position : datePositions) {
            MonthDayView dayCell = dayCellMap.get(position);
            // Positions outside the shown grid have no cell and are skipped.
            if (dayCell != null) {
                int labelColor = ColorHelper.getLabelColor(Integer.valueOf(data.getColor()), 1.0F);
                dayCell.setPublicEventDot(labelColor);
            }
        }
    }

    public void setFirstDayOfWeek(@NonNull DayOfWeek firstDayOfWeek) {
        weekdayView.setFirstDayOfWeek(firstDayOfWeek);
    }

    public void setMonth(int year, int month) {
        // In UTC, plusDays never crosses a daylight-saving change.
        DateTime monthStartDate = new DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC);
        // Keeps the local wall-clock date but labels it UTC, so today is compared as a calendar
        // date with the UTC cells.
        DateTime today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay();
        int daysInMonth = monthStartDate.dayOfMonth().getMaximumValue();

        // Number of leading cells before the first day of the month, relative to the first day of the week
        int dayOfWeek = monthStartDate.getDayOfWeek();
        int firstDayOfWeek = getFirstDayOfWeek().getValue();
        // Joda and threeten both number the days Monday 1 to Sunday 7. For a month that starts on
        // Wednesday (3) with Sunday (7) as the first day, 3 - 7 = -4, and adding 7 gives 3 leading
        // cells.
        int adjustedDayOfWeek = dayOfWeek - firstDayOfWeek;
        if (adjustedDayOfWeek < 0) {
            adjustedDayOfWeek += DAYS_PER_WEEK;
        }
        // The grid starts on the first day of the week on or before the 1st, so the leading cells
        // show days of the previous month.
        DateTime currentDate = monthStartDate.plusDays(-adjustedDayOfWeek);

        int startCell = adjustedDayOfWeek;
        int endCell = adjustedDayOfWeek + daysInMonth;
        // With 3 leading cells and 31 days, endCell is 34 and ceil(34 / 7) = 5, so the sixth row
        // is hidden.
        int weeksInMonth = (int) Math.ceil((float) endCell / DAYS_PER_WEEK);

        for (int i = 0; i < MAX_WEEKS_PER_MONTH; i++) {
            int visibility = i < weeksInMonth ? View.VISIBLE : View.GONE;
            weekViews[i].setVisibility(visibility);
        }

        // Cleared so that positions from the previous month no longer point at the reused cells.
        dayCellMap.clear();

        int cellIndex = 0;
        // All 42 cells get a date, including those in hidden rows, so every cell is also in
        // dayCellMap and can take a dot.
        while (cellIndex < MAX_CELLS_PER_MONTH) {
            MonthDayView dayCell = dayViews[cellIndex];

            int currentYear = currentDate.getYear();
            int currentMonth = currentDate.getMonthOfYear();
            int currentDay = currentDate.getDayOfMonth();
            // The fourth argument marks today; the fifth is true only for days of this month, from
            // startCell up to but not including endCell.
            dayCell.setDay(
                    currentYear, currentMonth, currentDay,
                    today.withTimeAtStartOfDay().isEqual(currentDate.withTimeAtStartOfDay()),
                    cellIndex >= startCell && cellIndex < endCell
            );

            // Each call gives each cell a new click listener that carries the date the cell now
            // shows.
            dayCell.setOnClickListener(new PublicEventDayClickListener(
                    this, dayCell, currentYear, currentMonth, currentDay
            ));
            dayCell.setLabelTextColor(dayDefaultColor);

            int position = CalendarPositions.getDayPosition(new LocalDate(currentYear, currentMonth, currentDay));
            dayCellMap.put(position, dayCell);

            currentDate = currentDate.plusDays(1);
            cellIndex++;
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void updateEventDate(DateTime time) {
        // Passes the same time to every cell with a non-negative position.
        for (int i = 0; i < dayCellMap.size(); i++) {
            Integer key = dayCellMap.keyAt(i);
            if (key < 0) continue;
            dayCellMap.get(key).setEventDate(time);
        }
    }

    /**
     * Called with the clicked cell and its year, month (1 to 12) and day.
     */
    public static interface OnDateClickListener {
        void onDateClick(CalendarDayView dayView, int year, int month, int day);
    }
}
