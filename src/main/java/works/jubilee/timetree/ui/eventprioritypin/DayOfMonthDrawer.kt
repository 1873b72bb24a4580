/*
 * Draws one day-of-month number in a calendar cell, choosing its opacity, weight and colour from
 * the view style, the shown month, holidays, weekday columns and whether the cell is today. For
 * today it also draws a filled oval behind the number. It changes the paints shared through
 * drawInfo, so the alpha, typeface and colour of the number paint are set again on every call
 * before drawing.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.graphics.Canvas
import android.graphics.Typeface
import org.joda.time.MutableDateTime
import app.theme4.ColorAdjustments
import works.jubilee.timetree.util.CalendarUtils

internal class DayOfMonthDrawer(
    private val dayOfMonthWidth: Float,
    private val drawInfo: MonthlyCalendarView.DrawInfo,
    private val dayOfMonthText: String,
    private val dayOfMonthHeight: Float,
    private val startDate: MutableDateTime,
    private val monthlyCalendarView: MonthlyCalendarView,
    private val monthlyInfo: CalendarUtils.MonthView,
    private val startDayIndex: Int,
    private val dayIndex: Int,
    private val sundayIndex: Int,
    private val saturdayIndex: Int,
    private val canvas: Canvas
) : (Canvas) -> Unit {
    override fun invoke(boundedCanvas: Canvas) {
        // The text is centred horizontally in the cell, and the baseline is computed so the text
        // sits vertically centred in the cell height.
        val baseX = dayOfMonthWidth / 2f
        val baseY = drawInfo.centeredTextY(dayOfMonthText, dayOfMonthHeight, drawInfo.dayOfMonthPaint)
        val isHoliday = drawInfo.isHoliday(startDate)
        // Days outside the shown month are drawn at half opacity, unless the view uses the weekly
        // style.
        drawInfo.dayOfMonthPaint.alpha =
            if (monthlyCalendarView.currentCalendarStatus.style.isWeeklyStyle || startDate.monthOfYear == monthlyInfo.month) 255 else 128
        // Cells are numbered from the start of the month view, so with startDayIndex 7 and
        // dayIndex 3 this matches only when todayPosition is 10.
        val isTodayPosition = monthlyInfo.todayPosition == startDayIndex + dayIndex
        drawInfo.dayOfMonthPaint.typeface = if (isTodayPosition) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The holiday or Sunday colour takes precedence over Saturday's, and the Saturday colour
        // applies only when isSaturdayBlue is set.
        drawInfo.dayOfMonthPaint.color = when {
            isHoliday || dayIndex == sundayIndex -> drawInfo.static.dayOfMonthHolidayColor
            drawInfo.isSaturdayBlue && dayIndex == saturdayIndex -> drawInfo.static.dayOfMonthSaturdayColor
            else -> drawInfo.static.dayOfMonthDefaultColor
        }
        // Dims days outside the shown month in monthly style, but never today.
        if (!isTodayPosition &&
            monthlyInfo.month != startDate.monthOfYear &&
            !monthlyCalendarView.currentCalendarStatus.style.isWeeklyStyle
        ) {
            drawInfo.dayOfMonthPaint.color =
                ColorAdjustments.withAlpha(drawInfo.dayOfMonthPaint.color, drawInfo.static.outOfCurrentMonthDayAlpha)
        }

        if (isTodayPosition) {
            // With todayOvalBackgroundSize 40 and a clip centre at (50, 30), the oval's box runs
            // from 30 to 70 horizontally and from 10 to 50 vertically.
            val radius = 0.5f * drawInfo.static.todayOvalBackgroundSize
            // The centre comes from the bounded canvas's clip bounds, while the oval and text go
            // to the canvas given at construction.
            val centerX = boundedCanvas.clipBounds.exactCenterX()
            val centerY = boundedCanvas.clipBounds.exactCenterY()
            val left = centerX - radius
            val top = centerY - radius
            val right = centerX + radius
            val bottom = centerY + radius
            // This replaces the text colour chosen above with today's colour, using the same
            // holiday, Sunday and Saturday precedence.
            when {
                isHoliday || dayIndex == sundayIndex -> {
                    drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundHolidayColor
                    drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextHolidayColor
                }
                drawInfo.isSaturdayBlue && dayIndex == saturdayIndex -> {
                    drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundSaturdayColor
                    drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextSaturdayColor
                }
                else -> {
                    drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundDefaultColor
                    drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextDefaultColor
                }
            }
            canvas.drawOval(left, top, right, bottom, drawInfo.backgroundPaint)
        }
        // The number is drawn after the oval so that it appears on top of it.
        canvas.drawText(dayOfMonthText, baseX, baseY, drawInfo.dayOfMonthPaint)
    }
}
