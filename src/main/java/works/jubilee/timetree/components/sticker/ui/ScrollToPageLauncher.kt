/*
 * A click handler that animates the given pager to a fixed page index.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToPageLauncher(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // animateScrollToPage suspends, so invoke launches it and returns before the scroll ends.
        coroutineScope.launch { pagerState.animateScrollToPage(index) }
    }
}
