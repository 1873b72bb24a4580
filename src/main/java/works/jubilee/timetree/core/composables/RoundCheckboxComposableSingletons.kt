/*
 * Builds one composable lambda that shows a checked and an unchecked RoundCheckbox stacked
 * top-to-bottom and start-aligned in a Column.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object RoundCheckboxComposableSingletons {
    val roundCheckboxLambda = @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // checked is the only argument given.
            RoundCheckbox(
                checked = true,
            )
            RoundCheckbox(
                checked = false,
            )
        }
    }
}
