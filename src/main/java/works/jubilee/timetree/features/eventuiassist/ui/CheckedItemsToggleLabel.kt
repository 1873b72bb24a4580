/*
 * Lays out the checked-items toggle row: an arrow showing whether the checked items are expanded,
 * a text with their count, and a spacer taking the remaining width. It reads both MutableStates
 * during composition, so it redraws when the toggle flips or the checked list changes.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
internal fun RowScope.CheckedItemsToggleLabel(
    expandCheckedItems: MutableState<Boolean>,
    checkedItems: MutableState<List<ChecklistItem>>,
) {
    // The arrow points down while expanded and up while collapsed.
    Image(
        imageVector = if (expandCheckedItems.value) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary)
    )

    // The list size is the format argument of the string resource, so three checked items pass 3.
    // After the caller's 12dp start padding, the 16dp icon and this 12dp padding, the text starts
    // 40dp in.
    Text(
        text = stringResource(
            id = StringResources.event_check_list_text_completed,
            checkedItems.value.size
        ),
        modifier = Modifier.padding(start = 12.dp),
        style = with(AppTextStyles) { AppTheme.typography.body1.asSecondary() }.squeezed()
    )
    Spacer(Modifier.weight(1f))
}
