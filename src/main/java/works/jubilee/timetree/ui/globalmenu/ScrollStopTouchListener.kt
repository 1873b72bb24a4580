/*
 * Stops a settling RecyclerView on a new touch-down. It then returns the base class result, which
 * is false, so the touch is not intercepted and still reaches the items.
 */
package works.jubilee.timetree.ui.globalmenu

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 慣性スクロール中にタッチされたらスクロールを止めるリスナー。
 */
class ScrollStopTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING && e.action == MotionEvent.ACTION_DOWN) {
            rv.stopScroll()
        }

        return super.onInterceptTouchEvent(rv, e)
    }
}
