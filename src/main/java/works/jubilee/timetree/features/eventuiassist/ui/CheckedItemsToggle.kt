/*
 * Renders a full-width button that flips expandCheckedItems on each tap. Its content is
 * CheckedItemsToggleLabel, which reads expandCheckedItems and checkedItems to choose its arrow and
 * count. When a tap writes the state, that label recomposes.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
private fun LazyItemScope.CheckedItemsToggle(
    itemHeight: Dp,
    inputEnabled: MutableState<Boolean>,
    expandCheckedItems: MutableState<Boolean>,
    checkedItems: MutableState<List<ChecklistItem>>,
) {
    // The button is disabled while inputEnabled is false, so the expanded state can't be flipped
    // then.
    TextButton(
        onClick = { expandCheckedItems.value = !expandCheckedItems.value },
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
        enabled = inputEnabled.value,
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(start = 12.dp, end = 16.dp),
    ) {
        CheckedItemsToggleLabel(expandCheckedItems, checkedItems)
    }
}
