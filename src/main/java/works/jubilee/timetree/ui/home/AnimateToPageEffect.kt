/*
 * Reads the target page pair from animateToPage through the view model's getPagerPair and, only
 * when the pair is flagged as not animated, jumps pagerState straight to its page with scrollTo.
 */
package works.jubilee.timetree.ui.home

import org.checkerframework.checker.units.qual.K.C_2
import kotlinx.coroutines.CoroutineScope
import ui.runtime.H1_2

internal class AnimateToPageEffect(
    private val scrollTo: C_2.(Int) -> Unit,
    private val pagerState: C_2,
    private val animateToPage: H1_2<Pair<Int, Boolean>>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A null pair ends the call without scrolling.
        val pagerPair = HomeMonthlyCalendarViewModel.getPagerPair(pagerState = animateToPage) ?: return

        val animated = pagerPair.second
        if (!animated) {
            scrollTo(pagerState, pagerPair.first)
        }
    }
}
