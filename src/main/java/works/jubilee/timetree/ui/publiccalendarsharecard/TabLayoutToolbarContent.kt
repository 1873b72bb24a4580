/*
 * Draws the tab row inside a toolbar and ties it to a PagerState. The selected tab follows
 * pagerState.currentPage, and tapping a tab starts an animated scroll to that page.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

internal class TabLayoutToolbarContent(
    private val pagerState: PagerState,
) {

    // Scrolls the pager to the tapped tab with the default animation.
    private fun launchPageScroll(
        scope: CoroutineScope,
        pagerState: PagerState,
        page: Int,
    ) {
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }

    @Composable
    operator fun invoke(toolbar: RowScope) {
        // This scope is tied to the composition, so a scroll that is still running is cancelled
        // when this content leaves the screen.
        val scope = rememberCoroutineScope()
        // The click lambda is remembered with scope and pagerState as keys, so recomposition
        // reuses it until either key changes.
        toolbar.TabLayout(
            modifier = toolbar
                .run { Modifier.align(Alignment.CenterVertically) }
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            selectedPageIndex = pagerState.currentPage,
            onClickTab = remember(scope, pagerState) {
                { page: Int ->
                    launchPageScroll(scope, pagerState, page)
                }
            },
        )
    }
}
