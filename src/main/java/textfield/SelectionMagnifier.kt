/*
 * Computes where the selection magnifier centers while a handle is dragged. Horizontally it uses
 * the drag x, clamped to the dragged handle's line. Vertically it uses that line's middle. The
 * point is clamped to the visible layout bounds and converted to core coordinates.
 * Offset.Unspecified means hide: no drag, empty text, no dragged handle, no layout, or a drag too
 * far past the line.
 */
package textfield

import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.text.Handle
import R.coerceIn
import R.fromTextLayoutToCore
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import V.visibleBounds
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.compose.ui.unit.IntSize

internal fun calculateSelectionMagnifierCenterAndroid(
    textFieldState: TransformedTextFieldState,
    selectionState: TextFieldSelectionState,
    textLayoutState: TextLayoutState,
    magnifierSize: IntSize,
): Offset {
    val handleDragPosition = selectionState.handleDragPosition
    if (
        handleDragPosition.isUnspecified ||
        textFieldState.visualText.length == 0
    ) {
        return Offset.Unspecified
    }
    val selection = textFieldState.visualText.selection
    val offset = when (selectionState.draggingHandle) {
        null -> return Offset.Unspecified
        // A cursor is a collapsed selection, so its start is its position.
        Handle.Cursor -> selection.start
        Handle.SelectionEnd -> selection.end
        Handle.SelectionStart -> selection.start
    }

    val textLayoutResult = textLayoutState.layoutResult ?: return Offset.Unspecified
    val dragX = handleDragPosition.x
    val line = textLayoutResult.getLineForOffset(offset)
    val lineLeft = textLayoutResult.getLineLeft(line)
    val lineRight = textLayoutResult.getLineRight(line)
    // Taking min and max keeps coerceIn's bounds ordered whichever line edge is larger.
    val coercedOffset = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
    // Hide the magnifier once the drag moves too far past the line's horizontal bounds.
    if (
        magnifierSize != IntSize.Zero &&
        abs(dragX - coercedOffset) > magnifierSize.width / 2
    ) {
        // For example, with width 100 and a line spanning 20..300, a drag at 380 clamps to 300; 80
        // exceeds 50, so it hides, while 340 (40) still shows. A zero size never hides.
        return Offset.Unspecified
    }

    val lineTop = textLayoutResult.getLineTop(line)
    // Line midpoint; for example, top 40 and bottom 60 give (60 − 40) / 2 + 40 = 50.
    val centerY = (textLayoutResult.getLineBottom(line) - lineTop) / 2 + lineTop
    // Packs x's float bits into the upper 32 bits and y's into the lower 32, the layout Offset's
    // packed constructor reads.
    var center = Offset(
        (coercedOffset.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
    )
    // Clamping needs attached coordinates; otherwise the unclamped center is converted as is.
    textLayoutState.textLayoutNodeCoordinates
        ?.takeIf { it.isAttached }
        ?.let {
            center = center.coerceIn(visibleBounds(it))
        }
    return textLayoutState.fromTextLayoutToCore(center)
}
