/*
 * Draws one cell's day-of-month number into the constructor's canvas. The number is centred in
 * dayOfMonthWidth and dayOfMonthHeight and uses the shared dayOfMonthPaint from DrawInfo. Each
 * call sets that paint's alpha, typeface and color before drawing, so settings from earlier cells
 * do not carry over.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Canvas
import android.graphics.Typeface
import org.joda.time.MutableDateTime
import works.jubilee.timetree.constant.CalendarConstants
import works.jubilee.timetree.ui.calendar.CalendarPagerView.DrawInfo

internal class DayOfMonthDrawer(
    private val dayOfMonthWidth: Float,
    private val drawInfo: DrawInfo,
    private val dayOfMonthText: String,
    private val dayOfMonthHeight: Float,
    private val startDate: MutableDateTime,
    private val monthlyInfo: CalendarConstants.MonthlyInfo,
    private val startDayIndex: Int,
    private val dayIndex: Int,
    private val sundayIndex: Int,
    private val saturdayIndex: Int,
    private val canvas: Canvas
) : (Canvas) -> Unit {
    override fun invoke(boundedCanvas: Canvas) {
        val x = dayOfMonthWidth / 2f

        val y = drawInfo.centeredTextY(dayOfMonthText, dayOfMonthHeight, drawInfo.dayOfMonthPaint)

        val isHoliday = drawInfo.isHoliday(startDate)

        // 月が違うグレーアウト
        // 月が違えばfalse
        drawInfo.dayOfMonthPaint.alpha =
            if (startDate.monthOfYear == monthlyInfo.month) 255 else 128

        // Compares todayPosition with the cell's absolute index. For example, startDayIndex 7 with
        // dayIndex 3 is bold only when todayPosition is 10.
        drawInfo.dayOfMonthPaint.typeface =
            // 今日の日付の文字を太く
            if (monthlyInfo.todayPosition == startDayIndex + dayIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // Branch order matters: a holiday that falls on Saturday takes the holiday color. Saturday
        // gets its own color only when isSaturdayBlue is set.
        drawInfo.dayOfMonthPaint.color = when {
            isHoliday -> drawInfo.static.dayOfMonthHolidayColor
            // 日
            dayIndex == sundayIndex -> drawInfo.static.dayOfMonthHolidayColor
            // 土
            drawInfo.isSaturdayBlue && dayIndex == saturdayIndex -> drawInfo.static.dayOfMonthSaturdayColor
            // 平日
            else -> drawInfo.static.dayOfMonthDefaultColor
        }

        canvas.drawText(dayOfMonthText, x, y, drawInfo.dayOfMonthPaint)
    }
}
