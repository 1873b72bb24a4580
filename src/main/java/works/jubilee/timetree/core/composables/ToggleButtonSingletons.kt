/*
 * Holds a shared composable lambda that lays out sample toggle groups in a padded column. It has
 * three labeled rows and one group placed on its own. Each row matches its height to its tallest
 * child and splits its width between the label and the group by weight. The samples show a
 * multi-select group with two ids chosen, a single-select group with nothing chosen, a group
 * mixing an icon item with a plain one, and a one-item group keyed by a Boolean.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

object ToggleButtonSingletons {
  val toggleButtonPreviewContent =
      @Composable {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
          // IntrinsicSize.Max gives the label and the group the height of the taller one, so
          // centering lines them up.
          Row(
              modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.Start,
          ) {
            // Weights 0.6 and 0.4 split the width: in a 300 dp row the label gets 180 dp and the
            // group 120 dp.
            Text(
                text = "Option 1",
                modifier = Modifier.weight(0.6f),
                style = AppTheme.typography.button.asPrimary(),
            )
            // Ids 1 and 2 are both selected, so two of the three options are on at the same time.
            MultiToggleButtonGroup(
                items = listOf(
                    ToggleButtonOption("1", 1),
                    ToggleButtonOption("2", 2),
                    ToggleButtonOption("3", 3),
                ),
                modifier = Modifier.weight(0.4f),
                selectedIds = listOf(1, 2),
            )
          }
          Row(
              modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.Start,
          ) {
            // This row swaps the weights, giving the label 40 percent and the group 60 percent.
            Text(
                text = "Option 2",
                modifier = Modifier.weight(0.4f),
                style = AppTheme.typography.button.asPrimary(),
            )
            // A null selectedId shows the group with no option chosen.
            ToggleButtonGroup(
                items = listOf(
                    ToggleButtonOption("Choice 1", 1),
                    ToggleButtonOption("Choice 2", 2),
                ),
                modifier = Modifier.weight(0.6f),
                selectedId = null,
            )
          }
          Row(
              modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.Start,
          ) {
            Text(
                text = "Option 3",
                modifier = Modifier.weight(0.4f),
                style = AppTheme.typography.button.asPrimary(),
            )
            // Only the first option carries a drawable, and id 2 is the one selected.
            ToggleButtonGroup(
                items = listOf(
                    ToggleButtonOption("Choice 1", 1, DrawableIds.birthday_icon),
                    ToggleButtonOption("Choice 2", 2),
                ),
                modifier = Modifier.weight(0.6f),
                selectedId = 2,
            )
          }
          // With no label or weight, this group takes its own width at the start of the column;
          // its single id is the Boolean true, and no selectedIds are passed.
          MultiToggleButtonGroup(
              items =
                  listOf(
                      ToggleButtonOption("Toggle", true),
                  ),
          )
        }
      }
}
