/*
 * Computes the layout, paints and selection state for a seven-column calendar grid. A drawing view
 * queries this state cell by cell, and the grid can collapse from a full month into one visible
 * week row. init builds the SelectInfo and one Day per grid cell. updateSize then derives cell
 * sizes and the mode from the view height, and only after both do the point, rect and paint
 * getters return usable geometry. Dots arrive keyed by absolute positions and are shifted into
 * grid indices by startPosition, and changes are reported back through Callback.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.collection.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.OvenDate;
import works.jubilee.timetree.repository.IndexedHashMap;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ListUtils;

/**
 * Several getters, such as getDayPaint and getDayDotPaint, recolor and return the same shared
 * Paint instance, so a caller must draw with one result before asking for the next.
 */
public class MonthlyViewModel {

    /**
     * Display modes set by updateSize: a single week row, a month grid with colored dots per day,
     * or a month grid in which event titles may be shown.
     */
    private static final int WEEKLY_MODE = 1;
    private static final int MONTHLY_DOT_MODE = 2;
    private static final int MONTHLY_TITLE_MODE = 3;
    /**
     * Sentinel for a date that is null or has no cell in this grid; it lies far outside any real
     * cell index.
     */
    private static final int NO_DAY_INDEX = Integer.MIN_VALUE;

    /**
     * Absolute positions of the first and last grid cell as reported by monthlyInfo; dot positions
     * are checked against this inclusive range and offset by startPosition.
     */
    protected int startPosition;
    protected int endPosition;

    private final Callback callback;
    private Paint weekDayPaint;
    private Paint weekDayBackgroundPaint;
    private Paint dayPaint;
    private Paint dotPaint;
    private Paint eventPaint;
    private Paint selectDefaultPaint;
    private Paint selectHighlightPaint;
    private Paint borderPaint;
    private Paint selectBackgroundPaint;

    private int globalMargin;
    private int elementMargin;
    private int elementWidth;
    private int weekdayMargin;
    private int weekdayHeight;
    private int currentMonthColor;
    private int otherMonthColor;
    private int selectDayColor;
    private int rSelect;
    private int weeklyScrollOffset;
    private int dotMargin;
    private int dotSize;
    private int eventMargin;
    private int eventHorizontalPadding;
    private int eventVerticalPadding;
    private int eventSize;
    private int weeklyHeight;
    private int monthlyDotHeight;
    private int dayHeight;
    private int dayLabelHalfSize;
    private int todayRadius;
    private int borderWidth;
    private int borderHighlightWidth;
    private List<Day> days;
    private SelectInfo selectInfo;

    public MonthlyViewModel(Context context, Callback callback) {
        this.callback = callback;
        globalMargin = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_global_margin);
        elementMargin = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_element_margin);
        weeklyHeight = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_height_weekly);
        monthlyDotHeight = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_height_dot);

        weekDayPaint = new Paint();
        weekDayPaint.setTextAlign(Paint.Align.CENTER);
        weekDayPaint.setAntiAlias(true);
        weekDayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mtv_monthly_weekday_text_size));
        weekDayPaint.setColor(ContextCompat.getColor(context, R.color.mtv_monthly_weekday_text));

        weekDayBackgroundPaint = new Paint();
        weekDayBackgroundPaint.setStyle(Paint.Style.FILL);
        weekDayBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.mtv_monthly_weekday_background));

        weekdayMargin = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_weekday_margin);

        dayPaint = new Paint();
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mtv_monthly_weekday_text_size));
        dayPaint.setColor(ContextCompat.getColor(context, R.color.mtv_monthly_current_month_text));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        eventPaint = new Paint();
        eventPaint.setTextAlign(Paint.Align.LEFT);
        eventPaint.setAntiAlias(true);
        eventPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.mtv_monthly_event_text_size));
        eventPaint.setTypeface(Typeface.DEFAULT_BOLD);
        eventPaint.setColor(ContextCompat.getColor(context, R.color.mtv_monthly_event_text));

        selectDefaultPaint = new Paint();
        selectDefaultPaint.setStyle(Paint.Style.FILL);
        selectDefaultPaint.setAntiAlias(true);
        selectDefaultPaint.setColor(ContextCompat.getColor(context, R.color.theme_main_bright));

        selectHighlightPaint = new Paint();
        selectHighlightPaint.setAntiAlias(true);
        selectHighlightPaint.setStyle(Paint.Style.FILL);
        selectHighlightPaint.setColor(ContextCompat.getColor(context, R.color.theme_main_bright));

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.dividerMain));

        selectBackgroundPaint = new Paint();
        selectBackgroundPaint.setStyle(Paint.Style.FILL);
        selectBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.mtv_monthly_select_background));

        currentMonthColor = ContextCompat.getColor(context, R.color.mtv_monthly_current_month_text);
        otherMonthColor = ContextCompat.getColor(context, R.color.mtv_monthly_weekday_text);
        selectDayColor = ContextCompat.getColor(context, R.color.mtv_monthly_event_text);

        //select circle radius in weekly or monthly mode
        rSelect = (int) (dayPaint.getTextSize() * 1.06f);

        dotMargin = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_dot_margin);
        // dotSize includes one dotMargin, so each dot slot is wider than the drawn dot;
        // getDayDotRect subtracts the margin again when it sizes the dot.
        dotSize = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_dot_size) + dotMargin;

        eventHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.mtv_monthly_event_horizontal_padding);
        eventVerticalPadding = context.getResources().getDimensionPixelSize(R.dimen.mtv_monthly_event_vertical_padding);
        // Height of one event bar: text ascent plus descent plus vertical padding above and below,
        // e.g. ascent 22, descent 6 and padding 4 give 36.
        eventSize = ((int) (Math.abs(eventPaint.ascent()) + Math.abs(eventPaint.descent()))) + eventVerticalPadding * 2;
        eventMargin = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_element_margin);

        Rect rect = new Rect();
        // Half the pixel height of a digit, added to the circle center in getDayPoint so the day
        // number sits vertically centered there rather than on its baseline.
        dayPaint.getTextBounds("1", 0, 1, rect);
        dayLabelHalfSize = rect.height() / 2;
        borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_dayBorderHeight);
        borderHighlightWidth = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_dayBorderHighlightHeight);
        todayRadius = context.getResources().getDimensionPixelOffset(R.dimen.mtv_monthly_todayRadius);
    }

    /**
     * Drops the stored dates for the key, so the next SelectInfo created with that key starts from
     * an empty selection.
     */
    public void resetSerialKey(int serialKey) {
        SelectInfo.removeSelectDate(serialKey);
    }

    /**
     * Must run before updateSize and every getter, since they read days and selectInfo.
     * isSundayStart maps to start day 7, otherwise 1, and days gets one Day for each cell that
     * monthlyInfo reports.
     */
    public void init(int serialKey, int year, int month, int week, boolean isSundayStart) {
        selectInfo = new SelectInfo(serialKey, year, month, week, isSundayStart ? 7 : 1);
        startPosition = selectInfo.monthlyInfo.getStartPosition();
        endPosition = selectInfo.monthlyInfo.getEndPosition();
        days = new ArrayList<>();
        for (int i = 0; i < selectInfo.monthlyInfo.getDayCount(); i++) {
            days.add(new Day(selectInfo.monthlyInfo.getDailyInfo(i)));
        }
    }

    /**
     * Derives cell sizes and the display mode from the view size, and does nothing until init has
     * run. Heights below weeklyHeight are raised to it.
     */
    public void updateSize(int viewWidth, int viewHeight) {
        if (ListUtils.isEmpty(days) || selectInfo == null) {
            return;
        }
        if (viewHeight < weeklyHeight) {
            viewHeight = weeklyHeight;
        }
        // Seven columns share the width left after two outer margins and six gaps, e.g. (1080 -
        // 2*16 - 6*4) / 7 = 146 with integer division.
        elementWidth = (viewWidth - globalMargin * 2 - elementMargin * 6) / 7;
        weekdayHeight = ((int) weekDayPaint.getTextSize()) + weekdayMargin;
        if (viewHeight == weeklyHeight) {
            selectInfo.mode = WEEKLY_MODE;
            dayHeight = weeklyHeight - weekdayHeight;
        } else {
            // Exactly monthlyDotHeight gives dot mode and anything taller gives title mode. The
            // week is refreshed from the selection only from monthlyDotHeight up, so during a
            // partial collapse the focused week stays fixed.
            selectInfo.mode = viewHeight > monthlyDotHeight ? MONTHLY_TITLE_MODE : MONTHLY_DOT_MODE;
            if (viewHeight >= monthlyDotHeight) {
                selectInfo.updateWeek();
            }
            if (viewHeight <= monthlyDotHeight) {
                // days.size() / 7 is the row count; between the weekly and dot heights, rows are
                // first sized as in a full dot grid and then shrunk below.
                dayHeight = (monthlyDotHeight - weekdayHeight) / (days.size() / 7);
            } else {
                dayHeight = (viewHeight - weekdayHeight) / (days.size() / 7);
            }
        }
        weeklyScrollOffset = 0;

        // Interpolates between the week strip and the dot grid, with fraction 1 at weeklyHeight
        // and 0 at monthlyDotHeight. E.g. heights 200 and 800 with a view of 500 give 0.5, so
        // dayHeight moves halfway toward the weekly row height. weeklyScrollOffset then becomes
        // half the top offset of the focused week's row.
        if (viewHeight <= monthlyDotHeight) {
            float fraction = 1f - ((float) (viewHeight - weeklyHeight)) / ((float) (monthlyDotHeight - weeklyHeight));
            dayHeight -= (int) ((dayHeight - (weeklyHeight - weekdayHeight)) * fraction);
            weeklyScrollOffset = (int) (dayHeight * selectInfo.getWeek() * fraction);
        }
    }

    public int getScrollOffset() {
        return weeklyScrollOffset;
    }

    public int getFocusWeek() {
        if (selectInfo == null) {
            return 0;
        }
        return selectInfo.getWeek();
    }

    /**
     * The default paint, used for today, gets the color mixed with opaque white by ColorUtils at
     * 0.3, while the highlight paint takes the color as given; a redraw is requested at once.
     */
    protected void setSelectColor(int color) {
        selectDefaultPaint.setColor(ColorUtils.mixTwoColors(color, 0xFFFFFFFF, 0.3f));
        selectHighlightPaint.setColor(color);
        callback.onDraw();
    }

    /**
     * The dates are shared per serial key, so this lets an instance turn dates set through any
     * instance with the same key into its own cell indices and focused week.
     */
    public void updateSelectInfo() {
        if (selectInfo != null) {
            selectInfo.updateIndices();
        }
    }

    /**
     * Stores the dates in the shared entry without recomputing indices; isSelected and the draw
     * getters keep the old indices until updateSelectInfo runs.
     */
    public void updateSelect(LocalDate start, LocalDate end) {
        if (selectInfo != null) {
            selectInfo.setSelectRange(start,end);
            callback.onUpdateSelect();
        }
    }

    /**
     * Maps a touch to a cell and selects it. It returns false for touches on the weekday header,
     * before init, or past the last cell. A single touch selects just that date; otherwise the
     * current start is kept and the touched date becomes the end.
     */
    public boolean updateSelectByTouch(int x, int y, boolean isSingle) {
        if (y < weekdayHeight) {
            return false;
        }
        if (ListUtils.isEmpty(days)) {
            return false;
        }
        if (selectInfo == null) {
            return false;
        }
        int realWidth = globalMargin * 2 + elementWidth * 7 + elementMargin * 6;
        // The row comes from the height below the header and the column from equal sevenths of the
        // full row width, margins included. E.g. dayHeight 100, y - weekdayHeight 250, slice 154
        // and x 400 give row 2, column 2, index 16. In weekly mode the row is relative to the
        // visible week, so that week's first index is added.
        int index = (y - weekdayHeight) / dayHeight * 7 + x / (realWidth / 7);
        if (selectInfo.mode == WEEKLY_MODE) {
            index += selectInfo.getWeek() * 7;
        }
        if (index >= days.size()) {
            return false;
        }
        if (isSingle) {
            updateSelect(days.get(index).getDate(), null);
        } else {
            updateSelect(selectInfo.getSelectDate().start, days.get(index).getDate());
        }
        return true;
    }


    /**
     * Each key identifies one dot source whose DotInfo holds absolute positions; only positions
     * within startPosition..endPosition are stored here, e.g. with startPosition 1000, position
     * 1005 goes to days index 5.
     */
    public void updateDot(LongSparseArray<DotInfo> data) {
        if (ListUtils.isEmpty(days)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            for (Integer dayPosition : data.valueAt(i).positions) {
                if (dayPosition >= startPosition && dayPosition <= endPosition) {
                    days.get(dayPosition - startPosition).putDot(data.keyAt(i), new Day.Dot(data.valueAt(i).color, data.valueAt(i).title, data.valueAt(i).priority));
                }
            }
        }
        callback.onDraw();
    }

    /**
     * Same placement as updateDot, for a single key.
     */
    protected void addDot(long key, DotInfo dotInfo) {
        if (ListUtils.isEmpty(days)) {
            return;
        }
        for (Integer dayPosition : dotInfo.positions) {
            if (dayPosition >= startPosition && dayPosition <= endPosition) {
                days.get(dayPosition - startPosition).putDot(key, new Day.Dot(dotInfo.color, dotInfo.title, dotInfo.priority));
            }
        }
        callback.onDraw();
    }

    /**
     * Removes the key's dot from every day in the grid, then redraws.
     */
    protected void removeDot(long key) {
        if (ListUtils.isEmpty(days)) {
            return;
        }
        for (Day day : days) {
            day.dots.remove(key);
        }
        callback.onDraw();
    }

    public int getMonthPosition() {
        if (selectInfo == null) {
            return 0;
        }
        return selectInfo.monthlyInfo.getPosition();
    }

    /**
     * Converts the range start back to an absolute position. A start before this grid yields
     * startPosition itself, and null means no range start falls in this grid.
     */
    public Integer getSelectStartDayPosition() {
        if (selectInfo != null && selectInfo.startDayRangeIndex != NO_DAY_INDEX) {
            return startPosition + selectInfo.startDayRangeIndex;
        } else {
            return null;
        }
    }

    /**
     * End counterpart of getSelectStartDayPosition: an end after the grid yields the last cell's
     * absolute position.
     */
    public Integer getSelectEndDayPosition() {
        if (selectInfo != null && selectInfo.endDayRangeIndex != NO_DAY_INDEX) {
            return startPosition + selectInfo.endDayRangeIndex;
        } else {
            return null;
        }
    }

    public Paint getWeekdayPaint(int position) {
        return weekDayPaint;
    }

    /**
     * Only indexes 1 to 7 of the label array are read. With Sunday start, column 0 reads index 7
     * and every other column reads its own position; otherwise column n reads n + 1.
     */
    public String getWeekdayTitle(int position) {
        String[] weekdays = CalendarUtils.getShortWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale());
        if (selectInfo != null && selectInfo.monthlyInfo.isSundayStart()) {
            return weekdays[position == 0 ? 7 : position];
        }
        return weekdays[position + 1];
    }

    /**
     * x matches a day cell's center in that column; y is the header text baseline, one
     * weekdayMargin above the header bottom.
     */
    public Point getWeekdayPoint(int position) {
        Point point = new Point();
        point.x = globalMargin + (elementWidth + elementMargin) * position + elementWidth / 2;
        point.y = weekdayHeight - weekdayMargin;
        return point;
    }

    public DrawInfo getWeekdayBackgroundDrawInfo() {
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = globalMargin + (elementWidth + elementMargin) * 7;
        rectF.top = 0;
        rectF.bottom = weekdayHeight;
        return new DrawInfo(DrawInfo.TYPE_RECT, weekDayBackgroundPaint, rectF);
    }

    /**
     * Only title mode draws row separators: one strip along the top of each row, at most six. The
     * row holding today's position is drawn thicker and in the highlight paint.
     */
    public List<DrawInfo> getBorderDrawInfo() {
        List<DrawInfo> datas = new ArrayList<>();
        if (selectInfo == null) {
            return datas;
        }
        if (selectInfo.mode != MONTHLY_TITLE_MODE) {
            return datas;
        }
        for (int i = 0; i < 6 && i * 7 < days.size(); i++) {
            boolean isHighlight = i == selectInfo.monthlyInfo.getTodayPosition() / 7;
            RectF rectF = new RectF();
            rectF.left = getDayLeft(i * 7);
            rectF.right = rectF.left + 7 * elementWidth + 6 * elementMargin;
            rectF.top = getDayTop(i * 7);
            rectF.bottom = rectF.top + (isHighlight ? borderHighlightWidth : borderWidth);
            datas.add(new DrawInfo(DrawInfo.TYPE_RECT, isHighlight ? selectHighlightPaint : borderPaint, rectF));
        }
        return datas;
    }

    public int getDayCount() {
        return days.size();
    }

    /**
     * Reconfigures the one shared dayPaint on each call. Days of another month get the muted
     * color, and selected days and today turn bold. Outside title mode, selected days also take
     * selectDayColor.
     */
    public Paint getDayPaint(int position) {
        if (selectInfo != null) {
            dayPaint.setTypeface(Typeface.DEFAULT);
            dayPaint.setColor(days.get(position).getMonth() == selectInfo.monthlyInfo.month ? currentMonthColor : otherMonthColor);
            if (selectInfo.isSelected(position) || position == selectInfo.monthlyInfo.getTodayPosition()) {
                dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
                if (selectInfo.mode != MONTHLY_TITLE_MODE && selectInfo.isSelected(position)) {
                    dayPaint.setColor(selectDayColor);
                }
            }
        }
        return dayPaint;
    }

    public String getDayTitle(int position) {
        return String.valueOf(days.get(position).getDay());
    }

    /**
     * x is the column center; y adds half the digit height to the circle center, which lies
     * rSelect below the row top rather than mid-row.
     */
    public Point getDayPoint(int position) {
        Point point = new Point();
        point.x = globalMargin + (elementWidth + elementMargin) * (position % 7) + elementWidth / 2;
        point.y = getDayCenterY(position) + dayLabelHalfSize;
        return point;
    }

    /**
     * Dots appear only when event titles cannot, and at most five per day.
     */
    public int getDayDotCount(int dayPosition) {
        if (canShowDayEvents()) {
            return 0;
        }
        return Math.min(5, days.get(dayPosition).dots.size());
    }

    public Paint getDayDotPaint(int dayPosition, int dotPosition) {
        dotPaint.setColor(days.get(dayPosition).dots.get(dotPosition).color);
        return dotPaint;
    }

    /**
     * Centers the row of dot slots on the column center. With slot 10, margin 2 and 3 dots, slot 0
     * starts at center - 15 + 1 and the drawn dot is an 8 by 8 square, placed where event bars
     * would begin.
     */
    public RectF getDayDotRect(int dayPosition, int dotPosition) {
        RectF point = new RectF();
        point.left = getDayCenterX(dayPosition) - (dotSize * getDayDotCount(dayPosition) / 2) + dotSize * dotPosition + dotMargin / 2;
        point.right = point.left + dotSize - dotMargin;
        point.top = getDayEventTop(dayPosition);
        point.bottom = point.top + dotSize - dotMargin;
        return point;
    }

    /**
     * Counts how many event bars, stacked from getDayEventTop with eventMargin gaps, fit fully
     * above the bottom of the day's row. E.g. top 60, bottom 150, size 36 and margin 4: bars
     * ending at 96 and 136 fit, the one ending at 176 does not, giving 2.
     */
    public int getDayEventCount(int dayPosition) {
        if (!canShowDayEvents()) {
            return 0;
        }
        int bottom = weekdayHeight + dayHeight * (dayPosition / 7) + dayHeight;
        int top = getDayEventTop(dayPosition);
        int size = days.get(dayPosition).dots.size();
        for (int i = 0; i < size; i++) {
            if (top + (eventSize + eventMargin) * i + eventSize > bottom) {
                return i;
            }
        }
        return size;
    }

    /**
     * Shares dotPaint with getDayDotPaint and recolors it to the event's color on each call.
     */
    public Paint getDayEventBackgroundPaint(int dayPosition, int eventPosition) {
        dotPaint.setColor(days.get(dayPosition).dots.get(eventPosition).color);
        return dotPaint;
    }

    /**
     * Each bar spans the full cell width; bar n sits n times (eventSize + eventMargin) below the
     * first.
     */
    public RectF getDayEventRect(int dayPosition, int eventPosition) {
        RectF point = new RectF();
        point.left = getDayLeft(dayPosition);
        point.right = point.left + elementWidth;
        point.top = getDayEventTop(dayPosition) + (eventSize + eventMargin) * eventPosition;
        point.bottom = point.top + eventSize;
        return point;
    }

    public Paint getDayEventPaint(int dayPosition, int eventPosition) {
        return eventPaint;
    }

    public String getDayEventTitle(int dayPosition, int eventPosition) {
        return days.get(dayPosition).dots.get(eventPosition).title;
    }

    /**
     * Returns a text origin relative to the event bar, not the grid. The baseline sits ascent plus
     * padding down. x adds half the width the title leaves unused, as measured by breakText
     * against elementWidth, e.g. a cell of 146 and text 100 wide adds 23.
     */
    public Point getDayEventPoint(int dayPosition, int eventPosition) {
        Point point = new Point();
        point.x = eventHorizontalPadding;
        point.y = (int) Math.abs(eventPaint.ascent()) + eventVerticalPadding;
        float[] measuredWidth = new float[1];
        getDayEventPaint(dayPosition, eventPosition).breakText(
                getDayEventTitle(dayPosition, eventPosition),
                true,
                elementWidth,
                measuredWidth);
        point.x += Math.max(0, (elementWidth - measuredWidth[0]) / 2);
        return point;
    }

    /**
     * True when selectInfo is absent or in title mode and one bar fits between row 0's event top
     * and that row's bottom; all rows share dayHeight, so row 0 stands for every row.
     */
    private boolean canShowDayEvents() {
        return !(selectInfo != null && selectInfo.mode != MONTHLY_TITLE_MODE) && getDayEventTop(0) + eventSize <= weekdayHeight + dayHeight;
    }

    /**
     * Null when this grid has no today. Title mode marks today's cell with a rounded rect
     * 2*rSelect tall at the cell top. Other modes draw a circle unless today is the selection
     * start, whose highlight circle takes its place.
     */
    public DrawInfo getTodayDrawInfo() {
        if (selectInfo == null || !selectInfo.monthlyInfo.hasToday()) {
            return null;
        }

        int todayPosition = selectInfo.monthlyInfo.getTodayPosition();

        if (selectInfo.mode == MONTHLY_TITLE_MODE) {
            RectF rectF = new RectF();
            rectF.left = getDayLeft(todayPosition);
            rectF.right = rectF.left + elementWidth;
            rectF.top = getDayTop(todayPosition);
            rectF.bottom = rectF.top + rSelect * 2;
            return new DrawInfo(DrawInfo.TYPE_ROUND_RECT, selectDefaultPaint, rectF, todayRadius);
        } else if (selectInfo.startDayIndex == todayPosition) {
            return null;
        } else {
            return createCircleDrawInfo(todayPosition, selectDefaultPaint);
        }
    }


    /**
     * Only the selection start is drawn: a full-cell background in title mode and a highlight
     * circle otherwise. Nothing is drawn when the start lies outside the grid.
     */
    public List<DrawInfo> getSelectDrawInfo() {

        List<DrawInfo> data = new ArrayList<>();
        if (selectInfo == null) {
            return data;
        }
        if (selectInfo.mode == MONTHLY_TITLE_MODE) {
            if (selectInfo.startDayIndex != NO_DAY_INDEX) {
                RectF rectF = new RectF();
                rectF.left = getDayLeft(selectInfo.startDayIndex);
                rectF.right = rectF.left + elementWidth;
                rectF.top = getDayTop(selectInfo.startDayIndex);
                rectF.bottom = rectF.top + dayHeight;
                data.add(new DrawInfo(DrawInfo.TYPE_RECT, selectBackgroundPaint, rectF));
            }
        } else {
            if (selectInfo.startDayIndex != NO_DAY_INDEX) {
                data.add(createCircleDrawInfo(selectInfo.startDayIndex, selectHighlightPaint));
            }
        }
        return data;
    }

    /**
     * Square of side 2*rSelect around the day's circle center, drawn as an oval.
     */
    private DrawInfo createCircleDrawInfo(int index, Paint paint) {
        RectF rectF = new RectF();
        rectF.left = getDayCenterX(index) - rSelect;
        rectF.right = getDayCenterX(index) + rSelect;
        rectF.top = getDayCenterY(index) - rSelect;
        rectF.bottom = getDayCenterY(index) + rSelect;
        return new DrawInfo(DrawInfo.TYPE_OVAL, paint, rectF);
    }

    private int getDayCenterX(int index) {
        return globalMargin + (elementWidth + elementMargin) * (index % 7) + elementWidth / 2;
    }

    /**
     * The circle center is rSelect below the row top, so the circle touches the row top instead of
     * centering in the row.
     */
    private int getDayCenterY(int index) {
        return weekdayHeight + rSelect + dayHeight * (index / 7);
    }

    private int getDayLeft(int index) {
        return globalMargin + (elementWidth + elementMargin) * (index % 7);
    }

    private int getDayTop(int index) {
        return weekdayHeight + dayHeight * (index / 7);
    }

    /**
     * Event bars and dots start below the select circle area, plus one dotMargin.
     */
    private int getDayEventTop(int index) {
        return weekdayHeight + dayHeight * (index / 7) + rSelect * 2 + dotMargin;
    }

    public void onDestroy() {
    }

    /**
     * onDraw is called after paints or dots change; onUpdateSelect follows each updateSelect.
     */
    public interface Callback {
        void onDraw();

        void onUpdateSelect();
    }

    /**
     * Per-instance view of the shared selection: maps the stored dates to cell indices of its own
     * month grid and tracks the mode and focused week.
     */
    private static class SelectInfo {
        private OvenDate.MonthlyInfo monthlyInfo;
        private int week;
        private int mode;
        private int startDayIndex;
        private int endDayIndex;
        private int startDayRangeIndex;
        private int endDayRangeIndex;
        private int serialKey;

        /**
         * Static and keyed by serial key, so every instance created with one key reads and writes
         * the same dates until resetSerialKey drops the entry.
         */
        private static SparseArray<SelectInfo.SelectDate> selectDate = new SparseArray<SelectInfo.SelectDate>();

        /**
         * Registers an empty entry for the key if none exists, then computes indices at once; mode
         * starts as weekly until updateSize sets it.
         */
        SelectInfo(int serialKey, int year, int month, int week, int startCalendarDay) {
            monthlyInfo = new OvenDate.MonthlyInfo(year, month, startCalendarDay);
            this.week = week;
            mode = WEEKLY_MODE;
            this.serialKey = serialKey;
            ensureSelectDate(serialKey);
            updateIndices();
        }

        synchronized private static void removeSelectDate(int serialKey) {
            selectDate.remove(serialKey);
        }

        synchronized private void ensureSelectDate(int serialKey) {
            this.serialKey = serialKey;
            if (selectDate.get(serialKey) == null) {
                selectDate.put(serialKey, new SelectDate());
            }
        }

        /**
         * Returns a new empty SelectDate when the key has no entry.
         */
        private SelectInfo.SelectDate getSelectDate() {
            return selectDate.get(serialKey,new SelectDate());
        }


        /**
         * Cell indices are set only for dates inside the grid, while range indices clamp. A start
         * before the grid becomes 0 and an end after it becomes the last index, whereas a start
         * after or an end before the grid means no range bound. When end precedes start, the range
         * is built from the swapped dates so that it runs forward.
         */
        void updateIndices() {
            startDayIndex = getDateIndex(getSelectDate().start);
            endDayIndex = getDateIndex(getSelectDate().end);
            startDayRangeIndex = getRangeStartIndex(getSelectDate().start);
            endDayRangeIndex = getRangeEndIndex(getSelectDate().end);
            if (getSelectDate().start == null || getSelectDate().end == null || Days.daysBetween(getSelectDate().start, getSelectDate().end).getDays() >= 0) {
            } else {
                startDayRangeIndex = getRangeStartIndex(getSelectDate().end);
                endDayRangeIndex = getRangeEndIndex(getSelectDate().start);
            }
            updateWeek();
        }

        void setSelectRange(LocalDate start, LocalDate end) {
            getSelectDate().start = start;
            getSelectDate().end = end;
        }

        /**
         * Matches only the two endpoint cells, not the days between them.
         */
        boolean isSelected(int i) {
            return i == startDayIndex || i == endDayIndex;
        }

        /**
         * Weekly mode keeps the fixed week; otherwise the row of the selection start wins when it
         * lies in the grid.
         */
        int getWeek() {
            if (mode == WEEKLY_MODE) {
                return week;
            }
            if (startDayIndex != NO_DAY_INDEX) {
                return startDayIndex / 7;
            }
            return week;
        }

        /**
         * Outside weekly mode, stores the start's row as the week, so a later collapse to weekly
         * keeps showing the selected week.
         */
        void updateWeek() {
            if (mode == WEEKLY_MODE) {
                return;
            }
            if (startDayIndex != NO_DAY_INDEX) {
                week = startDayIndex / 7;
            }
        }

        /**
         * Positions that monthlyInfo flags as previous or next month map to NO_DAY_INDEX, as does
         * null.
         */
        private int getDateIndex(LocalDate date) {
            if (date == null) {
                return NO_DAY_INDEX;
            }
            int index = monthlyInfo.getDayPosition(date);
            return index != OvenDate.MonthlyInfo.DAY_OF_PREV && index != OvenDate.MonthlyInfo.DAY_OF_NEXT ? index : NO_DAY_INDEX;
        }

        private int getRangeStartIndex(LocalDate date) {
            if (date == null) {
                return NO_DAY_INDEX;
            }
            int index = monthlyInfo.getDayPosition(date);
            return index == OvenDate.MonthlyInfo.DAY_OF_PREV ? 0 : index == OvenDate.MonthlyInfo.DAY_OF_NEXT ? NO_DAY_INDEX : index;
        }

        private int getRangeEndIndex(LocalDate date) {
            if (date == null) {
                return NO_DAY_INDEX;
            }
            int index = monthlyInfo.getDayPosition(date);
            return index == OvenDate.MonthlyInfo.DAY_OF_PREV ? NO_DAY_INDEX : index == OvenDate.MonthlyInfo.DAY_OF_NEXT ? monthlyInfo.getDayCount() - 1 : index;
        }

        private static class SelectDate {
            private LocalDate start;
            private LocalDate end;
        }
    }


    /**
     * One grid cell: its date info plus its dots keyed by source key.
     */
    private static class Day {
        private OvenDate.DailyInfo dailyInfo;
        private IndexedHashMap<Long, Dot> dots;

        Day(OvenDate.DailyInfo dailyInfo) {
            this.dots = new IndexedHashMap<>();
            this.dailyInfo = dailyInfo;
        }

        public int getYear() {
            return dailyInfo.year;
        }

        public int getMonth() {
            return dailyInfo.month;
        }

        public int getDay() {
            return dailyInfo.day;
        }

        public LocalDate getDate() {
            return dailyInfo.getDate();
        }

        public int getPosition() {
            return dailyInfo.getPosition();
        }

        /**
         * Scans for the first dot with a larger priority and hands its index to the indexed put;
         * with none found, the dot is added by key alone. A dot with the same priority as existing
         * ones goes after them.
         */
        void putDot(long key, Dot addDot) {
            for (int i = 0; i < dots.size(); i++) {
                if (addDot.priority < dots.get(i).priority) {
                    dots.put(i, key, addDot);
                    return;
                }
            }
            dots.put(key, addDot);
        }

        private static class Dot {
            private int color;
            private String title;
            private long priority;

            Dot(int color, String title, long priority) {
                this.color = color;
                this.title = title;
                this.priority = priority;
            }
        }
    }

    /**
     * Draw command for the view: type picks the shape and rect bounds it; radius is used for round
     * rects and the angles for arcs.
     */
    public static class DrawInfo {
        public static final int TYPE_OVAL = 0x01;
        public static final int TYPE_ARC = 0x02;
        public static final int TYPE_RECT = 0x03;
        public static final int TYPE_ROUND_RECT = 0x04;
        private int type;
        private Paint paint;
        private RectF rect;
        private float startAngle;
        private float sweepAngle;
        private float radius;

        DrawInfo(int type, Paint paint, RectF rect) {
            this(type, paint, rect, 0, 0, 0);
        }

        DrawInfo(int type, Paint paint, RectF rect, float radius) {
            this(type, paint, rect, 0, 0, radius);
        }

        DrawInfo(int type, Paint paint, RectF rect, float startAngle, float sweepAngle, float radius) {
            this.type = type;
            this.paint = paint;
            this.rect = rect;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.radius = radius;
        }

        public int getType() {
            return type;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public float getRadius() {
            return radius;
        }
    }

    /**
     * Input for updateDot and addDot: the absolute day positions a dot covers, its color, its
     * title, and a priority where lower values are placed earlier within a day.
     */
    public static class DotInfo {
        private List<Integer> positions;
        private int color;
        private String title;
        private long priority;

        DotInfo(List<Integer> positions, int color, String title, long priority) {
            this.positions = positions;
            this.color = color;
            this.title = title;
            this.priority = priority;
        }
    }
}
