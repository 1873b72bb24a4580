/*
 * Stores two composable lambdas: the calendar type section for the monthly view with empty
 * callbacks, and that section wrapped in a Surface.
 */
package works.jubilee.timetree.features.calendarsettings.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType

internal object ComposableSingletons {
    internal val item: @Composable () -> Unit = {
        CalendarTypeSection(
            CalendarViewType.MONTHLY,
            {},
            {},
            false,
        )
    }
    /**
     * Reuses the item lambda as the Surface content, so any change to item also changes this.
     */
    internal val surfacePreview: @Composable () -> Unit = {
        Surface(content = item)
    }
}
