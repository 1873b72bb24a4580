/*
 * Handles vertical drag-to-reorder of label rows for ItemTouchHelper, with swipe and long-press
 * start turned off, so drags must be started by a call elsewhere. At drag start it saves the row's
 * adapter position, clears focus from the name field and hides its clear button. During the drag,
 * moves only update the adapter. When the row is dropped, clearView compares the start and end
 * positions, records on the fragment whether the row moved, and moves the item in the view model's
 * list once.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.graphics.Canvas
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import works.jubilee.timetree.ViewIds
import app.res.DimenResources as DimenRes
import com.airbnb.mvrx.withState

internal class LabelDragCallback(private val fragment: CalendarLabelEditFragment) : ItemTouchHelper.Callback() {
    /**
     * Stays -1 until the first drag selects a row; each drag start overwrites it and clearView
     * reads it.
     */
    private var dragStartPosition = -1

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Only the adapter is notified here; the list in view model state is moved once in
        // clearView, from the start position to the final one.
        recyclerView.adapter?.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // A null holder or the IDLE state arrives when a drag ends, so only a drag start records
        // the position.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragStartPosition = viewHolder.bindingAdapterPosition

            with(viewHolder.itemView) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                findViewById<EditText>(ViewIds.label_name).apply {
                    clearFocus()
                }
                findViewById<View>(ViewIds.label_name_clear)?.isVisible = false
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        with(viewHolder.itemView) {
            translationX = dX
            translationY = dY
            // The row is lifted only while the finger holds it; clearView resets elevation to 0.
            if (isCurrentlyActive) elevation = resources.getDimension(DimenRes.space_4dp)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // Example: a row dragged from 2 to 5 sets hasDragged to true and moves item 2 to 5; a row
        // dropped back at 2 leaves it false and skips the move.
        fragment.hasDragged = dragStartPosition != viewHolder.bindingAdapterPosition
        if (fragment.hasDragged) {
            withState(fragment.viewModel) { state ->
                state.items?.move(dragStartPosition, viewHolder.bindingAdapterPosition)
            }
        }

        // Offsets and elevation set in onChildDraw stay on the view, so they are cleared here or
        // the row would stay displaced.
        with(viewHolder.itemView) {
            translationX = 0f
            translationY = 0f
            elevation = 0f
        }
    }
}
