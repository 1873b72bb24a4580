/*
 * Draws vertical separator lines between calendar columns, using a column renderer received
 * through CalendarScrollListener. Setting the renderer or calling onInvalidated posts a redraw.
 * onDraw then has the renderer visit each column and draws a full-height line at local x 0 where
 * the column qualifies. Color, thickness and dash width reach the single Paint only through
 * applyPaintStyles, which setDisplayConfig calls after each change.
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

class CalendarVerticalVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.verticalDailyStyle,
    defStyleRes: Int = WidgetStyles.Widget_App_VerticalDailyView
) : CalendarVerticalVerticalGridViewBase(context, attrs, defStyleAttr, defStyleRes), CalendarScrollListener {
    class VerticalDisplayConfig(
        context: Context,
        var verticalDelimiterColor: Int = context.obtainThemeColor(ColorResources.colorOnSurfaceA05),
        var verticalDelimiterThicknessDp: Float = 1f,
        var verticalDelimiterDashWidthDp: Float = 0f
    )

    class VerticalPaints(
        val verticalDelimiterPaint: Paint = createPaint {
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

    private val displayConfig = VerticalDisplayConfig(context)
    // CalendarScrollListener
    override var horizontalRenderer: CalendarScrollListener.ColumnRenderer? = null
        set(value) {
            field = value
            this@CalendarVerticalVerticalGridView.postInvalidate()
        }

    // view
    private val paints = VerticalPaints()

    /**
     * This sits below displayConfig and paints so that both are set before applyPaintStyles reads
     * them.
     */
    init {
        applyPaintStyles()
    }

    private fun drawVerticalDelimiters(
        canvas: Canvas,
        renderer: CalendarScrollListener.ColumnRenderer,
    ) {
        // offsetLeft centres each stroke on the column edge.
        renderer.drawForEachColumn(
            canvas = canvas,
            offsetLeft = -getVerticalDelimiterThicknessPx(displayConfig) / 2f,
        ) { column, intervalStart, intervalEnd, scrollXStart, scrollXEnd ->
            if (
                (scrollXEnd != 0f) ||
                (intervalStart in 1..<intervalEnd)
            ) {
                // A line is drawn when scrollXEnd is non-zero or when intervalStart is between 1
                // and intervalEnd, exclusive of intervalEnd. For example, intervalStart 0,
                // intervalEnd 7 and scrollXEnd 0 draw nothing, while intervalStart 3 draws a line.
                canvas.drawLine(
                    0f, 0f,
                    0f, canvas.height.toFloat(),
                    paints.verticalDelimiterPaint
                )
            }
        }
    }

    private fun getVerticalDelimiterDashWidthPx(displayConfig: VerticalDisplayConfig): Float {
        return (displayConfig.verticalDelimiterDashWidthDp.dpInPx)
    }

    private fun getVerticalDelimiterThicknessPx(displayConfig: VerticalDisplayConfig): Float {
        return (displayConfig.verticalDelimiterThicknessDp.dpInPx)
    }

    private fun applyPaintStyles() {
        paints.verticalDelimiterPaint.apply {
            color = displayConfig.verticalDelimiterColor
            // The dash and the gap both use the same converted dash width.
            strokeWidth = getVerticalDelimiterThicknessPx(displayConfig)
            pathEffect = DashPathEffect(
                floatArrayOf(
                    getVerticalDelimiterDashWidthPx(displayConfig),
                    getVerticalDelimiterDashWidthPx(displayConfig)
                ), 0f
            )
        }
        this@CalendarVerticalVerticalGridView.postInvalidate()
    }

    // override draw
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        horizontalRenderer?.let {
            drawVerticalDelimiters(canvas, it)
        }
    }

    // CalendarScrollListener
    override fun onInvalidated() {
        // This only posts a redraw; the lines are recomputed from horizontalRenderer in the next
        // onDraw.
        postInvalidate()
    }

    // configDSL
    fun setDisplayConfig(block: VerticalDisplayConfig.() -> Unit) {
        // Mutates the config in place and then restyles the paint.
        displayConfig.apply(block)
        applyPaintStyles()
    }
}
