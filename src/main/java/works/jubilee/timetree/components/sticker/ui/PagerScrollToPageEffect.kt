/*
 * Animates the pager to the given page and suspends until the scroll finishes or the coroutine is
 * cancelled.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.PagerScrollToPageEffect(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
