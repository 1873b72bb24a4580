/*
 * Abstract view that leaves painting to subclasses through a vertical renderer. onDraw calls
 * withBoundsInsets with the paddings and passes the clip width read inside it to draw. Setting the
 * renderer or calling onInvalidated posts a redraw.
 */
package works.jubilee.timetree.sylara

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

abstract class BaseSylaRaView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : View(context, attrs, defStyleAttr, defStyleRes),
    CalendarHost {

    init {
        overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    override var verticalRenderer: CalendarHost.VerticalRenderer? = null
        set(value) {
            field = value
            // postInvalidate lets this setter run off the UI thread.
            postInvalidate()
        }

    private val canvasBounds = Rect()

    abstract fun draw(
        canvas: Canvas,
        renderer: CalendarHost.VerticalRenderer,
        drawWidth: Int
    )

    override fun onDraw(meCanvas: Canvas) {
        // Draws nothing until a renderer is set and the view has a nonzero size.
        if (verticalRenderer != null && width > 0 && height > 0) {
            meCanvas.withBoundsInsets(paddingStart, paddingTop, paddingEnd, paddingBottom) {
                meCanvas.getClipBounds(canvasBounds)
                draw(meCanvas, requireNotNull(verticalRenderer), canvasBounds.width())
            }
        }
    }

    override fun onInvalidated() {
        postInvalidate()
    }
}
