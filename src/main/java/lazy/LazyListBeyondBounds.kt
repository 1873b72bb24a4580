package lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.lazygrid.n_2

@Composable
internal fun rememberLazyListBeyondBoundsState(
    state: LazyListStateHolder,
    beyondBoundsItemCount: Int
): n_2 {
    // Keyed on both arguments, so changing either rebuilds the modifier.
    return remember(state, beyondBoundsItemCount) {
        LazyListBeyondBoundsModifier(state, beyondBoundsItemCount)
    }
}
