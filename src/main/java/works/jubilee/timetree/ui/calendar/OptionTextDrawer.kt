/*
 * Draws one day cell's optional lunar text and rokuyo text as a single run, centred as a whole
 * within the day width. The lunar text starts at x. The separator is drawn at x + lunarLength only
 * when both options are on, and the rokuyo text follows at lunarLength + separatorLength. Each
 * piece sets the shared optionPaint's color and alpha before it is drawn.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Canvas
import org.joda.time.MutableDateTime
import works.jubilee.timetree.constant.CalendarConstants
import works.jubilee.timetree.ui.calendar.CalendarPagerView.DrawInfo

internal class OptionTextDrawer(
    private val drawInfo: DrawInfo,
    private val optionTextWidth: Float,
    private val optionTitle: String,
    private val columnHeight: Float,
    private val lunar: Boolean,
    private val startDate: MutableDateTime,
    private val monthlyInfo: CalendarConstants.MonthlyInfo,
    private val canvas: Canvas,
    private val lunarTitle: String,
    private val rokuyo: Boolean,
    private val calendarPagerView: CalendarPagerView,
    private val lunarLength: Float,
    private val rokuyoIndex: Int,
    private val rokuyoTitle: String,
    private val separatorLength: Float
) : (Canvas) -> Unit {
    override fun invoke(boundedCanvas: Canvas) {
        // optionTextWidth is the width of the whole run. For example, a day width of 100 and a
        // text width of 40 start the run at x = 30.
        val x = (drawInfo.dayWidth(boundedCanvas.width) - optionTextWidth) / 2.0f
        // All pieces share this one baseline, measured from optionTitle rather than from each
        // piece.
        val y = drawInfo.centeredTextY(optionTitle, columnHeight, drawInfo.optionPaint)

        if (lunar) {
            drawInfo.optionPaint.color = drawInfo.static.optionDefaultColor
            // 月が違うグレーアウト
            // 月が違えばfalse
            drawInfo.optionPaint.alpha =
                if (startDate.monthOfYear == monthlyInfo.month) 255 else 128
            canvas.drawText(lunarTitle, x, y, drawInfo.optionPaint)
        }

        if (lunar && rokuyo) {
            drawInfo.optionPaint.color = drawInfo.static.optionDefaultColor
            // 月が違うグレーアウト
            // 月が違えばfalse
            drawInfo.optionPaint.alpha =
                if (startDate.monthOfYear == monthlyInfo.month) 255 else 128
            canvas.drawText(
                calendarPagerView.lunarRokuyoSeparator,
                x + lunarLength,
                y,
                drawInfo.optionPaint
            )
        }

        if (rokuyo) {
            // Rokuyo index 0 is drawn in optionRokuyoRed, and every other index uses the default
            // color.
            drawInfo.optionPaint.color = if (rokuyoIndex == 0) {
                drawInfo.static.optionRokuyoRed
            } else {
                drawInfo.static.optionDefaultColor
            }
            // 月が違うグレーアウト
            // 月が違えばfalse
            drawInfo.optionPaint.alpha =
                if (startDate.monthOfYear == monthlyInfo.month) 255 else 128
            canvas.drawText(rokuyoTitle, x + lunarLength + separatorLength, y, drawInfo.optionPaint)
        }
    }
}
