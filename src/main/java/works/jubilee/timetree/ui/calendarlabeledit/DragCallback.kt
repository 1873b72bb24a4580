/*
 * Drives vertical drag-to-reorder for the label list; swiping is off, and a drag starts only when
 * the fragment calls startDrag. During a drag, onMove only tells the adapter to shift rows, so the
 * backing LabelList stays unchanged. When the row is released, clearView compares the recorded
 * start position with the final one, applies a single move to the fragment's items and sets its
 * hasDragged flag. onChildDraw offsets and lifts the row while it moves, and clearView puts it
 * back.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.graphics.Canvas
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources
import works.jubilee.timetree.ViewIds

internal class DragCallback(private val fragment: LabelEditFragment) : ItemTouchHelper.Callback() {

    /**
     * Adapter position where the current drag began; -1 until the first drag starts.
     */
    private var dragStartPosition = -1

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // A null holder or the idle state means the drag has ended, which clearView handles, so
        // nothing is recorded here.
        if (viewHolder == null || actionState == ItemTouchHelper.ACTION_STATE_IDLE) return
        dragStartPosition = viewHolder.bindingAdapterPosition
        val view = viewHolder.itemView
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        (view.findViewById<View>(ViewIds.label_name) as EditText).also {
            it.clearFocus()
        }
        view.findViewById<View>(ViewIds.label_name_clear).visibility = View.GONE
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag that ends where it started must not discard an earlier reorder
        val hasMoved = dragStartPosition != viewHolder.bindingAdapterPosition
        if (hasMoved) {
            fragment.hasDragged = true
            // Example: a row dragged from position 1 to 3 gives one move(1, 3) on the list,
            // matching the adapter's step-by-step moves.
            fragment.items.move(dragStartPosition, viewHolder.bindingAdapterPosition)
        }
        val itemView = viewHolder.itemView
        // Undo the offsets and lift set in onChildDraw, since the row view may be reused.
        itemView.translationX = 0f
        itemView.translationY = 0f
        itemView.elevation = 0f
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        recyclerView.adapter?.notifyItemMoved(
            viewHolder.bindingAdapterPosition,
            target.bindingAdapterPosition
        )
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.itemView
        view.translationX = dX
        view.translationY = dY
        if (isCurrentlyActive) {
            // The lift applies only while the finger is down; clearView sets it back to zero.
            view.elevation = view.resources.getDimension(DimenResources.space_4dp)
        }
    }
}
