/*
 * Adds a fixed vertical gap at the two ends of a RecyclerView list and leaves every item between
 * them untouched.
 */
package works.jubilee.timetree.ui.searchevent

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources as DimenRes
class SpaceItemDecoration internal constructor(context: Context) : RecyclerView.ItemDecoration() {

  private val space: Int = context.resources.getDimensionPixelSize(DimenRes.space_12dp)

  // Adds space below the last item, or above the first item otherwise
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = (view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
    // requireNotNull throws IllegalArgumentException if the list has no adapter attached.
    val itemCount = requireNotNull(parent.adapter).itemCount

    // The last-item check runs first, so a single-item list gets only the bottom gap; middle items
    // keep zero offsets.
    when {
      (position == itemCount - 1) -> outRect.set(0, 0, 0, space)
      (position == 0)             -> outRect.set(0, space, 0, 0)
    }
  }
}
