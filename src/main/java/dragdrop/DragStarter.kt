package dragdrop

import android.content.ClipData
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.core.view.DragStartHelper
import works.jubilee.timetree.core.core.putParcelableAsByteArray

/**
 * A utility object that helps start a drag operation on a [View]. This sets up a [DragStartHelper]
 * and uses it to start dragging on a view.
 */
object DragStarter {
  private fun performDrag(
    data: Parcelable,
    onDragStarted: (() -> Unit)?,
    view: View,
    helper: DragStartHelper
  ): Boolean {

    val shadowBuilder = View.DragShadowBuilder(view)
    val intent = Intent().apply {
      putParcelableAsByteArray(CLIP_DATA_KEY, data)
    }
    val clipData = ClipData.newIntent(CLIP_DATA_KEY, intent)
    // The parcel travels in the clip for other windows and as local state in this process; the
    // global flag lets the drag leave this window.
    val success = view.startDragAndDrop(clipData, shadowBuilder, data, View.DRAG_FLAG_GLOBAL)
    if (success) onDragStarted?.invoke()

    return success
  }

  /**
   * Starts dragging the given [data] on [from] view.
   */
  fun <T : Parcelable> startDrag(from: View, data: T, onDragStarted: (() -> Unit)? = null) {
    // Only attaches the helper; the drag begins later, when the helper detects a long press or
    // mouse drag on the view.
    DragStartHelper(from) { view, helper ->
      performDrag(data, onDragStarted, view, helper)
    }.attach()
  }

  /**
   * DropReceiver reads the payload back under this same key.
   */
  const val CLIP_DATA_KEY = "clip_data"
}
