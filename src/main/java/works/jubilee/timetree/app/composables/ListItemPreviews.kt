/*
 * Shows four SingleChoiceListItemButton samples inside a Surface, stacked in a Column with 8 dp
 * between them. The Column is padded 16 dp on each side and centred horizontally. Every click
 * handler is empty.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ListItemPreviews {
    @Composable
    fun PreviewsLight() {
        Surface {
            // The horizontal padding keeps the buttons 16 dp away from the edges of the Surface.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SingleChoiceListItemButton(
                    text = "Choice 1",
                    onClick = {},
                )
                // Only this second item sets trailingItem to true, so it can be compared with the
                // items around it that use the default.
                SingleChoiceListItemButton(
                    text = "Choice 2",
                    onClick = {},
                    trailingItem = true,
                )
                SingleChoiceListItemButton(
                    text = "Choice 3",
                    onClick = {},
                )
                SingleChoiceListItemButton(
                    text = "Choice 4",
                    onClick = {},
                )
            }
        }
    }
}
