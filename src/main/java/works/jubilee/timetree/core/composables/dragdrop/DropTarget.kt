/*
 * Wraps content in a Box that checks whether the drag position from a DragTargetInfo lies inside
 * the Box's root-relative bounds. Each global positioning pass recomputes that flag, which
 * switches the background color and fires the enter or exit callback when it changes. The content
 * lambda gets the flag and, once dragging stops inside the Box, the dragged data.
 */
package works.jubilee.timetree.core.composables.dragdrop

import android.os.Parcelable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
public fun <T : Parcelable> DropTarget(
    modifier: Modifier,
    backgroundColor: Color = Color.Unspecified,
    dropTargetBackgroundColor: Color = Color.Unspecified,
    dragInfo: DragTargetInfo<T>,
    onEnterDropTarget: ((Rect) -> Unit)? = null,
    onExitDropTarget: (() -> Unit)? = null,
    content: @Composable BoxScope.(isInBound: Boolean, dataToDrop: T?) -> Unit
) {
    val dragPosition = dragInfo.dragCoordinatesInParent
    // Remembered so the positioning callback can compare the previous result with the new one.
    var isCurrentDropTarget by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .background(if (isCurrentDropTarget) dropTargetBackgroundColor else backgroundColor)
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInRoot()
                val wasCurrentDropTarget = isCurrentDropTarget
                // Rect.contains includes the left and top edges but excludes the right and bottom
                // edges.
                isCurrentDropTarget = rect.contains(dragPosition.getOffset())
                // Notify only when the drag position crosses this target's bounds
                if (wasCurrentDropTarget && !isCurrentDropTarget) {
                    onExitDropTarget?.invoke()
                } else if (!wasCurrentDropTarget && isCurrentDropTarget) {
                    // Enter receives the freshly measured bounds in root coordinates.
                    onEnterDropTarget?.invoke(rect)
                }
            }
    ) {
        // Data is handed over only once the drag has ended over this target
        val dataToDrop = if (isCurrentDropTarget && !dragInfo.isDragging) dragInfo.dataToDrop else null
        content(isCurrentDropTarget, dataToDrop)
    }
}
