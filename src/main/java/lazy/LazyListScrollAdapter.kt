/*
 * Adapts a LazyListStateHolder to the animated-scroll interface. Indexes, offsets and sizes are
 * read from its current layout info, while scrolling and snapping are forwarded to the holder.
 * Distances to items outside the visible range are estimated from the average visible item size.
 */
package lazy

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateScrollScope
import kotlin.math.absoluteValue

internal class LazyListScrollAdapter(
    private val state: LazyListStateHolder
) : LazyLayoutAnimateScrollScope {
    override val firstVisibleItemIndex: Int
        get() = state.firstVisibleItemIndex
    override val firstVisibleItemScrollOffset: Int
        get() = state.firstVisibleItemScrollOffset

    override val itemCount: Int
        get() = state.layoutInfo.totalItemsCount

    /**
     * Falls back to 0 when no item is visible.
     */
    override val lastVisibleItemIndex: Int
        get() = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

    override val visibleItemsAverageSize: Int
        get() {
            val layoutInfo = state.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            // This divides by the visible count, so it needs at least one visible item; adding the
            // spacing makes the average cover one item plus its gap.
            return visibleItems.sumOf { it.size } / visibleItems.size + layoutInfo.mainAxisItemSpacing
        }

    override fun getVisibleItemScrollOffset(index: Int): Int {
        return state.layoutInfo.visibleItemsInfo.find { it.index == index }?.offset ?: 0
    }

    override fun calculateDistanceTo(targetIndex: Int, targetItemOffset: Int): Float {
        val averageSize = visibleItemsAverageSize
        val indexesDiff = targetIndex - firstVisibleItemIndex
        // Example: average 100, target three items ahead, offset -150 and first offset 20 give 300
        // - 100 - 20 = 180 pixels.
        val absOffset = targetItemOffset.absoluteValue.coerceAtMost(averageSize)
        val sign = if (targetItemOffset < 0) -1 else 1
        return (averageSize * indexesDiff).toFloat() + (sign * absOffset) - firstVisibleItemScrollOffset
    }

    override suspend fun scroll(block: suspend ScrollScope.() -> Unit) {
        state.scroll(
            block = block
        )
    }

    override fun ScrollScope.snapToItem(index: Int, scrollOffset: Int) {
        state.snapToItemIndexInternal(index, scrollOffset)
    }
}
