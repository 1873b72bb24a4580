/*
 * Starts a system drag-and-drop of a Parcelable once DragStartHelper recognises a drag gesture on
 * a view. The data is packed into an Intent inside the ClipData so that DropReceiver can read it
 * back under CLIP_DATA_KEY, even from another window.
 */
package works.jubilee.timetree.dragdrop

import android.content.ClipData
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.core.view.DragStartHelper
import works.jubilee.timetree.core.core.putParcelableAsByteArray

/**
 * Drag starter
 */
object DragStarter {
    /**
     * This is both the ClipData label and the Intent extra key, and DropReceiver reads the dropped
     * item with the same key.
     */
    const val CLIP_DATA_KEY = "clip_data"

    private fun <T : Parcelable> beginDrag(
        data: T,
        onDragStarted: (() -> Unit)?,
        view: View,
        helper: DragStartHelper
    ): Boolean {
        val builder = View.DragShadowBuilder(view)

        val intent = Intent().also {
            it.putParcelableAsByteArray(CLIP_DATA_KEY, data)
        }
        val result = ClipData.newIntent(CLIP_DATA_KEY, intent)
        // DRAG_FLAG_GLOBAL lets the drag cross into views in other windows.
        val flags = View.DRAG_FLAG_GLOBAL
        val drag = view.startDragAndDrop(result, builder, data, flags)
        // onDragStarted runs only when the system accepted the drag, and the returned flag tells
        // DragStartHelper whether the gesture was consumed.
        if (drag) onDragStarted?.invoke()
        return drag
    }

    fun <T : Parcelable> startDrag(
        from: View,
        data: T,
        onDragStarted: (() -> Unit)? = null
    ) {
        val helper = DragStartHelper(from) { view, helper ->
            beginDrag(data, onDragStarted, view, helper)
        }
        // No drag can start until attach() installs the helper's listeners on the view.
        helper.attach()
    }
}
