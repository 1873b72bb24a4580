/*
 * Wraps content in a Box that reports whether the current drag position lies inside the Box's root
 * bounds. Each time a layout position is reported, the bounds are compared with the drag offset
 * read at the last composition. This updates the remembered over flag and fires onEnter or onExit
 * when it changes. The flag picks the background color, and content receives the dropped data only
 * once dragging has stopped over the target.
 */
package dragdrop2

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
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo

@Composable
fun <T : Parcelable> DropTarget(
    modifier: Modifier,
    color: Color = Color.Unspecified,
    overColor: Color = Color.Unspecified,
    dragInfo: DragTargetInfo<T>,
    onEnter: ((rect: Rect) -> Unit)? = null,
    onExit: (() -> Unit)? = null,
    content: @Composable (BoxScope.(isOver: Boolean, data: T?) -> Unit)
) {
    // Drag position as read during composition
    val dragCoordinates = dragInfo.dragCoordinatesInParent

    // Kept across recompositions so that onEnter and onExit fire only on transitions.
    var isOver by remember { mutableStateOf(false) }

    ///边界尺寸变化回调
    fun handleBoundsChanged(layoutCoordinates: LayoutCoordinates) {
        val bounds = layoutCoordinates.boundsInRoot()
        val old = isOver
        // For example, bounds from 0 to 100 with an offset of (50, 50) set the flag, and a change
        // from false fires onEnter with those bounds.
        isOver = bounds.contains(dragCoordinates.offset)
        if (old && !isOver) {
            onExit?.also { onExit() }
        } else if (!old && isOver) {
            onEnter?.also { onEnter(bounds) }
        }
    }

    val background = if (isOver) overColor else color

    val targetModifier = modifier
        .background(background)
        .onGloballyPositioned { layoutCoordinates ->
            handleBoundsChanged(layoutCoordinates)
        }
    Box(targetModifier, contentAlignment = androidx.compose.ui.Alignment.TopStart) {
        content(isOver, if (isOver && !dragInfo.isDragging) dragInfo.dataToDrop as T? else null)
    }
}
