/*
 * Places a reaction popup next to its anchor, but remembers the highest anchor top it has seen so
 * the popup never moves upward when the anchor does. Alignment sets which point of the anchor
 * meets which point of the popup, and offset then shifts the result.
 */
package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.max

/**
 * アンカーのtopはこれまでの最大値に固定し、alignmentとoffset(RTLではxを反転)で位置を決める
 */
internal class ReactionPopupPositioner(
    val alignment: Alignment,
    val offset: IntOffset
) : PopupPositionProvider {
    /**
     * The largest anchor top seen by this instance so far; it starts at 0 and only grows.
     */
    private var maxAnchorBoundsTop: Int = 0
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // For example, anchor tops of 300 and then 250 both give a fixed top of 300.
        maxAnchorBoundsTop = max(maxAnchorBoundsTop, anchorBounds.top)
        val fixedAnchorBounds = anchorBounds.copy(top = maxAnchorBoundsTop)
        // Adds the alignment point inside the anchor, subtracts the same point inside the popup so
        // the two meet, then adds the offset with x mirrored for right-to-left layouts.
        return fixedAnchorBounds.topLeft +
                alignment.align(
                    IntSize.Zero,
                    fixedAnchorBounds.size,
                    layoutDirection
                ) +
                -alignment.align(IntSize.Zero, popupContentSize, layoutDirection) +
                IntOffset(offset.x * if (layoutDirection == LayoutDirection.Ltr) 1 else -1, offset.y)
    }
}
