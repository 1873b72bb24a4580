/*
 * Draws one day cell of a month grid for a public event detail screen: the day number, a highlight
 * for the event's date range, and up to five coloured dots. setEventDate runs updateDayState,
 * which compares this cell's date and grid column with the event range and picks a ShapeType.
 * drawBackground then paints that shape, and calculateLabelTextColor inverts the text on a solid
 * circle. setDay must set the date before setEventDate runs, because the shape is worked out only
 * there.
 */
package works.jubilee.timetree.ui.publiceventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.res.ColorResources
import app.res.DimenResources
import app.res.ThemeColorResources
import app.resource.DimensionRes
import app.theme4.compatColor
import designsystem.obtainThemeColor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.constant.ShapeType
import works.jubilee.timetree.ui.event.CalendarDayView

/**
 * dayInWeek is the grid column (0 to 6) and picks how a range highlight is cut off at the row
 * edges; color fills all range shapes.
 */
@SuppressLint("ViewConstructor")
class PublicEventDayView(context: Context, private val dayInWeek: Int, @ColorInt private val color: Int): CalendarDayView(context) {

    private var startDate: DateTime? = null
    private var endDate: DateTime? = null
    private var state: ShapeType = ShapeType.NONE
    private val publicEventDotPaint: Paint = Paint().also { paint ->
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = context.obtainThemeColor(ThemeColorResources.colorSurfaceLighter)
    }
    private val circleRadius = resources.getDimensionPixelSize(DimensionRes.public_event_monthly_day_circle_radius)
    private val dotRadius = resources.getDimensionPixelSize(DimensionRes.public_event_monthly_day_dot_radius)
    private val dotMargin = resources.getDimensionPixelOffset(DimenResources.space_2dp)

    /**
     * Dot colours in the order they were added, capped at five by setPublicEventDot.
     */
    private val dots = ArrayList<Int>()

    /**
     * The solid circle states get inverse text so the number stays readable on the filled colour;
     * other days fall back to primary or secondary by month.
     */
    @ColorInt
    private fun calculateLabelTextColor(): Int {
        return when (state) {
            ShapeType.CIRCLE,
            ShapeType.CIRCLE_RECT_RIGHT,
            ShapeType.CIRCLE_RECT_LEFT -> context.compatColor(ColorResources.text_primary_inverse)
            else -> context.compatColor(if (isInCurrentMonth) ColorResources.text_primary else ColorResources.text_secondary)
        }
    }

    /**
     * The empty overrides stop the base CalendarDayView from drawing its own month label, extra
     * labels and background in this cell.
     */
    override fun drawMonthLabel(canvas: Canvas, isLunar: Boolean) {
        // do nothing
    }

    override fun drawLabel(canvas: Canvas, label: String, @ColorRes colorResourceId: Int) {
        // do nothing
    }

    override fun drawDayLabel(canvas: Canvas) {
        labelTextPaint.typeface = Typeface.DEFAULT
        labelTextPaint.color = calculateLabelTextColor()
        val x = (canvas.width / 2).toFloat()
        // Drawn around the vertical centre of the circle area (circleRadius down), offset by
        // labelHeightHalf.
        val y = (circleRadius + labelHeightHalf).toFloat()
        // The label is forced fully opaque whatever the colour's own alpha.
        labelTextPaint.alpha = 0xFF
        canvas.drawText(dayLabel, x, y, labelTextPaint)
    }

    override fun drawBackground(canvas: Canvas) {
        val width = canvas.width
        baseColorPaint.color = color
        when(state) {
            ShapeType.CIRCLE -> {
                baseColorPaint.alpha = 0xFF
                canvas.drawCircle((width / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            ShapeType.RECT -> {
                // Range bands use about 20% alpha (0x33) and end points use full alpha, so the
                // start and end days stand out from the days between them.
                baseColorPaint.alpha = 0x33
                canvas.drawRect(0f, 0f, width.toFloat(), (circleRadius * 2).toFloat(), baseColorPaint)
            }
            ShapeType.OVAL_RECT_RIGHT -> {
                baseColorPaint.alpha = 0x33
                // The circle and half-rectangle are one path, so their overlap is filled once and
                // the translucent colour stays even rather than darker where they overlap.
                val path = Path()
                val cx = (width / 2).toFloat()
                path.addCircle(cx, circleRadius.toFloat(), circleRadius.toFloat(), Path.Direction.CW)
                val rect = RectF(cx, 0f, width.toFloat(), (circleRadius * 2).toFloat())
                path.addRect(rect, Path.Direction.CW)
                canvas.drawPath(path, baseColorPaint)
            }
            ShapeType.OVAL_RECT_LEFT -> {
                baseColorPaint.alpha = 0x33
                val path = Path()
                val cx = (width / 2).toFloat()
                path.addCircle(cx, circleRadius.toFloat(), circleRadius.toFloat(), Path.Direction.CW)
                val rect = RectF(0f, 0f, cx, (circleRadius * 2).toFloat())
                path.addRect(rect, Path.Direction.CW)
                canvas.drawPath(path, baseColorPaint)
            }
            ShapeType.CIRCLE_RECT_RIGHT -> {
                // The translucent band is drawn first and the opaque circle over it, so the circle
                // hides the band's overlap.
                baseColorPaint.alpha = 0x33
                val cx = (width / 2).toFloat()
                canvas.drawRect(cx, 0f, width.toFloat(), (circleRadius * 2).toFloat(), baseColorPaint)
                baseColorPaint.alpha = 0xFF
                canvas.drawCircle(cx, circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            ShapeType.CIRCLE_RECT_LEFT -> {
                baseColorPaint.alpha = 0x33
                val cx = (width / 2).toFloat()
                canvas.drawRect(0f, 0f, cx, (circleRadius * 2).toFloat(), baseColorPaint)
                baseColorPaint.alpha = 0xFF
                canvas.drawCircle(cx, circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
            }
            else -> {
            }
        }
    }

    private fun updateDayState() {
        if (startDate == null) {
            state = ShapeType.NONE
            return
        }
        // This cell's date is built in UTC at start of day and compared by instant with the range
        // ends truncated to their own start of day.
        val date = DateTime(DateTimeZone.UTC).withDate(year, month, day).withTimeAtStartOfDay()
        val startDate = this.startDate!!.withTimeAtStartOfDay()
        val endDate = this.endDate?.withTimeAtStartOfDay()
        // With no end date, only the start day is marked, as a lone circle.
        if (endDate == null) {
            state = if (date.isEqual(startDate)) {
                ShapeType.CIRCLE
            } else {
                ShapeType.NONE
            }
            return
        }
        // dayInWeek: 0 is the first column (left edge), 6 is the last column (right edge)
        state = when {
            // A start day in the last column, or a one-day range, has no band to its right in this
            // row, so it is a plain circle.
            date.isEqual(startDate) -> if (dayInWeek == 6) {
                ShapeType.CIRCLE
            } else {
                if (startDate.isEqual(endDate)) {
                    ShapeType.CIRCLE
                } else {
                    ShapeType.CIRCLE_RECT_RIGHT
                }
            }
            // An end day in the first column has no earlier cell in its row to join, so it is a
            // plain circle.
            date.isEqual(endDate) -> if (dayInWeek == 0) {
                ShapeType.CIRCLE
            } else {
                ShapeType.CIRCLE_RECT_LEFT
            }
            date.isAfter(startDate) && date.isBefore(endDate) -> {
                // Middle days at a row edge get a rounded cap on the outer side: column 0 extends
                // right and column 6 extends left.
                when(dayInWeek) {
                    0 -> ShapeType.OVAL_RECT_RIGHT
                    6 -> ShapeType.OVAL_RECT_LEFT
                    else -> ShapeType.RECT
                }
            }
            else -> ShapeType.NONE
        }
    }

    override fun updateBackground() {
        // do nothing
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // color dots.
        if (dots.size > 0) {
            drawEventDots2(canvas)
        }
    }

    /**
     * Dots are spaced by step = 2*dotRadius + dotMargin and centred on the cell. For example,
     * radius 3 and margin 2 give step 8; three dots span 24, so in a 40 px cell left = 8 and the
     * centres fall at 12, 20 and 28, centred on 20. They sit one step below the circle area.
     */
    private fun drawEventDots2(canvas: Canvas) {
        val (dotWidth, padding) = with(dotRadius * 2 + dotMargin) {
            this to this
        }
        val eventDotWidth = dotWidth * dots.size
        val left = width / 2 - eventDotWidth / 2
        val maxWidth = 5
        dots.take(maxWidth).forEachIndexed { index, color ->
            publicEventDotPaint.color = color
            canvas.drawCircle(
                (padding * index + left + dotRadius + dotMargin / 2).toFloat(),
                (circleRadius * 2 + padding).toFloat(), dotRadius.toFloat(), publicEventDotPaint
            )
        }
    }

    /**
     * This does not invalidate, so the cleared dots vanish only on the next redraw.
     */
    fun clearEventDot() {
        dots.clear()
    }

    /**
     * This does not recompute the range shape or invalidate; setEventDate must follow for the
     * shape to match the new date.
     */
    fun setDay(year: Int, month: Int, day: Int, isToday: Boolean, isCurrentMonth: Boolean) {
        this.year = year
        this.month = month
        this.day = day
        this.dayLabel = day.toString()
        this.isToday = isToday
        this.isCurrentMonth = isCurrentMonth
        updateBackground()
    }

    fun setEventDate(startDate: DateTime?, endDate: DateTime?) {
        this.startDate = startDate
        this.endDate = endDate
        updateDayState()
        invalidate()
    }

    fun setPublicEventDot(dot: Int) {
        // Dots past the fifth are dropped silently.
        if (dots.size < 5) {
            dots.add(dot)
            invalidate()
        }
    }

}
