/*
 * Makes vertical smooth scrolls run at a fixed, density-scaled speed and stop with the target item
 * at the top of the list. Each smoothScrollToPosition call builds a new inner scroller, which
 * takes its scroll direction from this layout manager's own computeScrollVectorForPosition.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWithSmoothScroller(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // create custom smooth scroller
        val scroller = SmoothScroller(recyclerView.context)
        scroller.setTargetPosition(position)
        startSmoothScroll(scroller)
    }

    private inner class SmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // The result is milliseconds per pixel: at 480 dpi it is 10 / 480 ≈ 0.021 ms, so a
            // 1,000-pixel scroll lasts about 21 ms.
            val milliSecondsPerInch = 10.0f / displayMetrics!!.densityDpi

            return milliSecondsPerInch
        }

        override fun getVerticalSnapPreference(): Int {
            // -1 snaps the target item to the start (top) of the list
            return -1
        }


    }

}
