/*
 * Base view that draws nothing until a renderer is set; assigning a renderer or receiving an
 * invalidation schedules a redraw, and onDraw passes the subclass the canvas and the width of the
 * current clip bounds.
 */
package works.jubilee.timetree.sylara

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/** Base view that draws its content through a [VerticalRenderHost.VerticalRenderer]. */
abstract class SylaRaView3(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : View(context, attrs, defStyleAttr, defStyleRes), VerticalRenderHost {

    init {
        this.overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    /** Cache field to avoid allocation between each onDraw call */
    private val canvasBounds = Rect()

    override var verticalRenderer: VerticalRenderHost.VerticalRenderer? = null
        set(value) {
            field = value
            // postInvalidate lets the renderer be assigned from any thread, with the redraw
            // running later on the UI thread.
            postInvalidate()
        }

    override fun onInvalidated() {
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing when no renderer is set or before layout gives the view a non-zero size.
        if (verticalRenderer != null && width > 0 && height > 0) {
            canvas.withBoundsInsets(paddingStart.toFloat(), paddingTop.toFloat(), paddingEnd.toFloat(), paddingBottom.toFloat()) {
                canvas.getClipBounds(canvasBounds)
                val renderer = requireNotNull(verticalRenderer)
                draw(canvas, renderer, canvasBounds.width())
            }
        }
    }

    abstract fun draw(canvas: Canvas, renderer: VerticalRenderHost.VerticalRenderer, drawWidth: Int)
}
