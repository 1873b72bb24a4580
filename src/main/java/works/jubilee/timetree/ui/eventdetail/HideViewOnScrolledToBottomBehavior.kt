/*
 * Hides the attached view when the RecyclerView comes within 10dp of its end, and shows it again
 * when the list leaves that zone. Other scrolls fall back to the standard hide-on-scroll
 * behaviour. canScrollDown holds the previous check, so a slide fires only when the state changes.
 */
package works.jubilee.timetree.ui.eventdetail

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import works.jubilee.timetree.core.ui.display.dpInPx

class HideViewOnScrolledToBottomBehavior(
  private val recyclerView: RecyclerView,
) : HideBottomViewOnScrollBehavior<View>() {

  /**
   * Starts true, so the first scroll into the bottom zone slides the view down.
   */
  private var canScrollDown = true

  override fun onNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: View,
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int,
    consumed: IntArray
  ) {
    // With range 2000, extent 800 and 10dp at 30px, offset 1180 is not below 1170, giving false
    // (bottom zone).
    val canScrollDown1 =  recyclerView.computeVerticalScrollOffset() <
      recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - with(child) { 10.dpInPx }.toInt()

    when {
      // Entering the bottom zone hides the view and leaving it shows it; with no change, super
      // decides by scroll direction.
      canScrollDown && !canScrollDown1 -> slideDown(child)
      !canScrollDown && canScrollDown1 -> slideUp(child)
      else -> super.onNestedScroll(
        coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed
      )
    }

    // Stored after every scroll so the next call can detect a change.
    canScrollDown = canScrollDown1
  }

}
