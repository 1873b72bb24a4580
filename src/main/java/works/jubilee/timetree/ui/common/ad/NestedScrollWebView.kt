package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling, so that a collapsing app bar above it scrolls
 * with the page: vertical drags are offered to the nested-scrolling parent first, and what the
 * parent leaves is scrolled by the page. It uses the platform's own nested-scrolling dispatch.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)
    private var lastY = 0
    private var nestedOffsetY = 0

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val motion = MotionEvent.obtain(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        motion.offsetLocation(0f, nestedOffsetY.toFloat())
        val y = event.y.toInt()
        val handled = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                super.onTouchEvent(motion)
            }
            MotionEvent.ACTION_MOVE -> {
                var deltaY = lastY - y
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    motion.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                lastY = y - scrollOffset[1]
                val oldScrollY = scrollY
                val result = super.onTouchEvent(motion)
                val consumedY = scrollY - oldScrollY
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    motion.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
                result
            }
            else -> {
                stopNestedScroll()
                super.onTouchEvent(motion)
            }
        }
        motion.recycle()
        return handled
    }
}
