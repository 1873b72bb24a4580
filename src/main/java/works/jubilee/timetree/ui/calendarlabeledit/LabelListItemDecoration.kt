/*
 * Adds 16dp of space below the last label row only, so the list ends with a gap; every other row
 * gets no offset.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources

internal class LabelListItemDecoration(
    private val items: LabelItemList,
    private val recyclerView: RecyclerView,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Compared against the size of items at the time of layout.
        val bottom = if (layoutParams.bindingAdapterPosition == items.size - 1) {
            recyclerView.resources.getDimensionPixelOffset(DimenResources.space_16dp)
        } else {
            0
        }
        outRect.set(0, 0, 0, bottom)
    }
}
