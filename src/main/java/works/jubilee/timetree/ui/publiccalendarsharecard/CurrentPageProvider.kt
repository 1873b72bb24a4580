/*
 * Returns a lambda that reads pagerState.currentPage each time it is called, not once at creation.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.pager.PagerState

internal fun CurrentPageProvider(pagerState: PagerState): () -> Int =
  { pagerState.currentPage }
