package works.jubilee.timetree.activities.ui.reactions

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.max

class ReactionPopupPositionProvider
constructor(val alignment: Alignment, val offset: IntOffset) : PopupPositionProvider {
  private var maxAnchorBoundsTop = 0

  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize,
  ): IntOffset {
    // Top is clamped to the largest value this instance has seen, so the popup's anchor edge never
    // moves upward on later calls. Copying only top keeps bottom, so height shrinks when clamped.
    maxAnchorBoundsTop = max(maxAnchorBoundsTop, anchorBounds.top)
    val adjustedAnchorBounds = anchorBounds.copy(top = maxAnchorBoundsTop)

    // NOTE: popupContentSize のどの点が popupPositionProvider が取得した Popup Layout の topLeft に対応するか指定する
    val anchorPoint = alignment.align(IntSize.Zero, adjustedAnchorBounds.size, layoutDirection)
    // Negated below so the popup's aligned point lands on anchorPoint; e.g. Center on 100x40
    // content gives (50,20), shifting the popup by (-50,-20).
    val popupContentOffset = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
    val popupContentPoint = IntOffset(-popupContentOffset.x, -popupContentOffset.y)

    // NOTE:
    //  Left (の x 軸上) は正負反転させる
    //  Top (の y 軸上) は正負そのまま
    val offsetPoint = IntOffset(offset.x * if (layoutDirection == LayoutDirection.Ltr) 1 else -1, offset.y)

    // step1: anchorBounds の topLeft を支点とした anchorPoint を popupPositionProvider が取得した Popup Layout の topLeft とする
    // step2: anchorPoint との相対位置を持つ popupContentPoint を使ってさらに移動した点を topLeft とする
    // step3: offsetPoint での調整を行う
    return (adjustedAnchorBounds.topLeft + anchorPoint + popupContentPoint) + offsetPoint
  }
}
