/*
 * Wraps the sticker menu in a modal bottom sheet layout 420 dp tall and shows either the sticker
 * picker or a loading view, depending on whether the sticker list is present. The class keeps
 * every input as a value and is itself a composable function, so one instance can be passed
 * wherever a `@Composable () -> Unit` is expected. StickerContent receives all inputs unchanged,
 * and onCloseClick goes to whichever view is shown.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.StickerNextReleaseModel

private class DailyStickerMenuSheet(
    private val itemStickers: List<StickerModel>?,
    private val itemNextRelease: StickerNextReleaseModel,
    private val initialCategory: String,
    private val isShowTooltip: Boolean,
    private val initialSelectedStickerId: Long,
    private val onCategorySelected: (String) -> Unit,
    private val onItemClick: (StickerModel) -> Unit,
    private val onCloseClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The sheet starts hidden and skips the half-expanded state, so it only moves between
        // hidden and fully expanded.
        val layoutState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // The nested scroll interop connection lets scrolling inside this Compose content work
        // together with an enclosing view-based scrolling parent.
        ModalBottomSheetLayout(
            modifier = Modifier.height(420.dp).nestedScroll(rememberNestedScrollInteropConnection()),
            sheetState = layoutState,
            sheetContent = {},
            content = {
                // Stickers not loaded yet: show the loading content instead
                itemStickers?.let {
                    StickerContent(
                        itemStickers = itemStickers,
                        itemNextRelease = itemNextRelease,
                        initialCategory = initialCategory,
                        isShowTooltip = isShowTooltip,
                        initialSelectedStickerId = initialSelectedStickerId,
                        onCategorySelected = onCategorySelected,
                        onItemClick = onItemClick,
                        onCloseClick = onCloseClick,
                    )
                } ?: LoadingContent(onCloseClick = onCloseClick)
            }
        )
    }
}
