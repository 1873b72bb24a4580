/*
 * Draws the horizontal grid lines of a vertical daily calendar view: a thin line at every small
 * interval and a thicker one at every large interval, with both intervals given in minutes. draw
 * passes each interval to the renderer's drawForEachVerticalInterval, and the callback draws one
 * full-width line at local y 0. Colors, thicknesses and dash widths live in a mutable config.
 * applyPaintStyles copies them into two Paint objects, so config changes reach the paints only
 * through setDisplayConfig.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.core.ui.display.dpInPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.R.attr as StyleAttrs
import works.jubilee.timetree.R.style as WidgetStyles

class CalendarVerticalHourlyGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.verticalDailyStyle,
    defStyleRes: Int = WidgetStyles.Widget_App_VerticalDailyView
) : CalendarVerticalHourlyGridViewBase(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Sizes are in dp and converted with dpInPx. Colors and dash widths are read only when paints
     * are styled, while intervals and thicknesses are also read at every draw.
     */
    class HourlyDisplayConfig(
        context: Context,
        var largeDelimiterColor: Int = context.obtainThemeColor(ColorResources.colorOnSurfaceA05),
        var smallDelimiterColor: Int = context.obtainThemeColor(ColorResources.colorOnSurfaceA05),
        var largeDelimiterThicknessDp: Float = 1f,
        var smallDelimiterThicknessDp: Float = 0.5f,
        var largeDelimiterDashWidthDp: Float = 0f,
        var smallDelimiterDashWidthDp: Float = 0f,
        var showLargeDelimitersIntervalInMins: Int = 60,
        var showSmallDelimitersIntervalInMins: Int = 30,
        var dragModeIntervalInMins: Int = 15
    )

    class HourlyPaints(
        val largeDelimiterPaint: Paint = createPaint {
            style = Paint.Style.FILL
            /**
             * applyPaintStyles replaces this dash pattern during init, so the config's dash width
             * decides what is drawn.
             */
            pathEffect = DashPathEffect(floatArrayOf(1f, 1f), 0f)
        },
        val smallDelimiterPaint: Paint = createPaint {
            style = Paint.Style.FILL
            pathEffect = DashPathEffect(floatArrayOf(1f, 1f), 0f)
        }
    ) {
        companion object {
            private fun createPaint(initBlock: Paint.() -> Unit): Paint {
                return Paint().apply {
                    isAntiAlias = true
                    initBlock()
                }
            }
        }
    }

    private val displayConfig = HourlyDisplayConfig(context)
    private val paints = HourlyPaints()

    private fun drawLargeDelimiters(
        canvas: Canvas,
        renderer: VerticalRenderHost.VerticalRenderer,
        drawWidth: Int,
    ) {
        // offsetTop moves each line up by half its stroke so the stroke is centred on the interval
        // boundary; if 1dp converts to 2px, the offset is -1px.
        renderer.drawForEachVerticalInterval(
            canvas = canvas,
            interval = displayConfig.showLargeDelimitersIntervalInMins,
            offsetTop = -(displayConfig.largeDelimiterThicknessDp.dpInPx) / 2f
        ) { _ ->
            canvas.drawLine(
                0f,
                0f,
                drawWidth.toFloat(),
                0f,
                paints.largeDelimiterPaint
            )
        }
    }

    private fun drawSmallDelimiters(
        canvas: Canvas,
        renderer: VerticalRenderHost.VerticalRenderer,
        drawWidth: Int,
    ) {
        renderer.drawForEachVerticalInterval(
            canvas = canvas,
            interval = displayConfig.showSmallDelimitersIntervalInMins,
            offsetTop = -(displayConfig.smallDelimiterThicknessDp.dpInPx) / 2f
        ) { _ ->
            canvas.drawLine(
                0f,
                0f,
                drawWidth.toFloat(),
                0f,
                paints.smallDelimiterPaint
            )
        }
    }

    /**
     * Initializers and init blocks run in source order, so this must stay below displayConfig and
     * paints or applyPaintStyles would read them before they are set.
     */
    init {
        applyPaintStyles()
    }

    override fun draw(
        canvas: Canvas,
        renderer: VerticalRenderHost.VerticalRenderer,
        drawWidth: Int
    ) {
        // 分の区切り線を描画
        if (displayConfig.smallDelimiterThicknessDp > 0f) {
            // Small lines are drawn first, so where both intervals coincide (every hour with the
            // 30 and 60 minute defaults) the large line paints over the small one. A thickness of
            // 0 or less skips that pass.
            drawSmallDelimiters(canvas, renderer, drawWidth)
        }
        // 時間の区切り線を描画
        if (displayConfig.largeDelimiterThicknessDp > 0f) {
            drawLargeDelimiters(canvas, renderer, drawWidth)
        }
    }

    /**
     * Uses the same dp width for dash and gap, so a 4dp setting gives 4dp dashes separated by 4dp
     * gaps.
     */
    private fun applyPaintStyles() {
        paints.largeDelimiterPaint.apply {
            color = displayConfig.largeDelimiterColor
            strokeWidth = (displayConfig.largeDelimiterThicknessDp.dpInPx)
            pathEffect = DashPathEffect(
                floatArrayOf(
                    (displayConfig.largeDelimiterDashWidthDp.dpInPx),
                    (displayConfig.largeDelimiterDashWidthDp.dpInPx)
                ), 0f
            )
        }
        paints.smallDelimiterPaint.apply {
            color = displayConfig.smallDelimiterColor
            strokeWidth = (displayConfig.smallDelimiterThicknessDp.dpInPx)
            pathEffect = DashPathEffect(
                floatArrayOf(
                    (displayConfig.smallDelimiterDashWidthDp.dpInPx),
                    (displayConfig.smallDelimiterDashWidthDp.dpInPx)
                ), 0f
            )
        }
        // postInvalidate only schedules a redraw and may be called off the UI thread, so it works
        // from both init and setDisplayConfig.
        this@CalendarVerticalHourlyGridView.postInvalidate()
    }

    // configDSL
    fun setDisplayConfig(block: HourlyDisplayConfig.() -> Unit) {
        // Mutates the config in place and then rebuilds the paint styles; interval changes take
        // effect on the next draw.
        displayConfig.apply(block)
        applyPaintStyles()
    }
}
