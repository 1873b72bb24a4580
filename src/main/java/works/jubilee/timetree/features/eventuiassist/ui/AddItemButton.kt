/*
 * Renders a full-width text button inside a lazy list item that shows a plus icon and the add-item
 * label, and calls addItem when tapped. Its height comes from itemHeight, so it matches the rows
 * around it, and it stays disabled while inputEnabled holds false.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme

@Composable
internal fun LazyItemScope.AddItemButton(
    itemHeight: Dp,
    inputEnabled: MutableState<Boolean>,
    addItem: () -> Unit,
) {
    // Because inputEnabled.value is read during composition, the button recomposes and switches
    // its enabled state whenever that state changes.
    TextButton(
        onClick = { addItem() },
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
        enabled = inputEnabled.value,
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(start = 9.dp, end = 16.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // With the 9dp start padding, the 24dp icon and its 4dp end padding, the label starts
            // 37dp from the button's start edge. The icon has no content description, so the text
            // is its only label.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(24.dp),
                tint = AppTheme.colors.iconTintSecondary,
            )
            Text(
                text = stringResource(StringResources.event_check_list_btn_add_item),
                style = AppTheme.typography.body2,
            )
        }
    }
}
