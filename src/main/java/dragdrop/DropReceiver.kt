/*
 * Tracks drag events on a view to learn which item a drag is hovering over, then on drop decodes
 * the parcelable the drag carried and hands it, with that item, to a listener. handleDragEvent
 * updates the three shared state fields, and dispatchDrag calls it for each event before reporting
 * the hovered item. The receive-content listener reads the currentDropItem left by those events,
 * so the hover must be resolved before the drop arrives. Below Android S the drag listener
 * forwards a drop into the receive-content path itself.
 */
package dragdrop

import android.os.Build
import android.os.Parcelable
import android.view.DragEvent
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import works.jubilee.timetree.core.core.getParcelableFromByteArray

/**
 * A utility class that sets up a [View] to receive a [android.content.ClipData] drop.
 * This uses [ViewCompat.setOnReceiveContentListener] to receive the drag data and
 * uses [View.setOnDragListener] on the view to receive drag events.
 */
class DropReceiver<ClipDataType : Parcelable, DropItemType>(
  private val clipDataTypeClass: Class<ClipDataType>
) {
  companion object {
    const val DEFAULT_MIME_TYPE = "application/plain"
  }

  /**
   * onStartDrag runs on DRAG_STARTED, resetDrop on DRAG_ENDED, and setDropTarget maps drag
   * coordinates to an item, or null when no item is under them.
   */
  interface DropTarget<D> {
    fun onStartDrag()

    fun setDropTarget(x: Float, y: Float): D?
    fun resetDrop()
  }

  /**
   * The item the drag is currently hovering over, if any.
   */
  private var currentDropItem: DropItemType? = null

  /**
   * Did we receive a `DRAG_STARTED` event that has not ended yet.
   */
  private var dragInProgress = false

  /**
   * Is the drop currently hovering our target view.
   */
  private var dragIsHovering = false


  private fun handleDragEvent(
    reportingView: DropTarget<DropItemType>,
    dragEvent: DragEvent
  ) {
    when (dragEvent.action) {
      DragEvent.ACTION_DRAG_STARTED -> {
        dragInProgress = true
        reportingView.onStartDrag()
      }
      DragEvent.ACTION_DRAG_ENTERED -> dragIsHovering = true
      // Clearing the item on exit keeps a later drop from being credited to an item the drag has
      // already left.
      DragEvent.ACTION_DRAG_EXITED -> {
        dragIsHovering = false
        currentDropItem = null
      }
      DragEvent.ACTION_DRAG_ENDED -> {
        reportingView.resetDrop()
        dragInProgress = false
        dragIsHovering = false
        currentDropItem = null
      }
    }
    // This also runs for ACTION_DROP, since both flags are still set, so the item is recomputed at
    // the drop coordinates.
    if (dragInProgress && dragIsHovering) {
      // Figure out which item we are hovering over
      currentDropItem = reportingView.setDropTarget(dragEvent.x, dragEvent.y)
    }
  }

  // region Configure listeners
  fun removeDropReceiveListener(
    receiveTarget: View,
    mimeType: String = DEFAULT_MIME_TYPE
  ) {
    ViewCompat.setOnReceiveContentListener(receiveTarget, arrayOf(mimeType), null)
    receiveTarget.setOnDragListener(null)
  }

  fun <V : DropTarget<DropItemType>> setDropReceiveListener(
    receiveTargetView: View,
    receiveTarget: V,
    mimeType: String = DEFAULT_MIME_TYPE,
    updateListener: ((DropItemType, x: Float, y: Float) -> Unit)? = null,
    listener: ((ClipDataType, DropItemType) -> Unit)? = null,
  ) {
    var startDispatched = false
    val mimeTypes: Array<String> = arrayOf(mimeType)

    // The first event seen while a drag is in progress returns true and sets startDispatched.
    // After that only DRAG_STARTED returns true, because startDispatched is never reset.
    val dispatchDrag = { reportingView: DropTarget<DropItemType>, dragEvent: DragEvent ->
      val action = dragEvent.action
      handleDragEvent(reportingView, dragEvent)

      currentDropItem?.let { range -> updateListener?.invoke(range, dragEvent.x, dragEvent.y) }
      if (startDispatched.not() && dragInProgress) {
        true.also { startDispatched = it }
      } else {
        action == DragEvent.ACTION_DRAG_STARTED
      }
    }

    // Decodes the first clip item's intent under DragStarter.CLIP_DATA_KEY. The listener runs only
    // when both that data and currentDropItem are non-null, and returning null reports all content
    // as consumed.
    ViewCompat.setOnReceiveContentListener(receiveTargetView, mimeTypes) { view, payload ->
      val clipData: ClipDataType? =
        payload.clip
          .getItemAt(0)
          .intent
          ?.run { getParcelableFromByteArray(DragStarter.CLIP_DATA_KEY, clipDataTypeClass) }

      currentDropItem
        ?.takeIf { clipData != null }
        ?.let { item -> listener?.let { observeItem -> clipData?.let { observeItem(it, item) } } }
      null
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      receiveTargetView.setOnDragListener { _, event -> dispatchDrag(receiveTarget, event) }
    } else {
      receiveTargetView.setOnDragListener { view, event ->
        if (event.action == DragEvent.ACTION_DROP) {
          // Wraps the dropped clip so the receive listener above handles drops the same way on
          // older versions.
          val contentInfo = ContentInfoCompat.Builder(event.clipData, 3).build()
          ViewCompat.performReceiveContent(view, contentInfo)
        }
        dispatchDrag(receiveTarget, event)
      }
    }
  }

  /**
   * Overload for a view that is also its own DropTarget.
   */
  fun <V> setDropReceiveListener(
    receiveTarget: V,
    mimeType: String = DEFAULT_MIME_TYPE,
    updateListener: ((DropItemType, x: Float, y: Float) -> Unit)? = null,
    listener: ((ClipDataType, DropItemType) -> Unit)? = null,
  )
    where V : View, V : DropTarget<DropItemType> =
    setDropReceiveListener(
      receiveTarget,
      receiveTarget,
      mimeType,
      updateListener,
      listener
    )

  // endregion
}
