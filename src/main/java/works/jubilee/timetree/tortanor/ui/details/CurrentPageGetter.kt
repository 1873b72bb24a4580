/*
 * Adapts a PagerState into a function that returns its current page, read fresh at each call.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageGetter(
    private val pagerState: PagerState,
) : () -> Int {

    override operator fun invoke(): Int {
        return pagerState.currentPage
    }
}
