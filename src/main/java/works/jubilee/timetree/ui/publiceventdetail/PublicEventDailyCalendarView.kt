/*
 * Draws one day cell of a public event's monthly calendar: a filled circle or faint bar showing
 * where the day sits in the event's range, the day number on top, and up to five colored dots
 * below. setDay stores the date in inherited fields. setEventDate then derives a ShapeType from
 * the range and dayInWeek, and the draw overrides read that state. Because state is recomputed
 * only in setEventDate, a new date from setDay needs a following setEventDate.
 */
package works.jubilee.timetree.ui.publiceventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.res.ColorResources
import works.jubilee.timetree.R.dimen as Dimens
import works.jubilee.timetree.constant.ShapeType
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageDayView

@SuppressLint("ViewConstructor")
class PublicEventDailyCalendarView(
    context: Context,
    private val dayInWeek: Int,
    private val color: Int
) : EventMonthlyCalendarPageDayView(context) {

    /**
     * drawDots overwrites this color for each dot, so the color set here only serves as a starting
     * value.
     */
    private val publicEventDotPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, ColorResources.lighter)
    }

    private val circleRadius: Int = resources.getDimensionPixelSize(Dimens.public_event_monthly_day_circle_radius)
    private val dots: MutableList<Int> = mutableListOf()
    private val dotRadius: Int = resources.getDimensionPixelSize(Dimens.public_event_monthly_day_dot_radius)
    private val dotMargin: Int = resources.getDimensionPixelOffset(Dimens.space_2dp)

    private var state = ShapeType.NONE
    private var startDate: DateTime? = null
    private var endDate: DateTime? = null

    private fun drawDots(canvas: Canvas) {
        // Each dot takes its diameter plus a margin. With radius 3, margin 2, three dots and width
        // 100, dotWidth is 8, totalWidth 24 and drawX 38, so the centers fall at 42, 50 and 58
        // around the middle at 50.
        val dotWidth = (dotRadius * 2) + dotMargin
        val totalWidth = dots.size * dotWidth

        // draw horizontally centered
        val drawX = (width / 2) - (totalWidth / 2)

        // setPublicEventDot also stops at five, so totalWidth never counts more dots than this
        // loop draws.
        for (index in 0 until dots.size.coerceAtMost(5)) {
            publicEventDotPaint.color = dots[index]

            // The y center sits one dotWidth below the day circle, which spans 0 to twice
            // circleRadius.
            canvas.drawCircle(
                ((index * dotWidth) + dotRadius + (drawX + (dotMargin / 2))).toFloat(),
                ((circleRadius * 2) + dotWidth).toFloat(),
                dotRadius.toFloat(),
                publicEventDotPaint
            )
        }
    }

    private fun updateState() {
        if (startDate == null) {
            state = ShapeType.NONE
            return
        }

        // The cell's date at UTC midnight. isEqual compares instants, so startDate and endDate
        // match only when their own start of day is the same instant, as when they are in UTC.
        val targetDate = DateTime(DateTimeZone.UTC).withDate(year, month, day).withTimeAtStartOfDay()
        val start = startDate!!.withTimeAtStartOfDay()

        // With no end date, only the start day gets a circle.
        if (endDate == null) {
            state = if (targetDate.isEqual(start)) ShapeType.CIRCLE else ShapeType.NONE
            return
        }

        val end = endDate!!.withTimeAtStartOfDay()

        // Branches are tried in order, so a day equal to both start and end takes the start
        // branch. A start at dayInWeek 6 or an end at dayInWeek 0 gets a plain CIRCLE with no
        // joining bar, and a middle day at 0 or 6 gets a bar rounded on one side.
        state = when {
            targetDate.isEqual(start) -> when (dayInWeek) {
                6 -> ShapeType.CIRCLE
                else -> when {
                    start.isEqual(end) -> ShapeType.CIRCLE
                    else -> ShapeType.CIRCLE_RECT_RIGHT
                }
            }
            targetDate.isEqual(end) -> when (dayInWeek) {
                0 -> ShapeType.CIRCLE
                else -> ShapeType.CIRCLE_RECT_LEFT
            }
            targetDate.isAfter(start) && targetDate.isBefore(end) -> when (dayInWeek) {
                0 -> ShapeType.OVAL_RECT_RIGHT
                6 -> ShapeType.OVAL_RECT_LEFT
                else -> ShapeType.RECT
            }
            else -> ShapeType.NONE
        }
    }

    override fun drawDateLabel(canvas: Canvas, isSelected: Boolean) {
        // Do nothing
    }

    override fun drawSelectionBackground(canvas: Canvas) {
        val w = canvas.width

        baseColorPaint.color = color

        when (state) {
            ShapeType.CIRCLE -> {
                baseColorPaint.alpha = 255

                canvas.drawCircle((w / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            ShapeType.CIRCLE_RECT_RIGHT -> {
                baseColorPaint.alpha = 51

                // The faint half bar is drawn first so that the opaque circle painted after it
                // covers the overlap.
                canvas.drawRect(
                    (w / 2).toFloat(),
                    0F,
                    w.toFloat(),
                    (circleRadius * 2).toFloat(),
                    baseColorPaint
                )

                baseColorPaint.alpha = 255

                canvas.drawCircle((w / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            ShapeType.CIRCLE_RECT_LEFT -> {
                baseColorPaint.alpha = 51

                canvas.drawRect(
                    0F,
                    0F,
                    (w / 2).toFloat(),
                    (circleRadius * 2).toFloat(),
                    baseColorPaint
                )

                baseColorPaint.alpha = 255

                canvas.drawCircle((w / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            ShapeType.RECT -> {
                baseColorPaint.alpha = 51

                canvas.drawRect(
                    0F,
                    0F,
                    w.toFloat(),
                    (circleRadius * 2).toFloat(),
                    baseColorPaint
                )
            }
            ShapeType.OVAL_RECT_RIGHT -> {
                baseColorPaint.alpha = 51

                // The circle and half rectangle share one path, so their overlap is filled once;
                // two separate draws at alpha 51 would darken it.
                val path = Path()
                path.addCircle((w / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), Path.Direction.CW)
                path.addRect(
                    RectF((w / 2).toFloat(), 0F, w.toFloat(), (circleRadius * 2).toFloat()),
                    Path.Direction.CW
                )

                canvas.drawPath(path, baseColorPaint)
            }
            ShapeType.OVAL_RECT_LEFT -> {
                baseColorPaint.alpha = 51

                val path = Path()
                path.addCircle((w / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), Path.Direction.CW)
                path.addRect(
                    RectF(0F, 0F, (w / 2).toFloat(), (circleRadius * 2).toFloat()),
                    Path.Direction.CW
                )

                canvas.drawPath(path, baseColorPaint)
            }
            else -> {
            }
        }
    }

    override fun drawDayLabel(canvas: Canvas) {
        labelTextPaint.typeface = Typeface.DEFAULT
        // White text is used only on the opaque-circle states; other days are dark inside the
        // current month and gray outside it.
        labelTextPaint.color = ContextCompat.getColor(context, when (state) {
            ShapeType.CIRCLE,
            ShapeType.CIRCLE_RECT_RIGHT,
            ShapeType.CIRCLE_RECT_LEFT -> ColorResources.white
            else -> if (isCurrentMonth) ColorResources.dark else ColorResources.gray
        })

        // The baseline sits half the label height below the circle's center, which centers the
        // number vertically in the circle.
        canvas.drawText(
            dayLabel,
            (canvas.width / 2).toFloat(),
            (circleRadius + labelHeightHalf).toFloat(),
            labelTextPaint.apply { alpha = 255 }
        )
    }

    override fun drawLabel(canvas: Canvas, label: String, y: Int) {
        // Do nothing
    }

    fun clearEventDot() {
        dots.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Dots are drawn after super.onDraw, so they sit on top of whatever it paints.
        if (dots.size > 0) {
            drawDots(canvas)
        }
    }

    fun setDay(year: Int, month: Int, day: Int, isToday: Boolean, isCurrentMonth: Boolean) {
        this.year = year
        this.month = month
        this.day = day
        this.dayLabel = day.toString()
        this.isToday = isToday
        this.isCurrentMonth = isCurrentMonth

        updateBackground()
    }

    override fun updateBackground() {
        // Do nothing
    }

    fun setEventDate(startDate: DateTime?, endDate: DateTime?) {
        this.startDate = startDate
        this.endDate = endDate
        updateState()
        invalidate()
    }

    fun setPublicEventDot(color: Int) {
        // Colors past the fifth are dropped without a redraw. Duplicate colors are kept and show
        // as separate dots.
        if (dots.size < 5) {
            dots.add(color)
            invalidate()
        }
    }

}
