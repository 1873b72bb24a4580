/*
 * Holds fixed composable lambdas that are created once and reused.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object DayGridSelectorSingletons {
    /**
     * Passes an empty label, no selection and no click handler, so the cell is blank and
     * unselected.
     */
    val dayCellItem: @Composable LazyItemScope.() -> Unit = {
        DayCell(
            label = "",
            isSelected = false,
            onClick = null
        )
    }

    /**
     * Days 1, 7, 14, 21, 29 and 31 start selected, and the callback ignores any change.
     */
    val dayGridSelectorContent: @Composable () -> Unit = {
        DayGridSelectorContent(
            onDatesSelected = { },
            selectedDates = setOf(1, 7, 14, 21, 29, 31)
        )
    }
}
