/*
 * Holds a sample composable lambda that stacks four single-choice list items in a horizontally
 * centered column with 8dp gaps. Every item has an empty click handler.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ListItemComposables {
    val sampleContent = @Composable {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SingleChoiceListItemButton("Choice 1", {})
            // Only this item passes isSelected = true, so the sample shows one selected state
            // among unselected ones.
            SingleChoiceListItemButton("Choice 2", onClick = {}, isSelected = true)
            SingleChoiceListItemButton("Choice 3", {})
            SingleChoiceListItemButton("Choice 4", {})
        }
    }
}
