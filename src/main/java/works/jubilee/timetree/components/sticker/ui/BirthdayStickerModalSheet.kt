/*
 * Wraps the birthday-sticker picker in a Material bottom sheet layout, with the class's invoke as
 * the composable entry point. The constructor takes the items, the initially selected sticker and
 * user, the tooltip flag and three callbacks. invoke bundles the four initial-selection values
 * into one InitialSelectedItemData and passes everything else to BottomSheetContent unchanged.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

private class BirthdayStickerModalSheet(
    private val items: List<BirthdayStickerModel>,
    private val initialSelectedItemId: Long,
    private val initialSelectedUserId: Long?,
    private val initialSelectedUserName: String?,
    private val initialSelectedUserImageUrl: String?,
    private val isShowTooltip: Boolean,
    private val onItemClick: (BirthdayStickerModel) -> Unit,
    private val onGuideClick: () -> Unit,
    private val onCloseClick: () -> Unit,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // The sheet starts hidden, skips the half-expanded stop and is fixed at 300 dp. Its own
        // sheet content is empty, so the picker is drawn as the layout's main content.
        ModalBottomSheetLayout(
            sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true),
            modifier = Modifier.height(300.dp),
            sheetContent = {},
            content = {
                if (items.isNotEmpty()) {
                    // With an empty list nothing is drawn here, so BottomSheetContent never
                    // receives zero items.
                    BottomSheetContent(
                        items = items,
                        initialSelectedItemData =
                            InitialSelectedItemData(
                                initialSelectedItemId = initialSelectedItemId,
                                initialSelectedUserId = initialSelectedUserId,
                                initialSelectedUserName = initialSelectedUserName,
                                initialSelectedUserImageUrl = initialSelectedUserImageUrl,
                            ),
                        isShowTooltip = isShowTooltip,
                        onItemClick = onItemClick,
                        onGuideClick = onGuideClick,
                        onCloseClick = onCloseClick,
                    )
                }
            },
        )
    }
}
