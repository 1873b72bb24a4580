package textfield

import D0.f_2
import O.p_2
import R.coerceIn
import R.fromTextLayoutToCore
import R.s1_2
import R.w1_2
import V.visibleBounds
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import r1.s_2

/**
 * Returns Unspecified when there is no drag, the text is empty, no handle is dragged, no layout
 * exists, or the drag strays too far. A zero magnifierSize skips the distance check.
 */
internal fun calculateSelectionMagnifierCenterAndroid(
    textFieldState: w1_2,
    selectionState: TextFieldSelectionState,
    textLayoutState: s1_2,
    magnifierSize: s_2,
): f_2 {
    val handleDragPosition = selectionState.handleDragPosition
    if (
        handleDragPosition.isUnspecified ||
        textFieldState.visualText.length == 0
    ) {
        return f_2.Unspecified
    }
    val selection = textFieldState.visualText.selection
    val offset = when (selectionState.draggingHandle) {
        null -> return f_2.Unspecified
        // The cursor handle reads selection.start, which equals end when the selection is
        // collapsed.
        p_2.Cursor -> selection.start
        p_2.SelectionEnd -> selection.end
        p_2.SelectionStart -> selection.start
    }

    val textLayoutResult = textLayoutState.layoutResult ?: return f_2.Unspecified
    val dragX = handleDragPosition.x
    val line = textLayoutResult.getLineForOffset(offset)
    val lineLeft = textLayoutResult.getLineLeft(line)
    val lineRight = textLayoutResult.getLineRight(line)
    // min and max keep the bounds ordered even when lineLeft is greater than lineRight.
    val coercedOffset = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
    // Hide the magnifier once the drag moves too far past the line's horizontal bounds.
    if (
        magnifierSize != s_2.Zero &&
        abs(dragX - coercedOffset) > magnifierSize.width / 2
    ) {
        return f_2.Unspecified
    }

    val lineTop = textLayoutResult.getLineTop(line)
    // Vertical midpoint of the line: lineTop 10 and lineBottom 30 give centerY 20.
    val centerY = (textLayoutResult.getLineBottom(line) - lineTop) / 2 + lineTop
    // Puts x's raw float bits in the high 32 bits and y's in the low 32. The mask stops y's sign
    // bit from spreading into x.
    var center = f_2(
        (coercedOffset.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
    )
    textLayoutState.textLayoutNodeCoordinates
        ?.takeIf { it.isAttached }
        ?.let {
            // The point is clamped only while the coordinates are attached. Otherwise it is used
            // unclamped.
            center = center.coerceIn(visibleBounds(it))
        }
    return textLayoutState.fromTextLayoutToCore(center)
}
