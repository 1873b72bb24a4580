/*
 * Exposes a Compose-observable range of item indices that follows the first visible item in coarse
 * steps. The range is snapped down to a multiple of slidingWindowSize and padded by extraItemCount
 * on both sides. It is computed at construction and again in update only when the first visible
 * item changes. The structural equality policy notifies readers only when the resulting range
 * really differs, so scrolling inside one window triggers no recomposition.
 */
package app.lazygrid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.math.max

class SlidingWindowState(
    firstVisibleItem: Int,
    private val slidingWindowSize: Int,
    private val extraItemCount: Int
) : State<IntRange> {
    private var lastFirstVisibleItem: Int = firstVisibleItem
    private val rangeState: MutableState<IntRange> = mutableStateOf(
        RangeCalculator.calculateRange(firstVisibleItem, slidingWindowSize, extraItemCount),
        structuralEqualityPolicy()
    )

    override val value: IntRange
        get() = rangeState.value

    private fun setRange(range: IntRange) {
        rangeState.value = range
    }

    private companion object RangeCalculator {
        // Aligns the item down to a window boundary and widens the window by extraItemCount on both sides.
        fun calculateRange(
            itemIndex: Int,
            slidingWindowSize: Int,
            extraItemCount: Int
        ): IntRange {
            // Integer division snaps down: itemIndex 23, window 10, extra 3 gives center 20, left
            // 17, right 33, so the range is 17 until 33.
            val center = itemIndex / slidingWindowSize * slidingWindowSize
            val left = center - extraItemCount
            // Only the left edge is clamped: index 5 with window 10 and extra 3 gives 0 until 13.
            val alignedLeft = max(left, 0)
            val alignedRight = center + slidingWindowSize + extraItemCount
            return alignedLeft until alignedRight
        }
    }

    fun update(firstVisibleItem: Int) {
        // A repeated index skips the calculation entirely; a new index inside the same window
        // still produces an equal range, which the equality policy then ignores.
        if (firstVisibleItem != lastFirstVisibleItem) {
            lastFirstVisibleItem = firstVisibleItem
            val range = RangeCalculator.calculateRange(
                firstVisibleItem,
                slidingWindowSize,
                extraItemCount
            )
            setRange(range)
        }
    }
}
