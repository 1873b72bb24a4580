/*
 * Lays out and styles a month grid used to select several days. It turns a month position into a
 * list of day cells and computes pixel positions for weekday labels, day numbers, event dots and
 * circles. It hands back Paints and PaintShape objects for a view to draw. The view assigns width
 * first and then reads geometry by cell index. setInstances fills each cell's dots, and
 * updateSelectByTouch toggles days in a selection list held by the companion object, which every
 * instance shares until clearSelectedPositions is called.
 */
package works.jubilee.timetree.ui.eventcreate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.calendar4.CalendarPositions
import app.calendar4.CalendarPositions.CalendarDay
import app.calendar4.CalendarPositions.MonthlyInfo
import app.localimage.OrderedMap
import org.threeten.bp.DayOfWeek
import designsystem.obtainThemeColor
import monthly.R as MonthlyR
import resources.R as ResourcesR
import app.shape.PaintShape
import theme.R as ThemeR
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.TimeTreeDateUtils

class MonthGridDrawer(
    private val context: Context,
    firstDayOfWeek: DayOfWeek,
    monthPosition: Int,
    highlightColor: Int,
    private val callback: Callback,
) {
    /**
     * onDraw follows each setInstances pass. onUpdateSelect reports each handled tap and passes
     * true only when a new day was refused because the selection is full.
     */
    interface Callback {
        fun onDraw()
        fun onUpdateSelect(isMax: Boolean)
    }

    private val monthlyInfo = MonthlyInfo(monthPosition, firstDayOfWeek)
    /**
     * One entry per grid cell in grid order, so a cell index is also an offset from
     * monthlyInfo.startPosition.
     */
    private val days: List<DayInfo> = (0 until monthlyInfo.dayCount).map { DayInfo(monthlyInfo.getDailyInfo(it)) }

    val weekdayPaint: Paint = Paint().apply {
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        textSize = context.resources.getDimensionPixelSize(MonthlyR.dimen.monthly_day_text_size).toFloat()
        color = ContextCompat.getColor(context, ResourcesR.color.text_secondary)
    }

    private val weekDayBackgroundPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = context.obtainThemeColor(ThemeR.attr.colorSurface)
    }

    private val dayPaint: Paint = Paint().apply {
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        textSize = context.resources.getDimensionPixelSize(MonthlyR.dimen.monthly_day_text_size).toFloat()
        color = ContextCompat.getColor(context, ResourcesR.color.text_primary)
    }

    private val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Mixes highlightColor with the surface color at a 0.3 ratio and is used only for the
     * unselected today circle.
     */
    private val selectDefaultPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = ColorHelper.mixTwoColors(
            highlightColor,
            context.obtainThemeColor(ThemeR.attr.colorSurface),
            0.3f
        )
    }
    private val selectHighlightPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = highlightColor
    }

    private val globalMargin: Int = context.resources.getDimensionPixelOffset(MonthlyR.dimen.monthly_margin_size)
    private val elementMargin: Int = context.resources.getDimensionPixelOffset(MonthlyR.dimen.monthly_event_margin)
    private val weekdayMargin: Int = context.resources.getDimensionPixelOffset(ResourcesR.dimen.space_8dp)
    private val dotMargin: Int = context.resources.getDimensionPixelOffset(ResourcesR.dimen.space_2dp)

    private val weekdayColor = ContextCompat.getColor(context, ResourcesR.color.text_primary)
    private val selectDayColor = ContextCompat.getColor(context, ResourcesR.color.text_primary_inverse)

    /**
     * Radius of the selection and today circles, 1.06 times the day text size; for example, 20 px
     * text gives 21.
     */
    private val rSelect = (dayPaint.textSize * SELECT_CIRCLE_SCALE).toInt()
    /**
     * Includes dotMargin, so each dot slot is the dot plus its gap, and getDayDotRect subtracts
     * the gap back out.
     */
    private val dotSize = context.resources.getDimensionPixelOffset(MonthlyR.dimen.monthly_view_dot_size) + dotMargin

    private val weekdayHeight = weekdayPaint.textSize.toInt() + weekdayMargin

    /**
     * Splits the fixed view height, minus the header, evenly among the rows; 42 cells make 6 rows,
     * so a 330 px view with a 30 px header gives 50 px rows.
     */
    private val dayHeight = (context.resources.getDimensionPixelOffset(MonthlyR.dimen.multiple_select_monthly_view_height) -
            weekdayHeight) / (days.size / DAYS_PER_WEEK)

    private val dayLabelHalfSize: Int

    /**
     * Half the height of the "1" glyph, added to the circle center in getDayPoint so the digits'
     * baseline lands where the text appears vertically centered.
     */
    init {
        Rect().let {
            dayPaint.getTextBounds("1", 0, 1, it)
            dayLabelHalfSize = it.height() / 2
        }
    }

    /**
     * Must be assigned before any geometry method runs; at its default of 0 every position is
     * computed from the margins alone.
     */
    internal var width: Int = 0

    /**
     * Width of one of seven columns after removing both outer margins and the six inner gaps.
     */
    private fun cellWidth() = (width - globalMargin * 2 - elementMargin * (DAYS_PER_WEEK - 1)) / DAYS_PER_WEEK

    private fun columnCenterX(index: Int): Int =
        globalMargin + (cellWidth() + elementMargin) * (index % DAYS_PER_WEEK) + cellWidth() / 2

    private fun rowTop(index: Int): Int {
        val row = index / DAYS_PER_WEEK
        return weekdayHeight + dayHeight * row
    }

    /**
     * The center sits one radius below the row top, so the circle's top edge touches the row top.
     */
    private fun dayCenterY(index: Int): Int = rowTop(index) + rSelect

    /**
     * Dots start one margin below the bottom of the circle.
     */
    private fun dotTop(index: Int): Int = rowTop(index) + rSelect * 2 + dotMargin

    fun dayCount(): Int = days.size

    /**
     * Caps the count at five, so dots beyond the fifth in a cell are never drawn.
     */
    fun getDayDotCount(index: Int): Int = minOf(MAX_VISIBLE_DOT_COUNT, days[index].dots.size())

    /**
     * Recolors and returns the single shared dotPaint, so it must be drawn with before the next
     * call changes it.
     */
    fun getDayDotPaint(index: Int, dotIndex: Int): Paint {
        dotPaint.color = days[index].dots[dotIndex]!!.color
        return dotPaint
    }

    /**
     * Centers the row of dots on the column; with dotSize 6 (4 plus a 2 margin), three dots and
     * center 100, firstDotX is 91 and the dots span 92–96, 98–102 and 104–108.
     */
    fun getDayDotRect(index: Int, dotIndex: Int): RectF {
        return RectF().apply {
            val firstDotX = columnCenterX(index) - dotSize * getDayDotCount(index) / 2
            left = (firstDotX + dotSize * dotIndex + dotMargin / 2).toFloat()
            right = left + dotSize - dotMargin
            top = dotTop(index).toFloat()
            bottom = top + dotSize - dotMargin
        }
    }

    /**
     * Resets the shared dayPaint on every call because the previous call may have left it bold,
     * faded or inverse-colored; the caller must draw before asking again.
     */
    fun getDayPaint(index: Int): Paint {
        dayPaint.typeface = Typeface.DEFAULT
        dayPaint.color = weekdayColor
        //다른달의 날짜에 대한 색상 처리
        dayPaint.alpha = if (days[index].month == monthlyInfo.month) 255 else 127

        // 선택되었거나 오늘인 경우
        if (selectedPositions.contains(monthlyInfo.startPosition + index) || index == monthlyInfo.todayPosition) {
            dayPaint.typeface = Typeface.DEFAULT_BOLD
            if (selectedPositions.contains(monthlyInfo.startPosition + index)) {
                dayPaint.color = selectDayColor
            }
        }

        return dayPaint
    }

    /**
     * Same x as columnCenterX; y is the text baseline rather than the circle center.
     */
    fun getDayPoint(index: Int) =
        Point().apply {
            x = globalMargin + (cellWidth() + elementMargin) * (index % DAYS_PER_WEEK) + cellWidth() / 2
            y = dayCenterY(index) + dayLabelHalfSize
        }

    fun getDayTitle(index: Int) = days[index].day.toString()

    fun getWeekdayPoint(index: Int) =
        Point().apply {
            x = globalMargin + (cellWidth() + elementMargin) * index + cellWidth() / 2
            y = weekdayHeight - weekdayMargin
        }

    @SuppressLint("DiscouragedApi")
    fun getWeekdayTitle(index: Int): String {
        val daysOfWeek = TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek(monthlyInfo.firstDayOfWeek)
        return TimeTreeDateUtils.getShortWeekdayLabels(AppServices.localeManager.currentLocale)[daysOfWeek[index]]
            ?: throw IllegalArgumentException("Required value was null.")
    }

    fun onDestroy() {
    }

    /**
     * Only selected positions within this grid's range get a circle, since the shared list can
     * hold days from other months.
     */
    fun selectDrawInfo(): List<PaintShape> {
        val paintList = mutableListOf<PaintShape>()
        selectHighlightPaint.alpha = 255
        selectedPositions.forEach { position ->
            val startPosition = monthlyInfo.startPosition
            val endPosition = monthlyInfo.endPosition
            if (position in startPosition..endPosition) {
                val dayIndex = position - monthlyInfo.startPosition
                paintList.add(
                    PaintShape.oval(columnCenterX(dayIndex).toFloat(), dayCenterY(dayIndex).toFloat(), rSelect.toFloat(), selectHighlightPaint),
                )
            }
        }
        return paintList
    }

    /**
     * Rebuilds every cell's dots from scratch and then asks for a redraw.
     */
    fun setInstances(ovenInstances: List<OvenInstance>) {
        days.forEach { it.dots.clear() }
        ovenInstances.forEach {
            val startOfDay = it.getDisplayStartAt(context)
            val startPosition = CalendarPositions.getDayPosition(startOfDay)

            // Non-all-day events use the end minus one, so an end falling exactly on the next
            // day's first instant maps to the previous day.
            val endAt = if (it.allDay) it.getDisplayEndAt(context) else (it.getDisplayEndAt(context) - 1)
            // Clamps the end so it is never before the start, so the loop covers at least the
            // start day.
            val endPosition = CalendarPositions.getDayPosition(endAt).let { var position = it; if (startPosition > position) position = startPosition; position }
            val displayColor = it.ovenEvent.getDisplayColor()
            for (position in startPosition..endPosition) {
                // Days outside the visible grid are skipped, so an event spanning months marks
                // only the cells shown.
                if (position < monthlyInfo.startPosition || position > monthlyInfo.endPosition) {
                    continue
                }
                val dayIndex = position - monthlyInfo.startPosition
                val day = days[dayIndex]
                // Priority is always 0 here, so addDot appends dots in event order.
                day.addDot(it.eventId, DayInfo.Dot(displayColor, 0L))
            }
        }
        callback.onDraw()
    }

    /**
     * Null when today is not in this grid or is already selected; in that case selectDrawInfo
     * draws its circle.
     */
    fun todayDrawInfo(): PaintShape? =
        if (monthlyInfo.hasToday() &&
            !selectedPositions.contains(monthlyInfo.startPosition + monthlyInfo.todayPosition)
        ) {
            PaintShape.oval(
                columnCenterX(monthlyInfo.todayPosition).toFloat(),
                dayCenterY(monthlyInfo.todayPosition).toFloat(),
                rSelect.toFloat(),
                selectDefaultPaint,
            )
        } else {
            null
        }

    fun updateSelectByTouch(x: Int, y: Int) {
        // This works out to about one seventh of the full width; it is used as the column width
        // for hit testing.
        val width = (cellWidth() * DAYS_PER_WEEK + globalMargin * 2 + elementMargin * (DAYS_PER_WEEK - 1)) /
                DAYS_PER_WEEK
        // For example, with a 30 px header, 50 px rows and a column width of 100, the tap (250,
        // 135) gives row 105 / 50 = 2 and column 2, so position 16.
        val position = (y - weekdayHeight) / dayHeight * DAYS_PER_WEEK + x / width
        // Taps on the weekday header or below the last row are ignored.
        if (y < weekdayHeight || position >= days.size) {
            return
        }
        val monthPosition = monthlyInfo.startPosition + position
        // Tapping a selected day removes it; tapping an unselected one adds it unless the
        // selection is full.
        if (selectedPositions.contains(monthPosition)) {
            positions.remove(monthPosition)
        } else {
            // A full selection refuses new days but still lets existing ones be removed.
            if (isSelectedPositionsMax) {
                callback.onUpdateSelect(true)
                return
            }
            positions.add(monthPosition)
        }
        callback.onUpdateSelect(false)
    }

    fun weekdayBackgroundDrawInfo(): PaintShape {
        val rect = run {
            val left = 0f
            val top = 0f
            // Spans from the left edge to the end of the seventh column plus one gap.
            val right = (globalMargin + (cellWidth() + elementMargin) * DAYS_PER_WEEK).toFloat()
            val bottom = weekdayHeight.toFloat()
            RectF(left, top, right, bottom)
        }
        return PaintShape(
            3,
            weekDayBackgroundPaint,
            rect,
        )
    }

    private class DayInfo(dailyInfo: CalendarDay) {
        val year = dailyInfo.year
        val month = dailyInfo.month
        val day = dailyInfo.day
        val dots = OrderedMap<String, Dot>()

        /**
         * Keeps dots in ascending priority by inserting before the first dot with a strictly
         * higher priority, so equal priorities stay in insertion order.
         */
        fun addDot(eventId: String, dot: Dot) {
            for (i in 0 until dots.size()) {
                if (dot.priority < dots[i]!!.priority) {
                    dots.put(i, eventId, dot)
                    return
                }
            }
            dots.put(eventId, dot)
        }

        class Dot(val color: Int, val priority: Long)
    }

    companion object {
        private const val MAX_VISIBLE_DOT_COUNT = 5
        private const val DAYS_PER_WEEK = 7
        private const val SELECT_CIRCLE_SCALE = 1.06f

        /**
         * Shared by all instances until clearSelectedPositions runs; entries are absolute day
         * positions, not cell indexes.
         */
        private val positions = mutableListOf<Int>()
        val selectedPositions: List<Int> get() = positions
        /**
         * Thirty positions is the cap checked by updateSelectByTouch.
         */
        val isSelectedPositionsMax: Boolean get() = positions.size >= 30
        fun clearSelectedPositions() {
            positions.clear()
        }
    }
}
