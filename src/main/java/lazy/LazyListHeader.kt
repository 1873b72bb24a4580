/*
 * Picks and places the sticky header for a measured lazy list. It finds the last header index at
 * or before the first visible item, then measures that header. The header is pinned at the top
 * unless the next header pushes it up. The placed header replaces its visible copy or is inserted
 * first, and is returned; null means no header precedes the visible items.
 */
package lazy

import kotlin.math.max
import kotlin.math.min

internal fun findOrComposeLazyListHeader(
    composedVisibleItems: MutableList<LazyListMeasuredItem>,
    itemProvider: LazyListMeasuredItemProvider,
    headerIndexes: List<Int>,
    beforeContentPadding: Int,
    layoutWidth: Int,
    layoutHeight: Int
): LazyListMeasuredItem? {
    // Define a Header as the most recent item before or equal composedVisibleItems.first
    var headerIndex = -1
    var nextHeaderIndex = -1
    var indexOfNextHeader = 0
    // composedVisibleItems must not be empty, because first() throws on an empty list.
    val firstVisibleItemIndex = composedVisibleItems.first().index

    // headerIndexes must be ascending, since the loop stops at the first header past the first
    // visible item; nextHeaderIndex ends as the following header, or -1 if none.
    while (indexOfNextHeader < headerIndexes.size &&
        headerIndexes[indexOfNextHeader] <= firstVisibleItemIndex) {
        headerIndex = headerIndexes[indexOfNextHeader]
        nextHeaderIndex = headerIndexes.getOrElse(++indexOfNextHeader) { -1 }
    }

    var pinnedT0 = Int.MIN_VALUE

    var nextT0 = Int.MIN_VALUE

    var posOfVisibleHeader = -1

    for ((visibleItemIndex, visibleItem) in composedVisibleItems.withIndex()) {
        when {
            visibleItem.index == headerIndex -> {
                pinnedT0 = visibleItem.offset
                posOfVisibleHeader = visibleItemIndex
            }
            visibleItem.index == nextHeaderIndex -> {
                nextT0 = visibleItem.offset
            }
        }
    }

    if (headerIndex == -1) return null

    val currentHeader = itemProvider.getAndMeasure(headerIndex)
    currentHeader.nonScrollableItem = true

    // Example: the next header is at offset 30 and the current header is 50 tall, so the value is
    // -20 and the header is drawn partly scrolled off.
    val itemFromFirstVisibleIndexOffset = nextT0 - currentHeader.size

    if (pinnedT0 == Int.MIN_VALUE) pinnedT0 = -beforeContentPadding

    pinnedT0 = max(-beforeContentPadding, pinnedT0)

    // Push the pinned header up when the next header reaches it
    if (nextT0 != Int.MIN_VALUE) {
        pinnedT0 = min(pinnedT0, itemFromFirstVisibleIndexOffset)
    }

    currentHeader.position(
        pinnedT0,
        layoutWidth,
        layoutHeight
    )

    if (posOfVisibleHeader != -1) composedVisibleItems[posOfVisibleHeader] = currentHeader else composedVisibleItems.add(0, currentHeader)

    return currentHeader
}
