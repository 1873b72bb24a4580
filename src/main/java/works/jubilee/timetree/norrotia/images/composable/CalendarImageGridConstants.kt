/*
 * Shared sizing for a grid: three columns, a five-row paging threshold, 4 dp spacing.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.ui.unit.dp

internal object CalendarImageGridConstants {
    const val COLUMN_COUNT = 3
    const val NEXT_PAGE_LOAD_THRESHOLD_ROW_COUNT = 5
    val SPACE = 4.dp
}
