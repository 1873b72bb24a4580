/*
 * Builds one month page of a calendar as a vertical stack: a weekday header row, then six weekly
 * rows of seven day cells. All 42 cells are created once. setMonth later relabels them for the
 * requested month, hides rows the month does not need, and indexes each cell by its day position
 * in dayCellMap. setData, clearEventDots and updateEventDate use that map to mark or reset cells.
 * Date clicks are forwarded to a single DateClickListener.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import java.util.List;

import app.resource.AttrResourceIds;
import app.ui.dimen.Dimens;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.CalendarConstants;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageDayView;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageWeekDayView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDailyCalendarView;
import works.jubilee.timetree.util.ColorUtils;

public class PublicEventMonthlyCalendarPageView extends LinearLayout {

    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS_PER_MONTH = 6;
    /**
     * A month can span at most 6 rows of 7 days, so 42 cells cover every layout.
     */
    private static final int MAX_CELLS_PER_MONTH = MAX_WEEKS_PER_MONTH * DAYS_PER_WEEK;

    /**
     * The highlight color passed to every day cell when the cells are created.
     */
    private final int color;

    private EventMonthlyCalendarPageWeekDayView weekdayView;
    private ViewGroup[] weekViews;

    private int dayDefaultColor;

    private PublicEventDailyCalendarView[] dayViews;
    private DateClickListener dateClickListener;

    /**
     * Maps a day position to the cell that shows that date. SparseArray keeps its keys sorted,
     * which setData relies on.
     */
    private SparseArray<PublicEventDailyCalendarView> dayCellMap;

    public PublicEventMonthlyCalendarPageView(Context context, int year, int month, int color) {
        super(context, null);
        this.color = color;

        initialize(year, month);
    }

    private void initialize(int year, int month) {
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // Must be read before createWeekdayView, which derives the header text color from it.
        dayDefaultColor = ContextCompat.getColor(getContext(), AttrResourceIds.text_default);
        createWeekdayView();
        createDayViews();

        // Created before setMonth, which fills it.
        dayCellMap = new SparseArray<>(MAX_CELLS_PER_MONTH);

        // Config
        setFirstDayOfWeek(AppManager.INSTANCE.getFirstDayOfWeekSetting());
        setMonth(year, month);

    }

    private void createDayViews() {
        weekViews = new ViewGroup[MAX_WEEKS_PER_MONTH];
        dayViews = new PublicEventDailyCalendarView[MAX_CELLS_PER_MONTH];
        int dayItemTextSize = getResources().getDimensionPixelSize(Dimens.public_event_monthly_day_text_size);
        for (int w = 0; w < MAX_WEEKS_PER_MONTH; w++) {
            LinearLayout weekLayout = new LinearLayout(getContext());
            weekLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams weekLinearLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            weekLinearLayout.weight = 1;
            addView(weekLayout, weekLinearLayout);
            weekViews[w] = weekLayout;
            for (int d = 0; d < DAYS_PER_WEEK; d++) {
                final PublicEventDailyCalendarView monthlyCalendarPageDayView = new PublicEventDailyCalendarView(getContext(), d, color);
                monthlyCalendarPageDayView.setLabelTextSize(dayItemTextSize);
                final LayoutParams dayLinearLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                dayLinearLayout.weight = 1;
                weekLayout.addView(monthlyCalendarPageDayView, dayLinearLayout);
                // Row-major index: the cell in week w, column d is stored at w*7+d, so index 0 is
                // the top-left cell.
                dayViews[w*DAYS_PER_WEEK + d] = monthlyCalendarPageDayView;
            }
        }
    }

    private void createWeekdayView() {
        weekdayView = new EventMonthlyCalendarPageWeekDayView(getContext());
        // Weekday labels use the default text color at half alpha.
        int weekdayTextColor = ColorUtils.getAlphaColor(dayDefaultColor, 0.5f);
        weekdayView.setTextColor(weekdayTextColor, weekdayTextColor, weekdayTextColor);
        int weekdayPadding = getResources().getDimensionPixelSize(Dimens.space_8dp);
        weekdayView.setPadding(0, weekdayPadding, 0, weekdayPadding);
        addView(weekdayView);
    }

    private void notifyDateClick(PublicEventDailyCalendarView dayView, int year, int month, int day, View view) {
        if (dateClickListener != null) {
            dateClickListener.onDateClick(dayView, year, month, day);
        }
    }

    public void clearEventDots() {
        // Walks every mapped cell and clears its dot. Only non-negative keys are visited.
        for (int i = 0; i < dayCellMap.size(); ++i) {
            int key = dayCellMap.keyAt(i);
            if(key >= 0) {
                dayCellMap.get(key).clearEventDot();
            }
        }
    }

    public int getFirstDayOfWeek() {
        return weekdayView.getFirstDayOfWeek();
    }


    /**
     * Marks each visible cell on which the event falls. The range is taken from the smallest and
     * largest keys, which are the first and last of the 42 cells because the keys are sorted.
     * Positions returned outside the map have no cell and are skipped. This needs setMonth to have
     * filled the map, which the constructor does.
     */
    public void setData(PublicEvent publicEvent) {
        CalendarConstants.DayPosition startDayPosition = new CalendarConstants.DayPosition(dayCellMap.keyAt(0));
        CalendarConstants.DayPosition endDayPosition = new CalendarConstants.DayPosition(dayCellMap.keyAt(dayCellMap.size() - 1));
        List<Integer> datePositions = publicEvent.getDatePositions(startDayPosition, endDayPosition);
        for (Integer datePosition : datePositions) {
            PublicEventDailyCalendarView dayView = dayCellMap.get(datePosition);
            if (dayView != null) dayView.setPublicEventDot(publicEvent.getColor());
        }
    }

    /**
     * Set the first day of week.
    */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        weekdayView.setFirstDayOfWeek(firstDayOfWeek);
    }

    public void setMonth(int year, int month) {
        // Dates are built in UTC, so day arithmetic is not shifted by daylight-saving changes.
        final DateTime start = new DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC);
        // Keeps the local clock fields of now and relabels them as UTC, so today compares by
        // calendar date with the UTC cell dates.
        final DateTime today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay();

        final int daysInMonth = start.dayOfMonth().getMaximumValue();
        final int firstDayOfWeek = getFirstDayOfWeek();
        // preDays is the number of cells shown from the previous month, computed as a difference
        // wrapped into 0..6 using Joda's numbering of Monday as 1 through Sunday as 7. For
        // example, a month starting on Wednesday (3) with Sunday (7) first gives 3-7=-4, plus 7,
        // so 3 leading cells.
        final int preDays = start.getDayOfWeek() - firstDayOfWeek < 0 ? start.getDayOfWeek() - firstDayOfWeek + DAYS_PER_WEEK : start.getDayOfWeek() - firstDayOfWeek;
        final DateTime fromDate = start.plusDays(-preDays);

        // Hide empty week layout
        final int weeks = (int) Math.ceil((float) (daysInMonth + preDays) / DAYS_PER_WEEK);
        for (int w = 0; w < MAX_WEEKS_PER_MONTH; w++) {
            ViewGroup week = weekViews[w];
            int visibility = w < weeks ? VISIBLE : View.GONE;
            week.setVisibility(visibility);
        }

        DateTime tempDate = fromDate;
        // Cleared before refilling, so entries from the previous month do not remain.
        dayCellMap.clear();
        for (int p = 0; p < MAX_CELLS_PER_MONTH; p++) {
            PublicEventDailyCalendarView view = dayViews[p];
            int dYear = tempDate.getYear();
            int dMonth = tempDate.getMonthOfYear();
            int dDay = tempDate.getDayOfMonth();
            boolean isToday = today.withTimeAtStartOfDay().isEqual(tempDate.withTimeAtStartOfDay());
            // Only cells from preDays up to preDays+daysInMonth-1 belong to the month itself. The
            // others show neighbouring-month dates.
            boolean isInMonth = p >= preDays && p < preDays + daysInMonth;
            view.setDay(dYear, dMonth, dDay, isToday, isInMonth);
            // The lambda captures this iteration's date values, so each cell reports its own date.
            // The listener is replaced on every setMonth call.
            view.setOnClickListener((v) -> PublicEventMonthlyCalendarPageView.this.notifyDateClick(view, dYear, dMonth, dDay, v));
            view.setLabelTextColor(dayDefaultColor);
            // Every one of the 42 consecutive dates gets a distinct key, so the map ends with 42
            // entries.
            int dayPosition = CalendarConstants.getDayPosition(new LocalDate(dYear, dMonth, dDay));
            dayCellMap.put(dayPosition, view);
            tempDate = tempDate.plusDays(1);
        }
    }


    public void setOnDateClickListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public void updateEventDate(DateTime startDate, DateTime endDate) {
        // Passes the same start and end dates to each mapped cell with a non-negative key, so each
        // cell can work out its own state.
        for (int i = 0; i < dayCellMap.size(); ++i) {
            int key = dayCellMap.keyAt(i);
            if(key >= 0) {
                dayCellMap.get(key).setEventDate(startDate, endDate);
            }
        }
    }

    /**
     * Receives the clicked PublicEventDailyCalendarView through its
     * EventMonthlyCalendarPageDayView type, together with that cell's year, month and day.
     */
    public interface DateClickListener {
        void onDateClick(EventMonthlyCalendarPageDayView dayView, int year, int month, int day);
    }
}
