/*
 * Tracks a drag over a target view and reports the dropped Parcelable together with whichever item
 * the target says lies under the pointer. setDropReceiveListener installs a drag listener and a
 * receive-content listener. The drag listener feeds handleDragEvent, which keeps dragInProgress,
 * dragIsHovering and currentDropItem in step with the drag. The receive-content listener decodes
 * the Intent extra written by DragStarter and calls the listener with it and currentDropItem.
 * Below API 31, handleLegacyDrag builds the receive-content payload itself from ACTION_DROP.
 */
package works.jubilee.timetree.dragdrop

import android.os.Build
import android.os.Parcelable
import android.view.DragEvent
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import works.jubilee.timetree.core.core.getParcelableFromByteArray

/**
 * Drop receiver, handle RECEIVE_CONTENT and DRAG event.
 */
class DropReceiver<ClipDataType : Parcelable, DropItemType>(
    private val clipDataTypeClass: Class<ClipDataType>
) {
    /**
     * The view under the drag implements this interface. onStartDrag runs on ACTION_DRAG_STARTED,
     * setDropTarget runs on each event while the drag hovers, and resetDrop runs on
     * ACTION_DRAG_ENDED.
     */
    interface DropTarget<D> {
        fun onStartDrag()

        fun resetDrop()

        /**
         * @return null if no drop item were targeted
         */
        fun setDropTarget(
            x: Float,
            y: Float
        ): D?
    }

    /**
     * This holds the last item returned by setDropTarget and is cleared on exit and end. A drop
     * outside any item therefore leaves it null, and the listener is skipped.
     */
    private var currentDropItem: DropItemType? = null

    private var dragInProgress = false

    private var dragIsHovering = false

    companion object {
        const val DEFAULT_MIME_TYPE = "application/plain"
    }

    private fun handleDragEvent(
        reportingView: DropTarget<DropItemType>,
        dragEvent: DragEvent
    ) {
        when (dragEvent.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                dragInProgress = true
                reportingView.onStartDrag()
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                dragIsHovering = true
            }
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

        // The poll runs after the action switch, so ENTERED already polls at the entry point,
        // while EXITED and ENDED clear the flags first and skip it. ACTION_DROP changes no flag,
        // so a drop inside the view is polled at the drop point.
        if (dragInProgress && dragIsHovering) {
            currentDropItem = reportingView.setDropTarget(dragEvent.x, dragEvent.y)
        }
    }

    private fun handleReceivedContent(
        view: View,
        payload: ContentInfoCompat,
        listener: ((ClipDataType, DropItemType) -> Unit)?
    ): ContentInfoCompat? {
        // Only the first clip item is read. If that item has no Intent, or its extra does not
        // decode to clipDataTypeClass, no callback is made.
        val droppedIntent = payload.clip.getItemAt(0).intent

        val droppedItem =
            droppedIntent?.getParcelableFromByteArray(DragStarter.CLIP_DATA_KEY, clipDataTypeClass)
        val dropTarget = currentDropItem

        if (droppedItem != null && dropTarget != null && listener != null) {
            listener(droppedItem, dropTarget)
        }
        // Returning null tells ViewCompat that the whole payload was consumed.
        return null
    }

    private fun invokeOnDrag(
        onDrag: (DropTarget<DropItemType>, DragEvent) -> Boolean,
        receiveTarget: DropTarget<DropItemType>,
        view: View,
        event: DragEvent
    ): Boolean {
        return onDrag(receiveTarget, event)
    }

    private fun handleLegacyDrag(
        onDrag: (DropTarget<DropItemType>, DragEvent) -> Boolean,
        receiveTarget: DropTarget<DropItemType>,
        view: View,
        event: DragEvent
    ): Boolean {
        // Below API 31 the content is passed to the registered receive-content listener before
        // onDrag sees ACTION_DROP. In that case handleReceivedContent uses the item from the
        // previous drag event rather than the drop point.
        if (event.action == DragEvent.ACTION_DROP) {
            // manually mimic API31+ behavior.
            val payload = ContentInfoCompat.Builder(event.clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP).build()
            ViewCompat.performReceiveContent(view, payload)
        }
        return onDrag(receiveTarget, event)
    }

    /**
     * Removes the drop receive listener. This should be called when the view is no longer targetable.
     */
    fun removeDropReceiveListener(
        receiveTarget: View,
        mimeType: String = DEFAULT_MIME_TYPE
    ) {
        // A null listener clears receive-content handling for the given MIME type.
        ViewCompat.setOnReceiveContentListener(receiveTarget, arrayOf(mimeType), null)
        receiveTarget.setOnDragListener(null)
    }

    /**
     * Sets the drop receive listener. Call this when the view is about to be targetable.
     */
    fun <V> setDropReceiveListener(
        receiveTarget: V,
        mimeType: String = DEFAULT_MIME_TYPE,
        updateListener: ((DropItemType, Float, Float) -> Unit)? = null,
        listener: ((ClipDataType, DropItemType) -> Unit)? = null
    ) where 
                                                                                                V : View,
                                                                                                V : DropTarget<DropItemType> {
        // Use this overload when the view is its own DropTarget, so the same object serves as both
        // listening view and target.
        setDropReceiveListener(
            receiveTarget,
            receiveTarget,
            mimeType,
            updateListener,
            listener
        )
    }

    /**
     * Sets the drop receive listener. Call this when the view is about to be targetable.
     */
    fun <V : DropTarget<DropItemType>> setDropReceiveListener(
        receiveTargetView: View,
        receiveTarget: V,
        mimeType: String = DEFAULT_MIME_TYPE,
        updateListener: ((DropItemType, Float, Float) -> Unit)? = null,
        listener: ((ClipDataType, DropItemType) -> Unit)? = null
    ) {
        // Accept the first event seen while a drag is in progress, then only ACTION_DRAG_STARTED.
        var init = true
        // Both API paths share this lambda. After updating state, it passes the current item and
        // pointer position to updateListener on every event where an item is targeted.
        val onDrag = { reportingView: DropTarget<DropItemType>, dragEvent: DragEvent ->
            val action = dragEvent.action
            handleDragEvent(reportingView, dragEvent)
            if (currentDropItem != null) {
                updateListener?.invoke(currentDropItem as DropItemType, dragEvent.x, dragEvent.y)
            }
            if (init && dragInProgress) {
                // init is never set back to true, so the extra accepted event happens once per
                // call to setDropReceiveListener and not once per drag.
                init = false
                true
            } else {
                (action == DragEvent.ACTION_DRAG_STARTED)
            }
        }

        ViewCompat.setOnReceiveContentListener(
            receiveTargetView,
            arrayOf(mimeType)
        ) { view, payload -> handleReceivedContent(view, payload, listener) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API31+ will handle RECEIVE_CONTENT via OnReceiveContentListener
            receiveTargetView.setOnDragListener { view, event ->
                invokeOnDrag(onDrag, receiveTarget, view, event)
            }
        } else {
            // Below API 31, handleLegacyDrag wraps onDrag so that drops also reach
            // handleReceivedContent.
            receiveTargetView.setOnDragListener { view, event ->
                handleLegacyDrag(onDrag, receiveTarget, view, event)
            }
        }
    }
}
