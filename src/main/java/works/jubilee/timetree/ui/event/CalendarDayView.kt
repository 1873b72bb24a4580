/*
 * Draws one calendar day cell: a rounded background when selected or today, the centred day
 * number, up to five coloured event dots below it, and a small month or lunar caption above it.
 * Callers set the day with setDay, which also clears the dots and resets the background, then add
 * dots with addEventColors and adjust the label with setLabelTextSize and setLabelTextColor. Each
 * onDraw pass reads this shared state in a fixed order, so later layers paint over earlier ones.
 * Only setIsLunar calls invalidate itself.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.google.android.material.R.attr as BaseAttr
import app.resources3.Dimen as CalendarDimen
import app.resources3.DrawableIds as CalendarDrawable
import app.res.ThemeColorResources as DesignAttr
import app.res.ColorResources as DesignColor
import app.res.DimenResources as DesignDimen
import designsystem.compatColor
import designsystem.obtainThemeColor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.util.CalendarImageHelper
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * カレンダー1日分描画用のView
 */
@Suppress("unused")
open class CalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * Fixed number of dot slots; any event colours added beyond this are dropped.
         */
        private const val MAX_EVENTS_COUNT: Int = 5
    }

    /**
     * Fill colour for the selected and today backgrounds, applied at full or reduced alpha.
     */
    var baseColor: Int = 0

    protected var year: Int = 0
    protected var month: Int = 0
    protected var day: Int = 0

    private var isLunar = false

    protected lateinit var dayLabel: String
    private var labelColor: Int = 0
    /**
     * Half the height of the first character of the day label, measured in setLabelTextSize; the
     * day label, the dots and the caption are all positioned from it.
     */
    protected var labelHeightHalf = 0

    protected var labelTextPaint: Paint
    protected var baseColorPaint: Paint
    private var optionTextPaint: Paint
    private var circlePaint: Paint
    private var circleBorderPaint: Paint

    private var borderRadius: Int = 0
    private var circleRadius: Int = 0
    private var circleMargin: Int = 0

    /**
     * Slot value 0 means empty, so a colour equal to 0 can never be stored as a dot.
     */
    private var eventsColors: IntArray

    protected var isToday: Boolean = false
    protected var isCurrentMonth: Boolean = false

    init {
        labelTextPaint = Paint().apply {
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        baseColorPaint = Paint().apply {
            isAntiAlias = true
        }
        optionTextPaint = Paint().apply {
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            textSize = dpInPx(context, 8)
        }
        circlePaint = Paint().apply {
            style = Paint.Style.FILL
            color = context.obtainThemeColor(DesignAttr.colorSurfaceLighter)
        }

        circleBorderPaint = Paint().apply {
            style = Paint.Style.FILL
            color = context.obtainThemeColor(BaseAttr.colorSurface)
        }
        borderRadius = context.resources.getDimensionPixelOffset(CalendarDimen.monthly_rect_border_radius)
        // One pixel is added so the inner fill, drawn with a radius one pixel smaller, leaves a
        // one-pixel ring in the surface colour.
        circleRadius = context.resources.getDimensionPixelOffset(CalendarDimen.monthly_circle_size) + 1
        circleMargin = context.resources.getDimensionPixelOffset(DesignDimen.space_2dp)
        eventsColors = IntArray(MAX_EVENTS_COUNT)
        // Running setDay here sets the lateinit dayLabel before any draw or setLabelTextSize call
        // reads it.
        setDay(1970, 1, 1, false, isToday = false, isCurrentMonth = false)
    }

    private fun drawEventDots(canvas: Canvas) {
        // addEventColors fills slots from the front, so the non-zero entries sit at indices 0
        // until count, and eventsColors[index] below matches them.
        val events = eventsColors.filter { it != 0 }
        val count = events.size
        // Centres the row horizontally; for width 100, radius 4, margin 2 and 3 dots: (100 - 24 -
        // 4) / 2 = 36, giving centres at 40, 50 and 60.
        val baseX = (canvas.width - circleRadius * 2 * count - (count - 1) * circleMargin) / 2
        var x = baseX + circleRadius
        // For height 100, labelHeightHalf 10, radius 4 and margin 2: baseY = 70, offsetY = (100 -
        // 70 - 6) / 2 = 12, so the dots sit at y = 82, below the label.
        val baseY = (canvas.height / 2 + labelHeightHalf * 2)
        val offsetY = (canvas.height - baseY - circleRadius - circleMargin) / 2
        val y = baseY + offsetY
        for (index in 0 until count) {
            canvas.drawCircle(x.toFloat(), y.toFloat(), circleRadius.toFloat(), circleBorderPaint)
            circlePaint.color = eventsColors[index]
            canvas.drawCircle(x.toFloat(), y.toFloat(), (circleRadius - 1).toFloat(), circlePaint)
            x += circleRadius * 2 + circleMargin
        }
    }

    protected open fun drawSelectionBackground(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        // Selection takes precedence over today, and other days get no background from this
        // method.
        when {
            isSelected -> {
                baseColorPaint.color = baseColor
                baseColorPaint.alpha = 255
                val rectF = CalendarImageHelper.RoundedRect(1f, 1f, width - 1f, height - 1f, borderRadius.toFloat(), borderRadius.toFloat())
                canvas.drawPath(rectF, baseColorPaint)
            }
            isToday -> {
                baseColorPaint.color = baseColor
                // An alpha of 51 out of 255 gives today a faint tint of the base colour.
                baseColorPaint.alpha = 51
                val rectF = CalendarImageHelper.RoundedRect(1f, 1f, width - 1f, height - 1f, borderRadius.toFloat(), borderRadius.toFloat())
                canvas.drawPath(rectF, baseColorPaint)
            }
        }
    }

    fun addEventColors(eventColor: Int) {
        // Takes the first empty slot, or does nothing once all five are filled.
        val index = eventsColors.indexOfFirst { it == 0 }.takeIf { it != -1 }
        index?.let {
            eventsColors[it] = eventColor
        }
    }

    protected open fun drawDayLabel(canvas: Canvas) {
        val baseX = canvas.width / 2
        // Adding half the glyph height to the centre places the baseline so the number is
        // vertically centred.
        val baseY = canvas.height / 2 + labelHeightHalf
        labelTextPaint.color = if (isSelected) {
            context.compatColor(DesignColor.text_primary_inverse)
        } else {
            labelColor
        }
        // Days outside the current month are drawn at half alpha.
        labelTextPaint.alpha = if (isCurrentMonth) 255 else 128
        canvas.drawText(dayLabel, baseX.toFloat(), baseY.toFloat(), labelTextPaint)
    }

    protected open fun drawMonthLabel(canvas: Canvas, lunar: Boolean) {
        // Month is 1-based as Joda expects, and an impossible date makes withDate throw.
        val time = DateTime(DateTimeZone.UTC).withDate(year, month, day)
        // Only the first matching branch draws, so at most one caption appears.
        when {
            isSelected -> {
                drawOptionText(
                    canvas,
                    TimeTreeDateUtils.formatYearShortMonthName(context, time.millis),
                    BaseAttr.colorSurface
                )
            }
            isToday -> {
                drawOptionText(
                    canvas,
                    TimeTreeDateUtils.formatShortMonthName(context, time.millis),
                    DesignAttr.colorSurfaceInverse
                )
            }
            // Marks the last day of an adjacent month, where dayOfMonth maximumValue is that
            // month's length.
            !isCurrentMonth && day == time.dayOfMonth().maximumValue -> {
                drawOptionText(
                    canvas,
                    TimeTreeDateUtils.formatShortMonthName(context, time.millis),
                    DesignAttr.colorSurfaceLighter
                )
            }
            day == 1 -> {
                // A first day inside the current month also shows the year, while one from another
                // month shows only the month name.
                val label = if (isCurrentMonth) {
                    TimeTreeDateUtils.formatYearShortMonthName(context, time.millis)
                } else {
                    TimeTreeDateUtils.formatShortMonthName(context, time.millis)
                }
                drawOptionText(
                    canvas,
                    label,
                    DesignAttr.colorSurfaceLighter
                )
            }
            lunar -> {
                val lunarDate: IntArray = LunarUtils.getInstance().getLunarDate(year, month, day)
                val days = LunarUtils.getInstance().getDays(lunarDate[0], (lunarDate[1] - 1))
                // Draws a caption only when the third element of the lunar date is 1, 15, or the
                // day count returned by getDays.
                if (lunarDate[2] == 1 || lunarDate[2] == 15 || lunarDate[2] == days) {
                    val dateStr = LunarUtils.getInstance().getDisplayMonthDay(context, year, month, day)
                    drawOptionText(
                        canvas,
                        dateStr,
                        DesignAttr.colorSurfaceLighter
                    )
                }
            }
        }
    }

    protected open fun drawOptionText(canvas: Canvas, label: String, colorResourceId: Int) {
        val labelBounds = Rect()
        // Only the first character is measured, so the vertical position depends on that glyph
        // alone.
        optionTextPaint.getTextBounds(label, 0, 1, labelBounds)

        val baseX = canvas.width / 2
        val baseY = canvas.height / 2

        val center = baseY - labelHeightHalf
        // Places the caption midway between the top edge and the top of the day label; for height
        // 100, labelHeightHalf 10 and a glyph height of 6: center = 40, y = 23.
        val y = (center + labelBounds.height()) / 2
        optionTextPaint.color = context.obtainThemeColor(colorResourceId)
        canvas.drawText(label, baseX.toFloat(), y.toFloat(), optionTextPaint)
    }

    override fun onDraw(canvas: Canvas) {
        drawSelectionBackground(canvas)
        drawDayLabel(canvas)
        drawEventDots(canvas)
        drawMonthLabel(canvas, isLunar)
    }

    fun setIsLunar(lunar: Boolean) {
        isLunar = lunar
        invalidate()
    }

    /**
     * Takes effect on the next redraw, since this method does not call invalidate.
     */
    fun setLabelTextColor(color: Int) {
        labelColor = color
    }

    open fun updateBackground() {
        setBackgroundResource(CalendarDrawable.day_view_background)
    }

    fun setLabelTextSize(textSize: Int) {
        labelTextPaint.textSize = textSize.toFloat()
        val labelBounds = Rect()
        // For a two-digit day such as "10", only "1" is measured, and setDay does not remeasure
        // when the label changes.
        labelTextPaint.getTextBounds(dayLabel, 0, 1, labelBounds)
        labelHeightHalf = labelBounds.height() / 2
    }

    fun setDay(year: Int, month: Int, day: Int, isLunar: Boolean, isToday: Boolean, isCurrentMonth: Boolean) {
        this.year = year
        this.month = month
        this.day = day
        dayLabel = day.toString()
        // Clears dots from the previously shown day so that new colours start at slot 0.
        eventsColors.fill(0)
        this.isLunar = isLunar
        this.isToday = isToday
        this.isCurrentMonth = isCurrentMonth
        // The redraw comes from resetting the background, not from an explicit invalidate here.
        updateBackground()
    }
}
