/*
 * Acts as a plain no-argument callback that animates the given pager to one fixed page index.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerScrollClickLambda(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // animateScrollToPage suspends, so it runs in a new coroutine, and invoke returns before
        // the scroll finishes.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }

}
