/*
 * Builds one composable layout that pairs text labels with toggle button groups, stacked in a
 * padded column with 8dp gaps. The first row is a multi-select group of three numbered options
 * with values 1 and 2 preselected. The next two rows are single-select groups: one starts with
 * nothing selected, and the other gives its first option a drawable icon and preselects value 2.
 * The last child is a lone Boolean multi toggle given only its options list. Each row takes its
 * height from `IntrinsicSize.Max`, so it is as tall as its tallest child's maximum intrinsic
 * height, and both children are centered vertically within that height.
 */
package works.jubilee.timetree.core.composables

import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme3.AppTextStyles

/**
 * Keeps the layout as an internal `val` holding a lambda, so the same lambda instance is shared by
 * any caller in the module instead of being rebuilt. In each row the label and group weights add
 * up to 1, so the two split the full padded width between them. For example, in a 360dp-wide
 * column the 16dp padding on each side leaves 328dp. In the first row the 0.6 label then gets
 * 196.8dp and the group gets 131.2dp, while the other rows reverse that split.
 */
object ComposableSingletons {
    // Sample content showing the single and multi toggle button groups.
    internal val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
            content = {
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = "Option 1",
                            modifier = Modifier.weight(0.6f),
                            style = AppTextStyles.asPrimary(MaterialTheme.typography.button),
                        )
                        MultiToggleButtonGroup<@Suppress("IMPLICIT_CAST_TO_ANY") Int>(
                            options = listOf(ToggleButtonOption("1", 1), ToggleButtonOption("2", 2), ToggleButtonOption("3", 3)),
                            modifier = Modifier.weight(0.4f),
                            selectedValues = listOf(1, 2),
                        )
                    },
                )
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = "Option 2",
                            modifier = Modifier.weight(0.4f),
                            style = AppTextStyles.asPrimary(MaterialTheme.typography.button),
                        )
                        ToggleButtonGroup<@Suppress("IMPLICIT_CAST_TO_ANY") Int>(
                            options = listOf(ToggleButtonOption("Choice 1", 1), ToggleButtonOption("Choice 2", 2)),
                            modifier = Modifier.weight(0.6f),
                            selectedValue = null,
                        )
                    },
                )
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            text = "Option 3",
                            modifier = Modifier.weight(0.4f),
                            style = AppTextStyles.asPrimary(MaterialTheme.typography.button),
                        )
                        ToggleButtonGroup<@Suppress("IMPLICIT_CAST_TO_ANY") Int>(
                            options = listOf(ToggleButtonOption("Choice 1", 1, DrawableIds.birthday_icon), ToggleButtonOption("Choice 2", 2)),
                            modifier = Modifier.weight(0.6f),
                            selectedValue = 2,
                        )
                    },
                )
                MultiToggleButtonGroup<Boolean>(options = listOf(ToggleButtonOption("Toggle", true)))
            },
        )
    }
}
