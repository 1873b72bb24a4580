/*
 * Fills a lazy grid with one StickerIcon per menu item. Each icon gets the same selected id,
 * initial-selection data and click callback.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

private class StickerGridContent(
    private val stickerMenuItems: MutableState<List<StickerMenuItem>>,
    private val selectedItemId: Long?,
    private val initialSelectedItemData: InitialSelectedItemData,
    private val onItemClick: (BirthdayStickerModel) -> Unit,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        // The list is read once and shared by all item slots.
        val items = stickerMenuItems.value
        // The null key makes slots keyed by position, and all slots share one content type. With
        // three items, slots 0 to 2 render items[0] to items[2] from the list captured above.
        gridScope.items(
            items.size,
            null,
            contentType = { null },
            itemContent = { index ->
                val item = items[index]
                StickerIcon(
                    item = item,
                    selectedItemId = selectedItemId,
                    initialSelectedItemData = initialSelectedItemData,
                    onItemClick = onItemClick,
                )
            },
        )
    }
}
