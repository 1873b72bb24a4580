package works.jubilee.timetree.ui.group

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2.
 * The scrollable element needs to be the immediate and only child of this host.
 */
class NestedScrollableHost : FrameLayout {
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Nearest ViewPager2 among the ancestors, or null when the host is not inside one.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Content moves opposite to the finger: a positive delta (finger moving right or down)
        // needs scrolling toward the start, direction -1.
        val direction = -sign(delta).toInt()
        // 0 and 1 are ViewPager2's horizontal and vertical orientations.
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouch(e: MotionEvent) {
        val pager = this.parentViewPager ?: return
        val orientation = pager.orientation

        // If the child cannot scroll either way along the pager's axis, the pager keeps full
        // control of the gesture.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        // Parents are blocked from intercepting until a move passes the slop and decides who gets
        // the gesture.
        parent.requestDisallowInterceptTouchEvent(true)

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == 0

            // movement along the pager's axis counts only half against the touch slop
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            // With a slop of 8 in a horizontal pager, dx must exceed 16 but dy only 8, so
            // near-diagonal drags are read as perpendicular.
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // A tie between scaledDx and scaledDy counts as horizontal movement for either
                // pager orientation.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    /**
     * Runs before the child sees each event; interception itself is left to FrameLayout.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }
}
