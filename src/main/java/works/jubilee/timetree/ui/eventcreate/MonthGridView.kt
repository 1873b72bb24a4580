/*
 * Draws a month grid and turns taps into selection updates. MonthGridDrawer, held as viewModel,
 * does the layout and supplies every text, point, paint and shape; this view only issues canvas
 * calls. Each frame draws selection shapes first, then the today marker, then day titles with
 * their dots, then the weekday header. The drawer calls back through onDraw() to request a redraw
 * and through onUpdateSelect, which is forwarded to the listener. The drawer needs the measured
 * width from onMeasure. Detaching or calling release runs the drawer's onDestroy.
 */
package works.jubilee.timetree.ui.eventcreate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import org.threeten.bp.DayOfWeek
import app.shape.PaintShape
import works.jubilee.timetree.db.OvenInstance

@SuppressLint("ViewConstructor")
class MonthGridView(
    context: Context,
    firstDayOfWeek: DayOfWeek,
    monthPosition: Int,
    color: Int,
) : View(context), MonthGridDrawer.Callback {

    interface SelectionListener {
        fun onUpdateSelect(isMax: Boolean)
    }

    private var onActionListener: SelectionListener? = null

    private val viewModel = MonthGridDrawer(context, firstDayOfWeek, monthPosition, color, this)
    /**
     * A value of 0 means no pending press. Any other value means an ACTION_DOWN was seen and has
     * not yet been cleared.
     */
    private var touchMillis = 0L
    private val touch = Point()

    private fun drawDayTitlesAndDots(canvas: Canvas) {
        // For day i, the text is drawn at getDayPoint(i), and then getDayDotCount(i) ovals are
        // drawn. A count of 0 draws no dots for that day.
        for (i in 0..<viewModel.dayCount()) {
            val dayPoint = viewModel.getDayPoint(i)
            canvas.drawText(
                viewModel.getDayTitle(i),
                dayPoint.x.toFloat(),
                dayPoint.y.toFloat(),
                viewModel.getDayPaint(i),
            )
            for (j in 0..<viewModel.getDayDotCount(i)) {
                canvas.drawOval(
                    viewModel.getDayDotRect(i, j),
                    viewModel.getDayDotPaint(i, j),
                )
            }
        }
    }

    // Shape types: 1 oval, 2 arc, 3 rectangle, 4 rounded rectangle.
    private fun drawShape(canvas: Canvas, shape: PaintShape?) {
        // A null shape draws nothing. Shape types other than 1 to 4 fall through the when below
        // and also draw nothing.
        if (shape == null) return
        when (shape.type) {
            1 -> {
                canvas.drawOval(shape.rect, shape.paint)
            }
            3 -> {
                canvas.drawRect(shape.rect, shape.paint)
            }
            4 -> {
                canvas.drawRoundRect(shape.rect, shape.radius, shape.radius, shape.paint)
            }
            2 -> {
                // useCenter is true, so the arc is closed to the oval's centre and fills as a pie
                // wedge.
                canvas.drawArc(
                    shape.rect,
                    shape.startAngle,
                    shape.sweepAngle,
                    true,
                    shape.paint,
                )
            }
        }
    }

    private fun drawSelections(canvas: Canvas) {
        for (shapeInfo in viewModel.selectDrawInfo()) {
            drawShape(canvas, shapeInfo)
        }
    }

    private fun drawToday(canvas: Canvas) {
        drawShape(canvas, viewModel.todayDrawInfo())
    }

    private fun drawWeekdays(canvas: Canvas) {
        drawShape(canvas, viewModel.weekdayBackgroundDrawInfo())
        // DayOfWeek has seven entries, so indices 0 to 6 are asked of the drawer for their title
        // and point.
        for (i in DayOfWeek.entries.indices) {
            val weekdayPoint = viewModel.getWeekdayPoint(i)
            canvas.drawText(
                viewModel.getWeekdayTitle(i),
                weekdayPoint.x.toFloat(),
                weekdayPoint.y.toFloat(),
                viewModel.weekdayPaint,
            )
        }
    }

    private fun recordTouch(x: Int, y: Int) {
        touchMillis = System.currentTimeMillis()
        touch.x = x
        touch.y = y
    }

    private fun clearTouch() {
        touchMillis = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDestroy()
    }

    /**
     * This is the drawer's redraw callback. invalidate schedules the canvas onDraw below.
     */
    override fun onDraw() {
        invalidate()
    }

    /**
     * Later calls paint over earlier ones. Selections and the today marker stay underneath, and
     * the text stays readable on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawSelections(canvas)
        drawToday(canvas)
        drawDayTitlesAndDots(canvas)
        drawWeekdays(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super.onMeasure so measuredWidth is already set when the drawer receives
        // it.
        viewModel.width = measuredWidth
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouch(event.x.toInt(), event.y.toInt())
                // Returning true claims the gesture, so the later ACTION_UP or ACTION_CANCEL is
                // sent to this view.
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // Clearing here means a cancelled gesture never updates the selection.
                clearTouch()
            }
            MotionEvent.ACTION_UP -> {
                // A press at (10, 20) sets touchMillis. The release at (12, 22) then selects using
                // the release point (12, 22), not the press point.
                if (touchMillis > 0) {
                    viewModel.updateSelectByTouch(
                        event.x.toInt(),
                        event.y.toInt()
                    )
                }
                clearTouch()
                // The tap is reported as a click, so click listeners and accessibility services
                // see it.
                performClick()
            }
        }
        // ACTION_DOWN has already returned. All other actions end with View's default handling.
        return super.onTouchEvent(event)
    }

    override fun onUpdateSelect(isMax: Boolean) {
        // The drawer's selection change is passed on, and it is dropped if no listener is set.
        onActionListener?.onUpdateSelect(isMax)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun release() {
        // This is the same drawer teardown that onDetachedFromWindow runs.
        viewModel.onDestroy()
    }

    fun setInstances(ovenInstances: List<OvenInstance>) {
        viewModel.setInstances(ovenInstances)
    }

    fun setOnActionListener(onActionListener: SelectionListener?) {
        this.onActionListener = onActionListener
    }

    companion object {
        /**
         * The list is read from MonthGridDrawer at class level, not from any one view's drawer, so
         * every MonthGridView returns the same list.
         */
        val selectedPositions: List<Int>
            get() = MonthGridDrawer.selectedPositions
    }
}
