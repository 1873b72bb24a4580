/*
 * Draws one week row. It shifts the origin shared through drawInfo by the row's left and top
 * offsets, then draws the calendar background and the selected day for this week index onto the
 * stored canvas. The shift comes first because both draw calls receive the same drawInfo.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.graphics.Canvas

internal class WeekRowDrawer(
    private val drawInfo: MonthlyCalendarView.DrawInfo,
    private val left: Float,
    private val topOfWeekRow: Float,
    private val monthlyCalendarView: MonthlyCalendarView,
    private val canvas: Canvas,
    private val weekIndex: Int
) : (Canvas) -> Unit {
    override fun invoke(boundedCanvas: Canvas) {
        drawInfo.currentAbsoluteOrigin.offset(left, topOfWeekRow)
        monthlyCalendarView.drawCalendarBackground(canvas, drawInfo)
        monthlyCalendarView.drawSelectedDay(canvas, drawInfo, weekIndex)
    }
}
