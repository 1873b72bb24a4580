/*
 * Draws one week row of the month grid through CalendarPagerView in a fixed order: background,
 * selected day, drop highlight, today's border for the current week, and the borders last so they
 * sit on top of the rest.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Canvas
import works.jubilee.timetree.ui.calendar.CalendarPagerView.DrawInfo

internal class WeekRowDrawer(
    private val drawInfo: DrawInfo,
    private val left: Float,
    private val top: Float,
    private val calendarPagerView: CalendarPagerView,
    private val canvas: Canvas,
    private val weekIndex: Int,
    private val isCurrentWeek: Boolean,
    private val todayPosition: Int,
    private val dayWidth: Float,
    private val dayHeight: Float
) : (Canvas) -> Unit {
    override fun invoke(boundedCanvas: Canvas) {
        // Moves the shared currentAbsoluteOrigin by this row's left and top before the drawing
        // calls that receive drawInfo.
        drawInfo.currentAbsoluteOrigin.offset(left, top)
        calendarPagerView.drawBackground(canvas, drawInfo)
        calendarPagerView.drawSelectedDay(canvas, drawInfo, weekIndex)
        calendarPagerView.drawDropHighlight(canvas, drawInfo, weekIndex)

        if (isCurrentWeek) {
            // Measures today's column start without padding, which matches the full dayWidth by
            // dayHeight box passed to withBounds.
            val todayStart = drawInfo.startXForDayIndex(
                todayPosition,
                boundedCanvas.width,
                usePadding = false
            )

            val drawTodayBorder: Canvas.() -> Unit = {
                calendarPagerView.drawTodayBorder(canvas, drawInfo)
            }

            // top は既定値のまま
            with(calendarPagerView) {
                canvas.withBounds(
                    todayStart,
                    width = dayWidth,
                    height = dayHeight,
                    block = drawTodayBorder
                )
            }
        }

        // isCurrentWeek is passed along so the border drawing can treat the current week
        // differently.
        calendarPagerView.drawBorder(canvas, drawInfo, isCurrentWeek)
    }
}
