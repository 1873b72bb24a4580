/*
 * Remembers a LazyListBeyondBoundsModifier as the beyond-bounds state and rebuilds it only when
 * the state holder or the beyond-bounds item count changes.
 */
package lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState

@Composable
internal fun rememberLazyListBeyondBoundsState(
    state: LazyListStateHolder,
    beyondBoundsItemCount: Int
): LazyLayoutBeyondBoundsState {
    return remember(state, beyondBoundsItemCount) {
        LazyListBeyondBoundsModifier(state, beyondBoundsItemCount)
    }
}
