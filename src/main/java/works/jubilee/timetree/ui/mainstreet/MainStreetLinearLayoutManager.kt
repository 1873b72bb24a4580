/*
 * Vertical, non-reversed list layout with three changes: programmatic smooth scrolls end with the
 * target item at the top, extra layout space is added only at the end edge, and children's
 * requests to be scrolled on screen are refused. The inner scroller takes its direction from the
 * outer manager's scroll vector.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import works.jubilee.timetree.util.ScreenUtils

class MainStreetLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Fixed once at construction to half the screen height, so a 1920 px tall screen gives 960 px.
     */
    private val layoutSpace: Int = ScreenUtils.getScreenHeight(context) / 2

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val context: Context = recyclerView.context
        // A new scroller is created on each call, and state is not used.
        val smoothScroller = TopSnapSmoothScroller(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // lays out half a screen below the visible area in advance
        extraLayoutSpace[0] = 0
        extraLayoutSpace[1] = layoutSpace
    }

    /**
     * Both overloads return false, so focus or accessibility requests from children never scroll
     * the list.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean {
        return false
    }

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        return false
    }

    private inner class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // This is 10 ms per inch, so at 480 dpi one pixel takes about 0.021 ms.
            return 10f / displayMetrics!!.densityDpi
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@MainStreetLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Ends the scroll with the target item at the top of the list.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
