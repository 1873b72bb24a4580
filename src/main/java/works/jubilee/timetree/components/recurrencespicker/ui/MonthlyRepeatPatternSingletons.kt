/*
 * Holds one composable lambda, created once, that shows the monthly repeat pattern section with
 * ByMonthDay selected, a no-op callback and 16dp padding.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

internal object MonthlyRepeatPatternSingletons {
    val patternLambda: @Composable () -> Unit = {
        MonthlyRepeatPatternSection(
            selectedPattern = RecurrenceMode.ByMonthDay,
            onPatternSelected = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
