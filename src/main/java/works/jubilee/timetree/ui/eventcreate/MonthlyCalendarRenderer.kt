/*
 * Works out geometry and paints for a month grid where the user can pick several days. It draws
 * nothing itself: a view asks it for positions, paints and ShapePrimitives, and it asks the view
 * to redraw through callback.onDraw. Each grid cell maps to the absolute day position
 * monthlyInfo.startPosition plus the cell index. setInstances fills each cell with coloured event
 * dots, and updateSelectByTouch toggles absolute positions in selectedPositions, a companion list
 * shared by every renderer instance. All horizontal values come from width at call time, so width
 * must hold the view width before any geometry method runs.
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
import app.attr.ThemeAttrs
import app.date.FirstDayOfWeek
import app.res.ColorResources
import app.res.DimenResources
import app.resource.DimensionRes
import designsystem.obtainThemeColor
import java.util.Calendar
import kotlin.math.min
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.util.CalendarUtils
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.repository.OrderedMap
import works.jubilee.timetree.ui.publiccalendardetail.ShapePrimitive
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils

/**
 * 월간뷰에서 일정지를 그리는 Renderer
 * */
internal class MonthlyCalendarRenderer(
    private val context: Context,
    firstDayOfWeek: FirstDayOfWeek,
    monthPosition: Int,
    accentColor: Int,
    private val callback: MonthlyCalendarListener,
) {

    /**
     * The grid covers monthPosition, with rows starting on the given first day of the week.
     */
    private val monthlyInfo = CalendarUtils.MonthView(
        monthPosition,
        firstDayOfWeek.value
    )

    private val days = ArrayList<DayCell>()

    /**
     * Every grid cell gets a DayCell, including cells whose month differs from monthlyInfo.month,
     * which getDayPaint dims.
     */
    init {
        for (dayCount in 0 until monthlyInfo.getDayCount()) {
            days.add(DayCell(monthlyInfo.getDailyInfo(dayCount)))
        }
    }

    val weekdayPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        textSize =
            context.resources.getDimensionPixelSize(DimensionRes.monthly_day_text_size).toFloat()
        color = ContextCompat.getColor(context, ColorResources.text_secondary)
    }

    private val weekDayBackgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        color = context.obtainThemeColor(ThemeAttrs.colorSurface)
    }

    private val dayPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        textSize =
            context.resources.getDimensionPixelSize(DimensionRes.monthly_day_text_size).toFloat()
        color = ContextCompat.getColor(context, ColorResources.text_primary)
    }

    private val dotPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Blends the accent colour with the surface colour at ratio 0.3f, and is used only for today's
     * circle when today is not selected.
     */
    private val selectDefaultPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = ColorUtils.mixTwoColors(
            accentColor,
            context.obtainThemeColor(ThemeAttrs.colorSurface),
            0.3f
        )
    }

    private val selectHighlightPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = accentColor
    }

    private val globalMargin =
        context.resources.getDimensionPixelOffset(DimensionRes.monthly_margin_size)

    /**
     * width is read on every geometry call rather than cached, so changing it takes effect on the
     * next draw without any recalculation.
     */
    internal var width: Int = 0
        set(value) {
            field = value
        }

    private val elementMargin = context.resources.getDimensionPixelOffset(DimensionRes.monthly_event_margin)

    private val weekdayMargin = context.resources.getDimensionPixelOffset(DimenResources.space_8dp)
    private val dotMargin = context.resources.getDimensionPixelOffset(DimenResources.space_2dp)
    private val weekdayColor = ContextCompat.getColor(context, ColorResources.text_primary)
    private val selectDayColor = ContextCompat.getColor(context, ColorResources.text_primary_inverse)
    /**
     * This is the radius of the day circle, 1.06 times the text size; for example, a 40px text
     * size gives a 42px radius.
     */
    private val rSelect = (dayPaint.textSize * 1.06f).toInt()
    /**
     * dotSize includes one dotMargin, so a drawn dot is dotSize minus dotMargin wide and the
     * margin becomes the gap between dots.
     */
    private val dotSize = context.resources.getDimensionPixelOffset(app.resource.DimensionRes.monthly_view_dot_size) + dotMargin

    private val weekdayHeight = weekdayPaint.textSize.toInt() + weekdayMargin
    /**
     * The configured view height minus the header is split evenly across days.size / 7 rows; for
     * example, (600 - 60) / 6 gives 90px per row, and integer division drops any leftover pixels.
     */
    private val dayHeight =
        (context.resources.getDimensionPixelOffset(DimensionRes.multiple_select_monthly_view_height) - weekdayHeight) / (days.size / 7)
    /**
     * Half the height of the glyph "1" is added to the circle centre to get a text baseline that
     * centres the digits vertically.
     */
    private val dayLabelHalfSize = Rect().apply { dayPaint.getTextBounds("1", 0, 1, this) }.height() / 2

    fun dayCount() = days.size

    /**
     * At most five dots are shown per day, and extra events on that day are not drawn.
     */
    fun getDayDotCount(position: Int): Int =
        min(5, days[position].dots.size())

    /**
     * Returns the one shared dotPaint after recolouring it, so the caller must draw with it before
     * the next call; dotPosition must be below the dot count or the !! throws.
     */
    fun getDayDotPaint(position: Int, dotPosition: Int): Paint {
        dotPaint.color = days[position].dots.get(dotPosition)!!.color
        return dotPaint
    }

    fun getDayDotRect(position: Int, dotPosition: Int): RectF {
        val rect = RectF()
        // Centres the dot row under the day: starting from centre 100 with dotSize 10, dotMargin 2
        // and 3 dots, leftCenter is 85, and dot 1 then spans 96 to 104.
        val leftCenter = dayCenterX(position) - dotSize * getDayDotCount(position) / 2
        val left = leftCenter + (dotPosition * dotSize) + dotMargin / 2
        rect.left = left.toFloat()
        rect.right = (left + dotSize - dotMargin).toFloat()
        val centerY = dotCenterY(position)
        // Despite its name, dotCenterY gives the top edge, and each dot is dotSize minus dotMargin
        // tall.
        rect.top = centerY.toFloat()
        rect.bottom = (centerY + dotSize - dotMargin).toFloat()
        return rect
    }

    fun getDayPaint(position: Int): Paint {
        dayPaint.typeface = Typeface.DEFAULT
        dayPaint.color = weekdayColor
        // alpha is set after color because setting a colour also replaces the alpha; days from
        // other months get 127.
        dayPaint.alpha =
            if (days[position].month == monthlyInfo.month) 255 else 127
        // selectedPositions holds absolute positions, so the cell index is shifted by
        // startPosition before the lookup.
        val isSelect = selectedPositions.contains(position + monthlyInfo.startPosition)
        if (isSelect || position == monthlyInfo.todayPosition) {
            dayPaint.typeface = Typeface.DEFAULT_BOLD
            if (isSelect) {
                dayPaint.color = selectDayColor
            }
        }
        return dayPaint
    }

    private fun dayCenterX(position: Int): Int {
        // The column is position % 7, so for column 2 with a column width of 94, elementMargin 4
        // and globalMargin 16, x is 16 + 98 * 2 + 47 = 259.
        return globalMargin + (columnWidth() + elementMargin) * (position % 7) + columnWidth() / 2
    }

    fun getDayPoint(position: Int): Point = Point().apply {
        this.x =
            globalMargin + (columnWidth() + elementMargin) * (position % 7) + columnWidth() / 2
        // y is the text baseline, not the circle centre.
        this.y = dayCenterY(position) + dayLabelHalfSize
    }

    /**
     * 날짜 원의 중심 Y: 행 상단에서 rSelect 만큼 아래
     * */
    private fun dayCenterY(position: Int): Int {
        return rowTop(position) + rSelect
    }

    // dot 영역의 상단 Y: 행 상단에서 rSelect*2 + dotMargin 만큼 아래
    private fun dotCenterY(position: Int): Int {
        // Dots start dotMargin below the bottom of the day circle, which ends at rowTop plus 2 *
        // rSelect.
        return rowTop(position) + rSelect * 2 + dotMargin
    }

    private fun rowTop(position: Int): Int {
        // The row is position / 7, placed below the weekday header.
        return weekdayHeight + dayHeight * (position / 7)
    }

    private fun columnWidth(): Int {
        // Subtracts two outer margins and six gaps between seven columns, then divides by 7; for
        // example, width 720, margin 16 and gap 4 give (720 - 32 - 24) / 7 = 94.
        return (width - (globalMargin * 2) - (elementMargin * 6)) / 7
    }

    fun getDayTitle(position: Int): String {
        return days[position].day.toString()
    }

    fun getWeekdayPoint(position: Int): Point {
        return Point().apply {
            this.x = globalMargin + ((columnWidth() + elementMargin) * position) + (columnWidth() / 2)
            // The header baseline sits weekdayMargin above the bottom of the header band.
            this.y = weekdayHeight - weekdayMargin
        }
    }

    @SuppressLint("DiscouragedApi")
    fun getWeekdayTitle(position: Int): String {
        val locale = AppDependencies.localeManager.currentLocale
        val weekFormats = DateTimeUtils.getShortWeekdayLabels(locale)

        // When isSundayStart is true, column 0 reads index Calendar.SATURDAY (7) and column n
        // reads index n; otherwise column n reads index n + 1. requireNotNull throws if that entry
        // is null.
        return requireNotNull(
            if (monthlyInfo.isSundayStart) {
                weekFormats[if (position == 0) Calendar.SATURDAY else position]
            } else {
                weekFormats[position + 1]
            }
        )
    }

    fun onDestroy() {
        // 정리할 리소스 없음
    }

    fun setInstances(ovenInstances: List<OvenInstance>) {
        // Dots are rebuilt from scratch on each call, so events missing from the new list
        // disappear.
        days.forEach { it.dots.clear() }
        ovenInstances.forEach { instance ->
            val startPosition = CalendarUtils.getDayPosition(instance.getDisplayStartAt(context))
            var endPosition = CalendarUtils.getDayPosition(
                if (instance.allDay) {
                    instance.getDisplayEndAt(context)
                } else {
                    // Timed events subtract one from the end so that an event ending exactly on a
                    // day boundary does not mark the following day.
                    instance.getDisplayEndAt(context) - 1
                }
            )
            // An end before the start is clamped so the start day still gets a dot.
            if (startPosition > endPosition) {
                endPosition = startPosition
            }
            val instanceColor = instance.ovenEvent.getDisplayColor()
            for (i in startPosition..endPosition) {
                // Days outside this renderer's grid are skipped.
                if (i >= monthlyInfo.startPosition && i <= monthlyInfo.endPosition) {
                    val day = days[i - monthlyInfo.startPosition]
                    // Every dot uses priority 0, so addDot never finds a strictly larger priority
                    // and appends dots in input order.
                    day.addDot(instance.eventId, DayCell.DayDot(instanceColor, 0L))
                }
            }
        }
        // Asks the view to redraw once all dots are rebuilt.
        callback.onDraw()
    }

    /**
     * The band spans the left margin plus seven columns, each with its trailing gap, and is
     * weekdayHeight tall.
     */
    fun weekdayBackgroundDrawInfo(): ShapePrimitive = ShapePrimitive(
        3,
        weekDayBackgroundPaint,
        RectF(
            0f,
            0f,
            (globalMargin + (columnWidth() + elementMargin) * 7).toFloat(),
            weekdayHeight.toFloat()
        ),
    )

    fun todayDrawInfo(): ShapePrimitive? {
        // Today's circle is skipped when today is selected, because selectDrawInfo draws the
        // highlight circle there instead.
        return if (monthlyInfo.hasToday() && !selectedPositions.contains(monthlyInfo.startPosition + monthlyInfo.todayPosition)) {
            ShapePrimitive.oval(
                dayCenterX(monthlyInfo.todayPosition),
                dayCenterY(monthlyInfo.todayPosition),
                rSelect,
                selectDefaultPaint,
            )
        } else {
            null
        }
    }

    fun selectDrawInfo(): List<ShapePrimitive> {
        // The alpha is reset to full on every call so the highlight is always opaque.
        selectHighlightPaint.alpha = 255

        // The shared list can hold days from other months' renderers, so only positions inside
        // this grid produce a circle.
        return selectedPositions.mapNotNull { p ->
            if (p in monthlyInfo.startPosition..monthlyInfo.endPosition) {
                val targetPosition = p - monthlyInfo.startPosition
                ShapePrimitive.oval(
                    dayCenterX(targetPosition),
                    dayCenterY(targetPosition),
                    rSelect,
                    selectHighlightPaint,
                )
            } else {
                null
            }
        }
    }

    fun updateSelectByTouch(x: Int, y: Int) {
        // Gives the average cell pitch including margins, about width / 7; for example, (32 + 24 +
        // 658) / 7 = 102 for width 720.
        val columnWidth =
            (globalMargin * 2 + elementMargin * 6 + columnWidth() * 7) / 7
        // Taps on the weekday header are ignored.
        if (y < weekdayHeight) return
        // Computes row * 7 + column: with y at the header plus 200, dayHeight 90 and x = 250, row
        // 2 and column 2 give p = 16.
        val p = (y - weekdayHeight) / dayHeight * 7 + x / columnWidth
        // Taps below the last row are ignored.
        if (p >= days.size) return
        val position = monthlyInfo.startPosition + p
        // 중복된 날짜는 해제
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            // 선택 개수 제한에 도달한 경우
            if (isSelectedPositionsMax()) {
                // Once 30 days are selected, new picks are refused and the listener is told isMax
                // true; deselecting still works.
                callback.onUpdateSelect(true)
                return
            }
            // 최대 개수에 이르지 않았으면 선택 처리
            selectedPositions.add(position)
        }
        callback.onUpdateSelect(false)
    }

    private class DayCell(
        dailyInfo: CalendarUtils.DayInfo,
    ) {
        val year = dailyInfo.year
        val month = dailyInfo.month
        val day = dailyInfo.day
        /**
         * Dots are keyed by event id and kept in priority order.
         */
        val dots = OrderedMap<String, DayDot>()

        class DayDot(
            val color: Int,
            val priority: Long,
        )

        /**
         * priority 값이 더 큰 dot 앞에 삽입해서 priority가 작은 dot이 앞에 오도록 유지
         */
        fun addDot(
            key: String,
            dot: DayDot,
        ) {
            // Only a strictly larger priority moves a dot ahead, so dots with equal priority keep
            // insertion order.
            for (i in 0 until dots.size()) {
                if (dot.priority < dots.get(i)!!.priority) {
                    dots.put(i, key, dot)
                    return
                }
            }
            dots.put(key, dot)
        }
    }

    companion object {
        // 선택된 날짜 위치 (모든 Renderer가 공유)
        val selectedPositions = mutableListOf<Int>()

        /**
         * The list lives in the companion, so selections persist across renderer instances until
         * this is called.
         */
        fun clearSelectedPositions() = selectedPositions.clear()

        /**
         * The selection limit is 30 days across all months combined.
         */
        fun isSelectedPositionsMax() = selectedPositions.size >= 30
    }

    /**
     * onDraw requests a redraw, and onUpdateSelect reports each handled tap, with true when a pick
     * was refused at the limit.
     */
    interface MonthlyCalendarListener {
        fun onDraw()
        fun onUpdateSelect(isMax: Boolean)
    }
}
