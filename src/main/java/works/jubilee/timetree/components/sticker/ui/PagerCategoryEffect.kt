/*
 * Watches the pager's current page and, each time it changes, reports the id of the sticker
 * section at that page through onCategorySelected.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.PagerCategoryEffect(
    pagerState: PagerState,
    menuCategories: MutableState<List<SectionItem>>,
    onCategorySelected: (String) -> Unit
) {
    snapshotFlow { pagerState.currentPage }.collect { page ->
        // Failures (e.g. a page without a category) are ignored
        runCatching {
            (menuCategories.value[page] as? SectionItem.StickerSection)?.also { item ->
                onCategorySelected(item.id)
            }
        }
    }
}
