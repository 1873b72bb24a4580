/*
 * Renders each lazy grid cell as an ImageStickerIcon for the sticker at that index. Every cell
 * gets the same selectedItemId and the same click callback.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.sticker.model.StickerModel

private class LazyGridItemContent(
    private val items: List<StickerModel>,
    private val selectedItemId: Long?,
    private val onItemClick: (StickerModel) -> Unit,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        ImageStickerIcon(
            item = items[index],
            selectedItemId = selectedItemId,
            onItemClick = onItemClick
        )
    }
}
