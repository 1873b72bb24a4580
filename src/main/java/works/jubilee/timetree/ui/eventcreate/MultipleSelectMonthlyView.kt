/*
 * Draws a month grid whose geometry, text, paints and selection state all come from
 * MultipleSelectViewModel; the view only paints and forwards taps. Each draw pass stacks the
 * selection shapes, the today marker, day numbers with their dots, and the weekday header, each
 * layer over the last. A tap counts only if ACTION_DOWN was recorded and not cancelled; on
 * ACTION_UP the view model updates the selection at the lift point and calls back onUpdateSelect,
 * which goes on to the registered listener. The view model is torn down on detach or through
 * release.
 */
package works.jubilee.timetree.ui.eventcreate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.ui.publiccalendardetail.DrawInfo

@SuppressLint("ViewConstructor")
class MultipleSelectMonthlyView(context: Context, activityState: Int, viewType: Int) : View(context), MultipleSelectViewModel.SelectionListener {
    private var touchMillis: Long = 0
    private val touch: Point = Point()
    private val viewModel: MultipleSelectViewModel = MultipleSelectViewModel(context, activityState, viewType, this)
    private var onActionListener: OnActionListener? = null

    /**
     * Painting after super.draw puts all of these layers above the view's own background.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawSelection(canvas)
        drawToday(canvas)
        drawDays(canvas)
        drawWeekdays(canvas)
    }

    private fun drawToday(canvas: Canvas) {
        drawShape(canvas, viewModel.todayDrawInfo())
    }

    private fun drawDays(canvas: Canvas) {
        // For each day index, the title is drawn at its point, then every dot oval for that day.
        for (i in 0 until  viewModel.dayCount()) {
            canvas.drawText(
                viewModel.getDayTitle(i),
                viewModel.getDayPoint(i).x.toFloat(),
                viewModel.getDayPoint(i).y.toFloat(),
                viewModel.getDayPaint(i)
            )
            for (j in 0 until viewModel.getDayDotCount(i)) {
                canvas.drawOval(
                    viewModel.getDayDotRect(i, j),
                    viewModel.getDayDotPaint(i, j)
                )
            }
        }
    }

    private fun drawWeekdays(canvas: Canvas) {
        drawShape(canvas, viewModel.weekdayBackgroundDrawInfo())
        // The header always has seven columns, drawn over the background shape from
        // weekdayBackgroundDrawInfo.
        for (i in 0 until 7) {
            canvas.drawText(
                viewModel.getWeekdayTitle(i),
                viewModel.getWeekdayPoint(i).x.toFloat(),
                viewModel.getWeekdayPoint(i).y.toFloat(),
                viewModel.weekdayPaint
            )
        }
    }

    private fun drawSelection(canvas: Canvas) {
        for (info in viewModel.selectDrawInfo()) {
            drawShape(canvas, info)
        }
    }

    /**
     * Type codes: 1 oval, 2 pie slice (the arc includes the centre), 3 rectangle, 4 rounded
     * rectangle with the same radius on both axes; a null info or any other type draws nothing.
     */
    private fun drawShape(canvas: Canvas, drawInfo: DrawInfo?) {
        drawInfo?.run {
            when (type) {
                1 -> canvas.drawOval(rect, paint)
                2 -> canvas.drawArc(rect, startAngle, sweepAngle, true, paint)
                3 -> canvas.drawRect(rect, paint)
                4 -> canvas.drawRoundRect(rect, radius, radius, paint)
            }
        }
    }

    /**
     * This takes no Canvas, so it is not View.onDraw but the listener's callback; it only
     * schedules a redraw.
     */
    override fun onDraw() {
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true claims the gesture so that the matching ACTION_UP is delivered here.
            MotionEvent.ACTION_DOWN -> {
                recordTouch(event.x.toInt(), event.y.toInt())
                return true
            }

            // Clearing the time stops a cancelled or outside gesture from selecting on ACTION_UP.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> clearTouch()

            MotionEvent.ACTION_UP -> {
                // A non-zero time means the press began here; the selection uses the lift
                // coordinates, not the stored touch point.
                if (touchMillis > 0) {
                    viewModel.updateSelectByTouch(event.x.toInt(), event.y.toInt())
                }
                clearTouch()
                performClick()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private fun clearTouch() {
        touchMillis = 0
    }

    private fun recordTouch(x: Int, y: Int) {
        touchMillis = System.currentTimeMillis()
        touch.x = x
        touch.y = y
    }

    /**
     * Runs the same teardown as onDetachedFromWindow.
     */
    fun release() {
        viewModel.onDestroy()
    }

    fun setInstances(ovenInstances: List<OvenInstance>) {
        viewModel.setInstances(ovenInstances)
    }

    fun setOnActionListener(onActionListener: OnActionListener?) {
        this.onActionListener = onActionListener
    }

    override fun onUpdateSelect(shouldShowPremiumDialog: Boolean) {
        onActionListener?.onUpdateSelect(shouldShowPremiumDialog)
    }

    interface OnActionListener {
        fun onUpdateSelect(shouldShowPremiumDialog: Boolean)
    }

    companion object {
        /**
         * This reads the view model's class-level value, so every instance of this view sees the
         * same list.
         */
        val selectedPositions: List<Int>
            get() = MultipleSelectViewModel.selectedPositions
    }
}
