/*
 * Draws one month of a date grid and turns taps into day selections. The MonthlyCalendarRenderer
 * holds the layout, paints and selection state. During onDraw this view only asks it for
 * positions, text, paints and shapes, and it feeds the renderer the measured width and tap
 * coordinates. The renderer calls back through onDraw() to request a repaint and through
 * onUpdateSelect to report a selection change, which goes on to the optional listener. Selected
 * positions are read from the renderer class, not from one view.
 */
package works.jubilee.timetree.ui.eventcreate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import calendar.FirstDayOfWeek
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.ui.publiccalendardetail.ShapePrimitive

@SuppressLint("ViewConstructor")
class CalendarMonthView(
    context: Context,
    firstDayOfWeek: FirstDayOfWeek,
    monthPosition: Int,
    color: Int
) : View(context), MonthlyCalendarRenderer.MonthlyCalendarListener {
    /**
     * Passes this view as the renderer's listener, so the renderer can call onDraw() and
     * onUpdateSelect back into it.
     */
    private val viewModel = MonthlyCalendarRenderer(
        context,
        firstDayOfWeek,
        monthPosition,
        color,
        this
    )

    private var onActionListener: OnUpdateSelectListener? = null
    /**
     * Time of the last pending press; 0 means no press is pending, so a release after a cancel
     * selects nothing.
     */
    private var touchMillis: Long = 0
    private val touch = Point()

    private fun drawDayTitles(canvas: Canvas) {
        viewModel.apply {
            for (i in 0 until dayCount()) {
                val point = getDayPoint(i)
                canvas.drawText(getDayTitle(i), point.x.toFloat(), point.y.toFloat(), getDayPaint(i))
                // Each day may carry several dots, drawn as ovals after its title text.
                for (dot in 0 until getDayDotCount(i)) {
                    canvas.drawOval(getDayDotRect(i, dot), getDayDotPaint(i, dot))
                }
            }
        }
    }

    private fun drawShape(canvas: Canvas, drawInfo: ShapePrimitive?) {
        drawInfo ?: return
        // The type picks the canvas call: 3 is a rectangle, 1 an oval, 4 a rounded rectangle and 2
        // a pie wedge from startAngle; any other value, or null info, draws nothing.
        when (drawInfo.type) {
            3 -> {
                canvas.drawRect(drawInfo.rect, drawInfo.paint)
            }

            1 -> {
                canvas.drawOval(drawInfo.rect, drawInfo.paint)
            }

            4 -> {
                canvas.drawRoundRect(drawInfo.rect, drawInfo.radius, drawInfo.radius, drawInfo.paint)
            }

            2 -> {
                canvas.drawArc(drawInfo.rect, drawInfo.startAngle, drawInfo.sweepAngle, true, drawInfo.paint)
            }
        }
    }

    private fun drawSelections(canvas: Canvas) {
        viewModel.selectDrawInfo().forEach {
            drawShape(canvas, it)
        }
    }

    private fun drawToday(canvas: Canvas) {
        drawShape(canvas, viewModel.todayDrawInfo())
    }

    private fun drawWeekdays(canvas: Canvas) {
        drawShape(canvas, viewModel.weekdayBackgroundDrawInfo())
        for (i in 0 until 7) {
            val point = viewModel.getWeekdayPoint(i)
            canvas.drawText(viewModel.getWeekdayTitle(i), point.x.toFloat(), point.y.toFloat(), viewModel.getWeekdayPaint())
        }
    }

    private fun recordTouch(x: Int, y: Int) {
        touchMillis = System.currentTimeMillis()
        touch.set(x, y)
    }

    private fun clearTouch() {
        touchMillis = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDestroy()
    }

    override fun onDraw(canvas: Canvas) {
        // Later calls paint over earlier ones, so the selection and today shapes sit behind the
        // day numbers and the weekday row.
        drawSelections(canvas)
        drawToday(canvas)
        drawDayTitles(canvas)
        drawWeekdays(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The renderer is handed the width measured in each pass.
        viewModel.width = measuredWidth
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouch(event.x.toInt(), event.y.toInt())
                // Returning true claims the gesture, so the matching up event arrives here.
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (touchMillis > 0) {
                    // Selection uses the release point, not the press point.
                    viewModel.updateSelectByTouch(event.x.toInt(), event.y.toInt())
                }
                clearTouch()
                performClick()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                clearTouch()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onUpdateSelect(isMax: Boolean) {
        onActionListener?.onUpdateSelect(isMax)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun release() {
        viewModel.onDestroy()
    }

    fun setInstances(ovenInstances: List<OvenInstance>) {
        viewModel.setInstances(ovenInstances)
    }

    fun setOnActionListener(onActionListener: OnUpdateSelectListener?) {
        this.onActionListener = onActionListener
    }

    override fun onDraw() {
        // Called by the renderer; invalidate schedules a fresh onDraw(canvas).
        invalidate()
    }

    interface OnUpdateSelectListener {
        fun onUpdateSelect(isMax: Boolean)
    }

    companion object {
        fun getSelectedPositions(): List<Int> {
            return MonthlyCalendarRenderer.getSelectedPositions()
        }
    }
}
