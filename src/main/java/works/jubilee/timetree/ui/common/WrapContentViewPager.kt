/*
 * A ViewPager that sizes its height to its tallest child and whose swiping can be turned off.
 * onMeasure first measures normally, then measures each child with the pager's own specs. It takes
 * the largest measured or minimum height, adds the vertical padding, and measures again with that
 * exact height. isPagingEnabled gates both touch entry points.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(
    context: Context,
    attrs: AttributeSet
) : ViewPager(context, attrs) {

    // When false, touch events are not handled by the pager.
    var isPagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (this.isPagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, children of 120 and 200 with padding of 8 at top and bottom give an exact
        // 216; if every height is 0, the original height spec is kept.
        var maxHeight = 0
        val childCount = childCount
        (0 until childCount)
            .map { getChildAt(it) }
            .forEach {
                it.measure(widthMeasureSpec, heightMeasureSpec)
                maxHeight = maxOf(maxHeight, it.measuredHeight, it.minimumHeight)
            }

        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight != 0) {
                MeasureSpec.makeMeasureSpec(
                    maxHeight + paddingBottom + paddingTop,
                    MeasureSpec.EXACTLY
                )
            } else {
                heightMeasureSpec
            }

        )
    }

    /**
     * When paging is disabled, returning false lets the touch fall through to views behind the
     * pager.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (this.isPagingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
