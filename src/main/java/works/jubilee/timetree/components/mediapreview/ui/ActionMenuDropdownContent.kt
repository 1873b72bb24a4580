/*
 * Builds the rows of the action dropdown from two sources: every default option first, then every
 * custom item if that list is non-null. Each row gets 16 dp of horizontal padding and a minimum
 * width of dropdownWidth. On click, a row first writes false into the shared actionMenuExpanded
 * state through setActionMenuExpanded, and only then calls the matching callback. The callbacks
 * receive the preview item captured when the menu last composed. A destructive option is drawn in
 * the theme error color.
 */
package works.jubilee.timetree.components.mediapreview.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

/**
 * Dropdown content that renders one `DropdownMenuItem` per action-menu
 * option. The default set is rendered first, followed by caller-supplied
 * custom items. Selecting any option collapses the menu and forwards the
 * event through the appropriate callback when an item is shown.
 */
internal class ActionMenuDropdownContent(
    private val defaultActionMenus: List<MediaPreviewMenuOption>,
    private val customActionMenus: List<MediaPreviewMenuItem>?,
    private val currentItem: MediaPreviewItemData?,
    private val onDefaultActionMenuClick: (
        MediaPreviewItemData,
        MediaPreviewMenuOption,
    ) -> Unit,
    private val actionMenuExpanded: MutableState<Boolean>,
    private val onCustomActionMenuClick: ((MediaPreviewItemData, MediaPreviewMenuItem) -> Unit)?,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The local copy lets the click lambdas smart-cast the nullable item and capture the value
        // seen at this composition. A later click therefore reports that item, not whatever
        // currentItem holds then.
        val current = currentItem
        defaultActionMenus.forEach { actionMenu ->
            DropdownMenuItem(
                onClick = {
                    setActionMenuExpanded(actionMenuExpanded, false)
                    current?.let { onDefaultActionMenuClick(it, actionMenu) }
                },
                modifier = Modifier.sizeIn(minWidth = dropdownWidth),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // Non-destructive labels pass Color.Unspecified, so Text falls back to its default
                // colour instead of a fixed one.
                Text(
                    text = stringResource(actionMenu.label),
                    color = if (actionMenu.isDestructive) AppTheme.colors.error else Color.Unspecified,
                )
            }
        }
        // A null custom list adds no rows, just as an empty list would; the default rows are
        // unaffected.
        if (customActionMenus != null) {
            // Copying the nullable function type into a local lets the click lambda smart-cast it
            // for the non-null call below.
            val onCustomActionMenuClick = onCustomActionMenuClick
            for (actionMenu in customActionMenus) {
                DropdownMenuItem(
                    onClick = {
                        setActionMenuExpanded(actionMenuExpanded, false)
                        if (current != null && onCustomActionMenuClick != null) {
                            onCustomActionMenuClick(current, actionMenu)
                        }
                    },
                    modifier = Modifier.sizeIn(minWidth = dropdownWidth),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                ) {
                    Text(
                        text = stringResource(actionMenu.label),
                        color = if (actionMenu.isDestructive) AppTheme.colors.error else Color.Unspecified,
                    )
                }
            }
        }
    }
}
